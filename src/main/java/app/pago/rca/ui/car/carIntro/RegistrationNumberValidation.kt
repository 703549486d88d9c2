package app.pago.rca.ui.car.carIntro

/**
 * Use Case responsible for executing validation of registration number.
 *
 * This UseCase uses the registration number value to perform validation and emits the result
 * to the view model's registration number validity flow.
 *
 */

class RegistrationNumberValidation(private val viewModel: CarIntroViewModel) {

    suspend operator fun invoke(cleanRegNumber: String) {
        val shouldAutoValidate = viewModel.shouldAutoValidateRegistrationNumber(cleanRegNumber)
        val isCorrectFormat =
            viewModel.registrationNumberRegex.matcher(cleanRegNumber).matches()

        // The already-added lookup runs only for a well-formed number; a malformed number is
        // always reported as not already added.
        val isAlreadyAdded = if (isCorrectFormat) viewModel.isCarAlreadyAdded() else false
        // Only the combined validity result is emitted, not the separate flags.
        viewModel.isRegNumberValid()
            .emit(
                viewModel.validateRegistrationNumber(
                    isCorrectFormat,
                    isAlreadyAdded
                ).validate(shouldAutoValidate)
            )
    }
}
