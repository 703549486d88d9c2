/*
 * Reacts to each car fetch result: a success stores the car, and a finished loading state adds one
 * to the shared initial-load counter. When closeOnFail is set, an error or a null car navigates up
 * instead.
 */
package app.pago.rca.ui.summary

import app.pago.core.sdkApi.PagoResult
import app.pago.rca.domain.models.car.PagoCar

import kotlinx.coroutines.flow.FlowCollector

class CarResultCollector(private val closeOnFail: Boolean, private val viewModel: RcaSummaryViewModel) :
    FlowCollector<PagoResult<PagoCar>> {
    override suspend fun emit(value: PagoResult<PagoCar>) {
        when (value) {
            is PagoResult.Success -> {
                // A null car is still stored when closeOnFail is false; only null data combined
                // with closeOnFail leaves the screen.
                if (value.data != null || !closeOnFail) {
                    viewModel.setCarDetails(value.data)
                } else {
                    viewModel.activityViewModel.navigateUp()
                    return
                }
            }

            is PagoResult.Loading -> {
                // Count each finished initial load
                if (!value.isLoading) {
                    viewModel.initialDataLoadingCounter.value += 1
                }
            }

            is PagoResult.Error -> {
                // Without closeOnFail an error is ignored, and the screen stays as it was.
                if (closeOnFail) {
                    viewModel.activityViewModel.navigateUp()
                    return
                }
            }
        }
    }
}
