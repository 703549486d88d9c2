/*
 * Shows the fragment's resend-email button each time the view model's flow emits, ignoring the
 * emitted value.
 */
package app.pago.rca.ui.summary

import kotlinx.coroutines.flow.collectLatest

internal class ResendEmailButtonObserver(
    private val model: RcaSummaryViewModel,
    private val fragment: RcaSummaryFragment
) {
    suspend fun collect() =
        model.getShowResendEmailButton().collectLatest {
            fragment.showResendEmailButton()
        }
}
