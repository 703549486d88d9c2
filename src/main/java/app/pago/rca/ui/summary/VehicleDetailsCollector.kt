package app.pago.rca.ui.summary

import app.pago.ui.model.PagoDetailsModel

/**
 * Holds the fragment and reads its binding on each value, so the view must exist whenever a value
 * is delivered.
 */
internal class VehicleDetailsCollector(private val fragment: RcaSummaryFragment) {
    /**
     * Shows the car details in the vehicle details view; null values are skipped.
     */
    suspend operator fun invoke(pagoModel: PagoDetailsModel?) {
        pagoModel?.let { fragment.binding.vehicleDetails.updateDetailsView(it) }
    }
}
