/*
 * Sends the stored error, which may be null, to the view model's shared error flow.
 */
package app.pago.rca.ui.car.carIntro

class RegistrationNumberErrorEmitter(private val viewModel: CarIntroViewModel, private val error: Int?) {
    // 1 identifies the registration number field
    suspend operator fun invoke() = viewModel._shouldShowError.emit(
        Pair(1, error)
    )
}
