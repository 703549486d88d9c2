/*
 * Builds an AddressDetailsPageViewModel for Koin by combining two positional parameters from the
 * caller with dependencies resolved from the scope.
 */
package app.pago.rca.ui

import app.pago.buffer.PagoActivityViewModel
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.ui.address.AddressDetailsPageViewModel

import kotlinx.coroutines.Dispatchers

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AddressDetailsViewModelDefinition : (Scope, ParametersHolder) -> AddressDetailsPageViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): AddressDetailsPageViewModel {
        // Parameters are read by position, so callers must pass the activity view model at index 0
        // and the address at index 1.
        val activityModel = params.elementAt<PagoActivityViewModel>(0, PagoActivityViewModel::class)
        val address = params.elementAt<PagoAddress>(1, PagoAddress::class)
        // The dispatcher is fixed to Dispatchers.IO here instead of being resolved from the scope.
        return AddressDetailsPageViewModel(
            stringWrapper = scope.get(),
            activityViewModel = activityModel,
            addressRepository = scope.get(),
            initialAddress = address,
            dispatcher = Dispatchers.IO
        )
    }
}
