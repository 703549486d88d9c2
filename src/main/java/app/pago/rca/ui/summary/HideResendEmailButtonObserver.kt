/*
 * Hides the resend email button on each Unit signal, which carries no data.
 */
package app.pago.rca.ui.summary

internal suspend fun RcaSummaryFragment.hideResendEmailButtonObserver(unit: Unit) {
    hideResendEmailButton()
}
