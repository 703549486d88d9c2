/*
 * Flow collector that, for each successful address result, emits the address's string form as the
 * view model's address text; results that are not Success are ignored.
 */
package app.pago.rca.ui.car.summary

import app.pago.core.sdkApi.PagoResult
import app.pago.rca.domain.models.address.PagoAddress

import kotlinx.coroutines.flow.FlowCollector

internal class CarSummaryViewModelAddressCollector(
    private val viewModel: CarSummaryViewModel
): FlowCollector<PagoResult<PagoAddress>> {
    override suspend fun emit(result: PagoResult<PagoAddress>) {
        if (result is PagoResult.Success) {
            viewModel._addressText.emit(result.data.toString())
        }
    }
}
