/*
 * Reports a resend attempt, where only data equal to true counts as success: it disables the
 * button, records the success timestamp and names the email.
 */
package app.pago.rca.ui.summary

import app.pago.core.sdkApi.PagoResponse
import app.pago.rca.R

internal suspend fun RcaSummaryViewModel.showResendEmailResult(pagoResponse: PagoResponse<Boolean>, email: String) {
    if (pagoResponse.data == true)
    {
        startResendEmailButtonDisabledState()
        actionTimerUseCase.setActionSuccessTimestamp(resendEmailSentTimestampKey)
        activityViewModel.showPagoBottomSuccess(title = stringWrapper.getString(R.string.pago_rca_resend_policy_success_title),
            body = stringWrapper.getString(R.string.pago_rca_resend_policy_success_message, email))
    }
    else
    {
        // False or null data both land here and show the response's error message.
        activityViewModel.showPagoBottomError(body = pagoResponse.errorMsg)
    }

    // Runs after either branch, so loading always ends.
    activityViewModel.hideLoading()
}
