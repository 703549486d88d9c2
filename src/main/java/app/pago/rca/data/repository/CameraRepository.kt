/*
 * Turns callback-based OCR providers for people and cars into flows. Each call starts a flow that
 * emits Loading(true), then suspends until the provider's callback supplies an Error or Success
 * result, then emits Loading(false). The flow body, including the provider call, runs on the
 * injected dispatcher through flowOn. The two methods share no state beyond the injected
 * providers.
 */
package app.pago.rca.data.repository

import app.pago.core.sdkApi.PagoErrorResponse
import app.pago.core.sdkApi.PagoResult
import app.pago.rca.domain.models.person.PagoRcaPerson
import app.pago.rca.sdkApi.listeners.PagoOcrListener
import app.pago.rca.sdkApi.models.BasePagoCar
import app.pago.rca.sdkApi.models.BasePagoPerson
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine

class CameraRepository(
    private val personOcrProvider: PagoOcrListener<BasePagoPerson>,
    private val carOcrProvider: PagoOcrListener<BasePagoCar>,
    private val dispatcher: CoroutineContext
) {
    suspend fun runPersonOcr(byteArray: ByteArray?): Flow<PagoResult<BasePagoPerson>> {
        return flow<PagoResult<PagoRcaPerson>> {
            emit(PagoResult.Loading(true))
            this.emit(
                suspendCancellableCoroutine<PagoResult<PagoRcaPerson>> { continuation ->
                    personOcrProvider.runOcr(byteArray) { response ->
                        val data = response?.data
                        // A null response, a set error flag or null data all yield Error, with the
                        // message falling back to an empty string. For example, error false with
                        // data null still gives Error.
                        val result: PagoResult<PagoRcaPerson> =
                            if (response?.error == true || data == null) PagoResult.Error(
                                PagoErrorResponse(message = response?.errorMsg ?: "")
                            )
                            else PagoResult.Success(PagoRcaPerson(data).apply {
                                // Every successful person result is marked as having a driver
                                // license before it is emitted.
                                hasDriverLicense = true
                            })
                        // The provider may answer after the collector was cancelled
                        if (continuation.isActive) {
                            continuation.resume(result)
                        }
                    }
                }
            )
            // Reached only after the callback resumes the suspension, so collectors see
            // Loading(false) only after a result.
            this.emit(PagoResult.Loading(false))
        }.flowOn(dispatcher)
    }

    suspend fun runCarOcr(byteArray: ByteArray?): Flow<PagoResult<BasePagoCar>> {
        return flow<PagoResult<BasePagoCar>> {
            emit(PagoResult.Loading(true))
            this.emit(
                suspendCoroutine<PagoResult<BasePagoCar>> { continuation ->
                    carOcrProvider.runOcr(byteArray) { response ->
                        val data = response?.data
                        // Same mapping as the person path, but car data is emitted as is, without
                        // wrapping.
                        continuation.resume(
                            if (response?.error == true || data == null) {
                                PagoResult.Error(
                                    PagoErrorResponse(
                                        message = response?.errorMsg ?: ""
                                    )
                                )
                            } else PagoResult.Success(data)
                        )
                    }
                }
            )
            this.emit(PagoResult.Loading(false))
        }.flowOn(dispatcher)
    }
}
