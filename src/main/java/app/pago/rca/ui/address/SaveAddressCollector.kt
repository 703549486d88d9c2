/*
 * Routes each result of an address save request: a saved address goes to the details view model's
 * result flow, and errors and loading state go to its activity view model.
 */
package app.pago.rca.ui.address

import app.pago.core.sdkApi.PagoResult
import app.pago.rca.domain.models.address.PagoAddress

import kotlinx.coroutines.flow.FlowCollector

internal class SaveAddressCollector(
    private val viewModel: AddressDetailsPageViewModel,
) : FlowCollector<PagoResult<PagoAddress>> {
    override suspend fun emit(value: PagoResult<PagoAddress>) {
        when (value) {
            is PagoResult.Success -> {
                viewModel._addressResult.emit(value.data)
            }

            is PagoResult.Error -> {
                viewModel.activityViewModel.handlePagoError(value.error)
            }

            is PagoResult.Loading -> {
                // Each Loading value shows or hides the shared indicator by its flag.
                if (value.isLoading) viewModel.activityViewModel.showLoading()
                else viewModel.activityViewModel.hideLoading()
            }
        }
    }
}
