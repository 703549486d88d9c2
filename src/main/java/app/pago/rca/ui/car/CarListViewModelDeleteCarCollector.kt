/*
 * Handles the result stream of a car deletion. Errors go to the activity view model, loading state
 * is forwarded, and success removes the car.
 */
package app.pago.rca.ui.car

import app.pago.core.sdkApi.PagoResult
import kotlinx.coroutines.flow.FlowCollector

private class CarListViewModelDeleteCarCollector<T> (
    private val viewModel: CarListViewModel,
    private val carId: String
) : FlowCollector<PagoResult<T>> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: PagoResult<T>) {
        when (value) {
            is PagoResult.Error -> {
                viewModel.activityViewModel.handlePagoError(value)
            }
            is PagoResult.Success -> {
                // The delete hook runs before the car is removed from the list, and both use the
                // same id.
                viewModel.carHookUseCase.onCarDelete(carId)
                viewModel.removeCar(carId)
            }
            is PagoResult.Loading -> {
                viewModel._isLoading.emit(value.isLoading)
            }
            else -> Unit
        }
    }
}
