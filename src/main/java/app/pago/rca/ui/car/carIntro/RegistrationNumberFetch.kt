package app.pago.rca.ui.car.carIntro

/**
 * Use Case responsible for executing fetching of registration number details.
 *
 * Fetching starts only when the registration number is valid, the vin is not valid and the
 * car is not in leasing.
 *
 */

class RegistrationNumberFetch(private val viewModel: CarIntroViewModel) {

    suspend operator fun invoke(isRegNumberValid: Boolean) {
        // A valid vin or a leasing car skips the lookup; the number comes from the flow, not the
        // parameter.
        if (isRegNumberValid && !viewModel.isVinValid.value && !viewModel.isLeasing().value)
            viewModel.getCarDetailsFromRegistrationNumber(viewModel.getRegistrationNumberFlow().value)
    }
}
