/*
 * Builds the summary view model through Koin on demand. When invoked, it takes the ViewModelStore
 * from the owner supplier and chooses creation extras. It then resolves RcaSummaryViewModel in the
 * fragment's Koin scope, using the optional qualifier and parameters.
 */
package app.pago.rca.ui.summary

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        // ownerProducer is called on every invoke, so the owner is looked up at that moment rather
        // than at construction.
        val vmStore = ownerProducer().viewModelStore
        // Falls back to the fragment's default extras when none are produced
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // The Koin scope always comes from the fragment, even when ownerProducer yields a
        // different owner such as the hosting activity.
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            RcaSummaryViewModel::class,
            vmStore,
            null,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
