package app.pago.rca.ui.summary

import kotlinx.coroutines.flow.collectLatest

internal class CarDetailsCollector(
    private val viewModel: RcaSummaryViewModel,
    private val fragment: RcaSummaryFragment,
) {

    /**
     * Collects the car details and shows them in the vehicle details view.
     */
    suspend fun collect() {
        // collectLatest suspends until the flow completes; a newer value cancels an update that is
        // still running.
        viewModel.getCarDetailsView().collectLatest(VehicleDetailsCollector(fragment)::invoke)
    }
}
