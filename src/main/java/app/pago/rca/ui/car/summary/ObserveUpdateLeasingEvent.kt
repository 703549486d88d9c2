/*
 * Relays each leasing update event from the given model to updateLeasingEvent.
 */
package app.pago.rca.ui.car.summary

internal suspend fun CarSummaryFragment.observeUpdateLeasingEvent(model: CarSummaryViewModel) {
    model.updateLeasingEvent
        .collect { updateLeasing ->
            updateLeasingEvent(updateLeasing)
        }
}
