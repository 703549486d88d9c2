/*
 * Requests the view model's car by its stored id, passing true as the second argument.
 */
package app.pago.rca.ui.summary

class CarFetchAction(private val viewModel: RcaSummaryViewModel) {
    operator fun invoke() {
        viewModel.getCar(viewModel.carId, true)
    }
}
