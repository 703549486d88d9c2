/*
 * Turns a response callback into a coroutine resume: the wrapped Continuation is handed in at
 * construction, and each invoke call converts a possibly null PagoResponse of a BaseRcaPolicy into
 * a PagoResult and resumes with it.
 */
package app.pago.rca.data.repository

import app.pago.core.sdkApi.PagoErrorResponse
import app.pago.core.sdkApi.PagoResponse
import app.pago.core.sdkApi.PagoResult
import app.pago.rca.sdkApi.BaseRcaPolicy
import kotlin.Result
import kotlin.coroutines.Continuation

// Resumes with the response data, or with an error when the response failed or has no data.
internal class ExpirationDateCallback(
    private val continuation: Continuation<PagoResult<BaseRcaPolicy>>
) : Function1<PagoResponse<BaseRcaPolicy?>?, Unit> {
    override fun invoke(response: PagoResponse<BaseRcaPolicy?>?) {
        // Read into a local once, so the null check below lets the Success branch use it as
        // non-null.
        val data = response?.data
        continuation.resumeWith(
            Result.success(
                when {
                    // A null response, an error flag of true, or null data all take this branch;
                    // with no errorMsg the message is an empty string.
                    response?.error == true || data == null ->
                        PagoResult.Error(
                            PagoErrorResponse(
                                message = response?.errorMsg ?: ""
                            )
                        )
                    else -> PagoResult.Success(data)
                }
            )
        )
    }
}
