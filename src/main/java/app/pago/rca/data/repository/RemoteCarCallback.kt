/*
 * Bridges a callback-style car lookup to a suspended coroutine: the Continuation is captured at
 * construction, and invoke turns a possibly null PagoResponse of a BasePagoCar into a PagoResult.
 */
package app.pago.rca.data.repository

import app.pago.core.sdkApi.PagoErrorResponse
import app.pago.core.sdkApi.PagoResponse
import app.pago.core.sdkApi.PagoResult
import app.pago.rca.sdkApi.models.BasePagoCar
import kotlin.Result
import kotlin.coroutines.Continuation

// Resumes with the response data, or with an error when the response failed or has no data.
internal class RemoteCarCallback(
    private val continuation: Continuation<PagoResult<BasePagoCar>>,
) : Function1<PagoResponse<BasePagoCar?>?, Unit> {
    override fun invoke(response: PagoResponse<BasePagoCar?>?) {
        val data = response?.data
        // Always resumes with Result.success, so failures reach the coroutine as an Error value,
        // not as a thrown exception.
        continuation.resumeWith(
            Result.success(
                when {
                    // The error flag is checked first, so a response flagged as an error yields
                    // Error even when it carries a car.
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
