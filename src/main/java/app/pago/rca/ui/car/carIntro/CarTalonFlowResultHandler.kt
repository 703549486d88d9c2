/*
 * Routes a car lookup result to the activity view model: success navigates to the car talon
 * screen, errors go to its error handler, and loading toggles a delayed loading display.
 */
package app.pago.rca.ui.car.carIntro

import app.pago.core.sdkApi.PagoResult
import app.pago.rca.domain.models.car.PagoCar

class CarTalonFlowResultHandler(private val viewModel: CarIntroViewModel) {
    suspend operator fun invoke(result: PagoResult<List<PagoCar>>) {
        when (result) {
            is PagoResult.Success -> {
                // Only the first car is used, so the list must hold at least one car.
                val car = result.data[0]
                val directions = CarIntroFragmentDirections.actionToCarTalonFragment(car)
                viewModel.activityViewModel.navigateTo(directions)
            }
            is PagoResult.Error ->
                viewModel.activityViewModel.handlePagoError(result.error)

            is PagoResult.Loading -> viewModel.activityViewModel.displayLoadingWithDelay(result.isLoading)
        }

    }
}
