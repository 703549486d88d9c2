/*
 * Handles the car-list result stream. Errors go to the activity view model, loading state is
 * forwarded, and a successful list is sorted, mapped to list items and emitted.
 */
package app.pago.rca.ui.car

import app.pago.core.sdkApi.PagoResult
import app.pago.rca.sdkApi.models.BasePagoCar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

private class CarListViewModelGetCarListCollector<T> (
    private val viewModel: CarListViewModel,
    private val scope: CoroutineScope
) : FlowCollector<PagoResult<List<BasePagoCar>>> {
    override suspend fun emit(value: PagoResult<List<BasePagoCar>>) {
        when (value) {
            is PagoResult.Error -> {
                viewModel.activityViewModel.handlePagoError(value.error)
            }
            is PagoResult.Loading -> {
                viewModel._isLoading.emit(value.isLoading)
            }
            is PagoResult.Success -> {
                Timber.i("Displaying list of cars")
                val carsSorted = viewModel.getSortedCarsList(value.data)

                // Each car is mapped in its own async child of the given scope. awaitAll returns
                // the results in the sorted order, so they are emitted together as one list.
                carsSorted.map { pagoListCar ->
                    scope.async {
                        viewModel.mapCarListItem(pagoListCar)
                    }
                }.awaitAll().also { carList ->
                    viewModel._carList.emit(carList)
                }
            }
            else -> Unit
        }
    }
}
