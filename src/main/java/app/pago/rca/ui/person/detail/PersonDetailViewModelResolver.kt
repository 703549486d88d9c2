/*
 * Builds the person detail view model on demand, combining the owner's view model store, the
 * creation extras and the fragment's Koin scope.
 */
package app.pago.rca.ui.person.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [PersonDetailViewModel] from the [fragment]'s Koin scope, stored in the owner's view model store.
 */
internal class PersonDetailViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PersonDetailViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): PersonDetailViewModel {
        // The owner is produced at call time, so the choice of store owner is made lazily rather
        // than when the resolver is built.
        val viewModelStore = ownerProducer().viewModelStore

        // Without an extras producer, the fragment's default creation extras are used, which carry
        // its arguments and saved state.
        val defaultArguments = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // Resolving against a store that already holds this view model returns the stored instance
        // rather than creating another.
        return resolveViewModel(PersonDetailViewModel::class, viewModelStore, extras = defaultArguments, qualifier = qualifier, scope = fragment.getKoinScope(), parameters = parameters)
    }
}
