/*
 * Sends each saved car from the view model as an activity-level fragment result, with one string
 * as both request key and bundle key.
 */
package app.pago.rca.ui.car.summary

import androidx.core.os.bundleOf

internal suspend fun CarSummaryFragment.observeCarSaved(model: CarSummaryViewModel) {
    model.carSaved
        .collect { pagoCar ->
            activity?.supportFragmentManager?.setFragmentResult(
                "PAGO_CAR_MODEL", bundleOf("PAGO_CAR_MODEL" to pagoCar)
            )
        }
}
