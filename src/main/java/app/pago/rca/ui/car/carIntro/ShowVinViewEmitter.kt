package app.pago.rca.ui.car.carIntro

/**
 * Use Case responsible for emitting "shouldShowVinView" state.
 *
 * Forwards the received value to the view model's shouldShowVinView flow.
 *
 */

class ShowVinViewEmitter(private val viewModel: CarIntroViewModel) {

    suspend operator fun invoke(show: Boolean) {
        // Suspends because emitting to this flow is a suspending call.
        viewModel._shouldShowVinView.emit(show)
    }
}
