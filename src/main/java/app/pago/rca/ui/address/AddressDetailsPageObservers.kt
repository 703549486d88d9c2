/*
 * Binds AddressDetailsPageFragment to its view model by launching collectors in the caller's
 * scope, so they all end when that scope is cancelled.
 */
package app.pago.rca.ui.address

import app.pago.ui.components.PagoButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Starts one collector per observed view-model state inside the given scope.
fun AddressDetailsPageFragment.observeAddressDetails(scope: CoroutineScope) {
    scope.observe1(viewModel, this@observeAddressDetails)
    scope.observe2(viewModel, this@observeAddressDetails)
    scope.observe3(viewModel, this@observeAddressDetails)
    scope.observe4(viewModel, this@observeAddressDetails)
    scope.observe5(viewModel, this@observeAddressDetails)
    scope.observe6(viewModel, this@observeAddressDetails)
    scope.observe7(viewModel, this@observeAddressDetails)
    // Each collect suspends for as long as its flow lives, so each stream needs its own launch.
    scope.launch {
        viewModel.county.collect(countyCollector())
    }
    scope.launch {
        // Every emission restyles the save button: Primary while submitting is allowed,
        // Deactivated otherwise.
        viewModel.isSubmitEnabled.collect {
            binding.saveBtn.changeType(
                if (it) PagoButton.PagoUiBtnType.Primary
                else PagoButton.PagoUiBtnType.Deactivated
            )
        }
    }
    scope.observe10(viewModel, this@observeAddressDetails)
    scope.observe11(viewModel, this@observeAddressDetails)
    scope.observe12(viewModel, this@observeAddressDetails)
    scope.observe13(viewModel, this@observeAddressDetails)
}
