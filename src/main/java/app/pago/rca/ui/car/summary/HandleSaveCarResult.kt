/*
 * Routes a save-car result: success records and emits the car, then continues the flow; errors and
 * loading go to the activity view model.
 */
package app.pago.rca.ui.car.summary

import app.pago.core.sdkApi.PagoResult
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.sdkApi.models.BasePagoCar

internal suspend fun CarSummaryViewModel.handleSaveCarResult(
    result: PagoResult<BasePagoCar>,
) {
    when (result) {
        is PagoResult.Success -> {
            // The cast throws ClassCastException unless the saved data is a PagoCar.
            val car = result.data as PagoCar
            carHookUseCase.onCarAddOrEdit(car)
            _carSaved.emit(car)
            activityViewModel.hideKeyboard()
            decideNextAction()
        }

        is PagoResult.Error -> {
            activityViewModel.handlePagoError(result)
        }

        is PagoResult.Loading -> {
            activityViewModel.displayLoading(result.isLoading)
        }
    }
}
