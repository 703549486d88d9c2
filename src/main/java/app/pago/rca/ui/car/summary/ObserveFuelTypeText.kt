/*
 * Shows each emitted fuel type text in the fragment's car fuel type view.
 */
package app.pago.rca.ui.car.summary

import kotlinx.coroutines.flow.collectLatest

suspend fun CarSummaryFragment.observeFuelTypeText(model: CarSummaryViewModel) {
    model.fuelTypeText.collectLatest { text ->
        binding.carFuelType.text = text
    }
}
