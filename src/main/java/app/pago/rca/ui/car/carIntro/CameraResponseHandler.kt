package app.pago.rca.ui.car.carIntro

import app.pago.rca.domain.models.car.PagoCar

import kotlinx.coroutines.CoroutineScope

/**
 * Use Case responsible for handling a result of camera scan response.
 *
 * Pushes the scanned registration number and vin into the view model and, when a vin is
 * present, fetches the car details by vin.
 *
 */

class CameraResponseHandler(private val item: PagoCar, private val viewModel: CarIntroViewModel) {

    suspend operator fun invoke(viewModelScope: CoroutineScope) {
        // Dashes are stripped, e.g. "B-123-ABC" becomes "B123ABC"; a missing number becomes an
        // empty string.
        val regNumber = item.registrationNumber?.replace("-", "") ?: ""
        val vin = item.vin
        if (vin.isNullOrBlank()) {
            viewModel.getRegistrationNumberFlow().emit(regNumber)
        } else {
            // The vin view is shown and both fields are filled before the vin lookup starts.
            viewModel._shouldShowVinView.emit(true)
            viewModel.getVinFlow().emit(vin)
            viewModel.getRegistrationNumberFlow().emit(regNumber)
            viewModel.getCarDetailsFromVin()
        }
        // Emitted in both branches; vin may still be null or blank here.
        viewModel._updateRegAndVin.emit(Pair(regNumber, vin))
    }
}
