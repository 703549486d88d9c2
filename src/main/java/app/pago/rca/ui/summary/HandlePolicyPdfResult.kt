/*
 * Turns a policy PDF download result into UI effects: a success saves and shows the response body
 * stream under the offer id, loading toggles the indicator, and errors go to the shared handler.
 */
package app.pago.rca.ui.summary

import app.pago.core.sdkApi.PagoResult
import okhttp3.ResponseBody

internal suspend fun RcaSummaryViewModel.handlePolicyPdfResult(
    offerId: String,
    pagoResult: PagoResult<ResponseBody>
) {
    when (pagoResult) {
        is PagoResult.Success -> {
            saveFileAndShowPDF(offerId, pagoResult.data.source())
        }
        is PagoResult.Loading -> {
            activityViewModel.displayLoading(pagoResult.isLoading)
        }
        is PagoResult.Error -> {
            activityViewModel.handlePagoError(pagoResult.error)
        }
    }
}
