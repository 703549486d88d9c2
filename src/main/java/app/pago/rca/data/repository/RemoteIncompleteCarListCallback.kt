/*
 * Bridges a callback that delivers a list of incomplete cars to a suspended coroutine, resuming
 * the captured Continuation with a PagoResult built from a possibly null PagoResponse.
 */
package app.pago.rca.data.repository

import app.pago.core.sdkApi.PagoErrorResponse
import app.pago.core.sdkApi.PagoResponse
import app.pago.core.sdkApi.PagoResult
import app.pago.rca.sdkApi.models.BasePagoCar
import kotlin.Result
import kotlin.coroutines.Continuation

// Resumes with the response data, or with an error when the response failed or has no data.
internal class RemoteIncompleteCarListCallback(
    private val continuation: Continuation<PagoResult<List<BasePagoCar>>>
) : Function1<PagoResponse<List<BasePagoCar>?>?, Unit> {
    override fun invoke(response: PagoResponse<List<BasePagoCar>?>?) {
        val data = response?.data
        // Resumes through Result.success on both branches, so the awaiting coroutine never
        // receives an exception from here.
        continuation.resumeWith(
            Result.success(
                when {
                    // Only a null list counts as missing data: an empty list with error false
                    // resumes as Success with zero cars.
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
