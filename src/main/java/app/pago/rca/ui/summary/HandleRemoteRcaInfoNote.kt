/*
 * Decides what follows an info note request: a non-empty HTML note is shown, while an empty or
 * missing note, or any error, moves straight on to the offers page.
 */
package app.pago.rca.ui.summary

import app.pago.core.sdkApi.PagoResult
import app.pago.rca.data.dto.PagoRcaDocumentsResponseDto

internal suspend fun RcaSummaryViewModel.handleRemoteRcaInfoNote(pagoResult: PagoResult<PagoRcaDocumentsResponseDto>) {
    when (pagoResult) {
        is PagoResult.Success -> {
            val rcaInfoNote = pagoResult.data.html
            if (rcaInfoNote.isNullOrEmpty().not()) {
                // The check above has already excluded a null note.
                showRemoteRcaInfoNote(requireNotNull(pagoResult.data.html))
            } else {
                navigateToRcaOffersPageFragment()
            }
        }
        is PagoResult.Loading -> {
            activityViewModel.displayLoading(pagoResult.isLoading)
        }
        is PagoResult.Error -> {
            navigateToRcaOffersPageFragment()
        }
    }
}
