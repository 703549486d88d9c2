package app.pago.rca.ui.car.carIntro

import app.pago.core.sdkApi.PagoResult
import app.pago.rca.domain.models.car.PagoCar

/**
 * Use Case responsible for handling a result of registration number api response.
 *
 * Shows loading, opens the next screen for a found car, or shows the vin view when no data
 * is available or the request fails.
 *
 */

class CarDetailsFromRegistrationNumberResult(private val viewModel: CarIntroViewModel) {

    suspend operator fun invoke(result: PagoResult<PagoCar>) {
        when (result) {
            is PagoResult.Loading -> viewModel.activityViewModel
                .displayLoading(result.isLoading())
            is PagoResult.Success -> {
                // apply returns result.data itself, so the inLeasing flag set here is also carried
                // into updateCar below.
                val car = result.data.apply {
                    inLeasing = viewModel.isLeasing().value
                }
                with(viewModel) {
                    // NO_DATA is treated like an error: the user is asked for a vin instead of
                    // moving on.
                    if (car.carState == PagoCar.CarState.NO_DATA) {
                        _shouldShowVinView.emit(true)
                    }
                    else
                        updateCar(result.data).also {
                            decideNextScreen(it)
                        }
                }
            }
            is PagoResult.Error -> {
                viewModel._shouldShowVinView.emit(true)
            }
        }

    }
}
