/*
 * Pushes the stored error, which may be null, onto the view model's shared error flow.
 */
package app.pago.rca.ui.car.carIntro

class VinErrorEmitter(private val viewModel: CarIntroViewModel, private val error: Int?) {
    // 2 identifies the VIN field
    suspend operator fun invoke() = viewModel._shouldShowError.emit(
        Pair(2, error)
    )
}
