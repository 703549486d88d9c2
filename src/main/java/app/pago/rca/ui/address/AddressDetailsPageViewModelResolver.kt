/*
 * Wraps a Koin view-model lookup as a () -> ViewModel so it can be passed as a view-model
 * producer. Each invoke asks for the owner and the extras again and then resolves through the
 * owner's ViewModelStore.
 */
package app.pago.rca.ui.address

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves AddressDetailsPageViewModel through Koin, using the fragment's Koin scope and the
 * ViewModelStore of the owner returned by ownerProducer.
 */
class AddressDetailsPageViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
        private val ownerProducer: () -> ViewModelStoreOwner,
        private val extrasProducer: (
            () -> CreationExtras
        )?,
        private val parameters: (
            () -> ParametersHolder
        )?
) : () -> ViewModel {
    /**
     * Opt-in is required because resolveViewModel is marked as internal Koin API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        // If there is no extrasProducer, the fragment's default creation extras are used. The Koin
        // scope always comes from the fragment, even when the store comes from another owner.
        return resolveViewModel(
            vmClass = AddressDetailsPageViewModel::class,
            viewModelStore = ownerProducer().viewModelStore,
            extras = (extrasProducer?.invoke() ?:
            this@AddressDetailsPageViewModelResolver.fragment.defaultViewModelCreationExtras),
            qualifier = qualifier,
            scope = this@AddressDetailsPageViewModelResolver.fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
