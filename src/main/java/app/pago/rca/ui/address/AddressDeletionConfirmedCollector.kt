/*
 * Routes each result of an address deletion request into the details view model, or to the
 * activity view model for errors and loading.
 */
package app.pago.rca.ui.address

import app.pago.core.sdkApi.PagoResult

import kotlinx.coroutines.flow.FlowCollector

internal class AddressDeletionConfirmedCollector(
    private val viewModel: AddressDetailsPageViewModel,
) : FlowCollector<PagoResult<Boolean>> {
    override suspend fun emit(value: PagoResult<Boolean>) {
        when (value) {
            is PagoResult.Success -> {
                // Any Success, whatever its Boolean, announces the uuid of the address the page
                // opened with.
                viewModel._addressDeleteEvent.emit(viewModel.initialAddress.uuid)
            }

            is PagoResult.Error -> viewModel.activityViewModel.handlePagoError(value.error)

            is PagoResult.Loading -> {
                if (value.isLoading) viewModel.activityViewModel.showLoading()
                else viewModel.activityViewModel.hideLoading()
            }
        }
    }
}
