/*
 * Passes each leasing state from the view model to handleLeasing.
 */
package app.pago.rca.ui.car.summary

internal suspend fun CarSummaryFragment.observeInLeasing(model: CarSummaryViewModel) {
    model.isInLeasing
        .collect { inLeasing ->
            handleLeasing(inLeasing)
        }
}
