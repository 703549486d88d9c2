/*
 * Passes each non-null field error from the validator to handleFieldError, and skips null
 * emissions.
 */
package app.pago.rca.ui.car.summary

import kotlinx.coroutines.flow.collectLatest

internal suspend fun CarSummaryFragment.observeFieldErrors(model: CarSummaryViewModel) {
    model.fieldsValidator.showFieldError.collectLatest { e ->
        if (e != null) {
            handleFieldError(e)
        }
    }
}
