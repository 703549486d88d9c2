package app.pago.rca.ui.car.carIntro

import app.pago.core.sdkApi.PagoResult
import app.pago.rca.domain.models.car.PagoCar

/**
 * Use Case responsible for handling a result of vin api response.
 *
 * Shows loading, opens the next screen for a found car, or opens the car details with an
 * empty car when the request fails.
 *
 */

class CarDetailsFromVinResult(private val viewModel: CarIntroViewModel) {

    suspend operator fun invoke(result: PagoResult<PagoCar>) {
        when (result) {
            is PagoResult.Loading -> viewModel.activityViewModel
                .displayLoading(result.isLoading())

            is PagoResult.Success -> viewModel.updateCar(result.data).also {
                // decideNextScreen receives the value returned by updateCar, not the raw response.
                viewModel.decideNextScreen(it)
            }

            is PagoResult.Error -> {
                // On failure the user still moves on, with an empty car that keeps the entered
                // registration number and leasing state.
                viewModel._openCarDetails.emit(
                    PagoCar.emptyPagoCar.apply {
                        registrationNumber = viewModel.getRegistrationNumberFlow().value
                        inLeasing = viewModel.isLeasing().value
                    }
                )
            }
        }
    }
}
