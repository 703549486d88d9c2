package com.talnetix.amparcat.utils.pago

import app.pago.core.sdkApi.PagoErrorResponse
import app.pago.core.sdkApi.PagoResponse
import app.pago.rca.sdkApi.listeners.PagoEmailValidationHandler
import app.pago.rca.sdkApi.models.PagoSendEmailValidationCodeResponse

import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.sync.ApiHelper

/**
 * The app's e-mail check for the insurance flow: the app's backend mails a code to the address the user typed and
 * checks the code typed back. The SDK shows its own errors, so the calls toast none.
 */
class EmailValidationHandler : PagoEmailValidationHandler {
    // The code comes back alone: the address it was sent to is kept here.
    private var email: String? = null

    override fun sendEmailValidationCode(email: String?, callback: (PagoResponse<PagoSendEmailValidationCodeResponse>) -> Unit) {
        this.email = email
        ApiHelper.api.sendPagoEmailCode(email).enqueue(ApiCallbackKt<BaseData>({ success, _, message, _ ->
            val error = if (success) null else PagoErrorResponse(message = message)
            callback(PagoResponse(!success, null, message, error, PagoSendEmailValidationCodeResponse(success)))
        }, false))
    }

    override fun verifyEmailValidationCode(validationCode: String?, callback: (PagoResponse<Boolean>) -> Unit) {
        ApiHelper.api.verifyPagoEmailCode(email, validationCode).enqueue(ApiCallbackKt<BaseData>({ success, _, _, _ ->
            // A code the backend refuses is a wrong code: the flow asks for it again.
            callback(PagoResponse(false, null, null, null, success))
        }, false))
    }
}
