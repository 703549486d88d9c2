package app.pago.rca.ui.address

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves an AddressDataListViewModel through Koin when invoked.
 *
 * Falls back to the fragment's default creation extras when no extras
 * producer is given or it yields none.
 */
class ViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> AddressDataListViewModel {
    /**
     * The owner producer, extras producer and Koin scope are all read on each invoke rather than
     * at construction, so they reflect the fragment's state when the ViewModel is requested.
     */
    override fun invoke(): AddressDataListViewModel = resolveViewModel(
        AddressDataListViewModel::class,
        ownerProducer().viewModelStore,
        key = null,
        extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = fragment.getKoinScope(),
        parameters = parameters
    )
}
