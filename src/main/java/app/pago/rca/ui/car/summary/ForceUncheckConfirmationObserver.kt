/*
 * Hands each value from the fragment's own viewModel uncheck flow to resetConfirmationCheckBox.
 */
package app.pago.rca.ui.car.summary

import kotlinx.coroutines.flow.collectLatest

internal suspend fun CarSummaryFragment.observeForceUncheckConfirmation() {
    viewModel.forceUncheckConfirmationCB.collectLatest { resetConfirmationCheckBox(it) }
}
