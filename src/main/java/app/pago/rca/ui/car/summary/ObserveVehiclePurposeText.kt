/*
 * Writes each emitted vehicle purpose text into the fragment's carDestination text view.
 */
package app.pago.rca.ui.car.summary

import kotlinx.coroutines.flow.collectLatest

suspend fun CarSummaryFragment.observeVehiclePurposeText(model: CarSummaryViewModel) {
    model.vehiclePurposeText.collectLatest { text ->
        binding.carDestination.text = text
    }
}
