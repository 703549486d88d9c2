/*
 * Requests drivers from the view model, starting from its initial driver list.
 */
package app.pago.rca.ui.summary

class DriversFetchAction(private val viewModel: RcaSummaryViewModel) {
    operator fun invoke() {
        viewModel.getDrivers(viewModel.initialDriverList)
    }
}
