/*
 * Disables the expiration date field whenever the view model emits true; a false value leaves the
 * field as it is.
 */
package app.pago.rca.ui.car.summary

import kotlinx.coroutines.flow.collectLatest

internal suspend fun CarSummaryFragment.observeShouldDisableExpirationDateField() {
    viewModel.shouldDisableExpirationDateField.collectLatest { shouldDisable ->
        if (shouldDisable) {
            disableExpirationDate()
        }
    }
}
