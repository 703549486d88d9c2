/*
 * Result of sending an email validation code; resendBlocked and errorScreen default to null.
 */
package app.pago.rca.sdkApi.models

import app.pago.core.sdkApi.PagoErrorResponse

data class PagoSendEmailValidationCodeResponse(
    val emailSent: Boolean,
    val resendBlocked: Long? = null,
    val errorScreen: PagoErrorResponse? = null) {
}
