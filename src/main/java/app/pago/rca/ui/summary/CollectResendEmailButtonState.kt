/*
 * Feeds each emitted enabled state for the resend email button into resendEmailButtonStateObserver
 * while suspended.
 */
package app.pago.rca.ui.summary

import kotlinx.coroutines.flow.collectLatest

internal suspend fun RcaSummaryFragment.collectResendEmailButtonState(viewModel: RcaSummaryViewModel) {
    viewModel.getResendEmailButtonState().collectLatest(this::resendEmailButtonStateObserver)
}
