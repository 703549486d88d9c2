/*
 * Shows the bottom error sheet using its default arguments, with no message.
 */
package app.pago.rca.ui.summary

internal suspend fun RcaSummaryViewModel.showSavePdfError() {
    activityViewModel.showPagoBottomError()
}
