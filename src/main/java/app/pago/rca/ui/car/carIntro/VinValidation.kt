package app.pago.rca.ui.car.carIntro

/**
 * Use Case responsible for executing validation of vin.
 *
 * Runs the vin validation without showing errors and emits the result to the view model's
 * vin validity flow.
 *
 */

class VinValidation(private val viewModel: CarIntroViewModel) {

    suspend operator fun invoke(cleanVin: String) {
        // Passing false runs the check without showing errors to the user.
        viewModel.isVinValid.emit(viewModel.validateVin().validate(false))
    }
}
