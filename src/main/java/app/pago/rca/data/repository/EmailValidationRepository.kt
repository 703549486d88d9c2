/*
 * Wraps the callback-based email validation handler from PagoRcaManager in cold flows, one to send
 * a code and one to verify it. Each collection emits Loading(true), then suspends until the
 * handler's callback answers. It then maps that answer to Success or Error and emits it, and the
 * send flow also emits Loading(false) last. Each collection makes a new handler request, running
 * on the injected dispatcher through flowOn.
 */
package app.pago.rca.data.repository

import app.pago.core.sdkApi.PagoErrorResponse
import app.pago.core.sdkApi.PagoResult
import app.pago.rca.PagoRcaManager
import app.pago.rca.sdkApi.models.PagoSendEmailValidationCodeResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class EmailValidationRepository(private val dispatcher: CoroutineDispatcher) {

    fun sendEmailValidationCode(email: String): Flow<PagoResult<PagoSendEmailValidationCodeResponse>> =
        flow {
            emit(PagoResult.Loading(true))
            // Turns the callback into a suspension, so the following emit waits until the callback
            // resumes the continuation.
            val result = suspendCancellableCoroutine<PagoResult<PagoSendEmailValidationCodeResponse>> { continuation ->
                PagoRcaManager.getEmailValidationHandler()?.sendEmailValidationCode(email) { response ->
                    val data = response.data
                    val outcome: PagoResult<PagoSendEmailValidationCodeResponse> =
                        if (response.error or (data == null))
                            PagoResult.Error(
                                PagoErrorResponse(
                                    title = response.errorScreen?.title,
                                    message = response.errorScreen?.message
                                )
                            )
                        else PagoResult.Success(data!!)
                    // The handler may answer after the caller was cancelled
                    if (continuation.isActive) {
                        continuation.resume(outcome)
                    }
                }
            }
            // The order seen by a collector is Loading(true), this result, then Loading(false).
            emit(result)
            emit(PagoResult.Loading(false))
        }.flowOn(dispatcher)

    /**
     * Emits Loading(true) and then the Success or Error result. The Boolean payload is the
     * handler's response data as received.
     */
    fun verifyEmailValidationCode(validationCode: String): Flow<PagoResult<Boolean>> =
        flow {
            emit(PagoResult.Loading(true))
            val result = suspendCancellableCoroutine<PagoResult<Boolean>> { continuation ->
                PagoRcaManager.getEmailValidationHandler()?.verifyEmailValidationCode(validationCode) { response ->
                    val data = response.data
                    val outcome: PagoResult<Boolean> =
                        if (response.error or (data == null))
                            PagoResult.Error(
                                PagoErrorResponse(
                                    title = response.errorScreen?.title,
                                    message = response.errorScreen?.message
                                )
                            )
                        else PagoResult.Success(data!!)
                    // The handler may answer after the caller was cancelled
                    if (continuation.isActive) {
                        continuation.resume(outcome)
                    }
                }
            }
            emit(result)
        }.flowOn(dispatcher)
}
