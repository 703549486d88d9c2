package app.pago.rca.sdkApi.listeners

import app.pago.core.sdkApi.PagoResponse
import app.pago.rca.sdkApi.models.PagoSendEmailValidationCodeResponse

/**
 * Two-step check: verifyEmailValidationCode follows a successful sendEmailValidationCode and
 * receives only the code, so the implementation must keep track of which email it belongs to.
 */
interface PagoEmailValidationHandler {

    /**
     * This will be called in case of
     *  A new email was introduced and is not validated
     * @param email, string representing the new email
     * @param callback, should be called with the [PagoSendEmailValidationCodeResponse]. Pago flows will take care of [Success] and [Error] cases.
     * */
    fun sendEmailValidationCode(email: String?, callback: (PagoResponse<PagoSendEmailValidationCodeResponse>) -> Unit)

    /**
     * This will be called in case of
     *  A new email was introduced and validation code sent successfully.
     * @param validationCode, string representing the validation code that should be checked.
     * @param callback, should be called with the true if code is correct or [PagoResponse.Error] if code is wrong.
     * */
    fun verifyEmailValidationCode(validationCode: String?, callback: (PagoResponse<Boolean>) -> Unit)
}
