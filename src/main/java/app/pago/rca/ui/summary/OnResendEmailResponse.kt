/*
 * Launches the suspending result display in the view model scope from a non-suspending callback.
 */
package app.pago.rca.ui.summary

import androidx.lifecycle.viewModelScope
import app.pago.core.sdkApi.PagoResponse
import kotlinx.coroutines.launch

internal fun RcaSummaryViewModel.onResendEmailResponse(email: String, pagoResponse: PagoResponse<Boolean>) {
    viewModelScope.launch {
        showResendEmailResult(pagoResponse, email)
    }
}
