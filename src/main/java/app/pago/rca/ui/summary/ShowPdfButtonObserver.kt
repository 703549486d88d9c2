/*
 * Shows the PDF button whenever a Unit signal arrives; the value itself carries no data.
 */
package app.pago.rca.ui.summary

internal suspend fun RcaSummaryFragment.showPdfButtonObserver(showButton: Unit) {
    showPDFButton()
}
