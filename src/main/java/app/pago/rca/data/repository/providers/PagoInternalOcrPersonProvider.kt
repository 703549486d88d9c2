/*
 * Uploads ID image bytes through CameraApi for OCR and hands the mapped person to a callback. Work
 * is launched from a Main-dispatcher scope, then moved to the injected dispatcher for the request.
 * Any thrown exception, including one from null input bytes, reports null instead of a response.
 */
package app.pago.rca.data.repository.providers

import app.pago.core.sdkApi.PagoResponse
import app.pago.rca.data.api.CameraApi
import app.pago.rca.data.dto.PersonDto
import app.pago.rca.domain.utils.toMultiPartFile
import app.pago.rca.sdkApi.listeners.PagoOcrListener
import app.pago.rca.sdkApi.models.BasePagoPerson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PagoInternalOcrPersonProvider(
    private val cameraApi: CameraApi,
    private val dispatcher: CoroutineDispatcher,
) : PagoOcrListener<BasePagoPerson> {
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun runOcr(
        dataForOcr: ByteArray?,
        callback: (PagoResponse<BasePagoPerson?>?) -> Unit,
    ) {
        scope.launch {
            withContext(dispatcher){
                try{

                    // A null dataForOcr throws here, so the catch block turns it into
                    // callback(null).
                    val fileResponse = toMultiPartFile(
                        "image",
                        dataForOcr!!
                    )
                    val response = cameraApi.runOcrOnId(fileResponse)

                    val body: PagoResponse<PersonDto>? = response.body()
                    val person = body?.data?.mapToPagoPerson()
                    // Without a body the HTTP status decides whether the call failed
                    val isSuccessful = when {
                        // When a body exists, its own error flag decides, even if the HTTP status
                        // was a success.
                        body != null -> !body.error
                        response.isSuccessful -> true
                        else -> false
                    }

                    // The negated success flag goes first, and the callback runs on the injected
                    // dispatcher's thread, not Main.
                    PagoResponse<BasePagoPerson?>(
                        isSuccessful.not(),
                        body?.errorCode,
                        body?.errorMsg,
                        null,
                        person
                    ).run(callback)

                } catch (e: Exception) {
                    e.printStackTrace()
                    callback(null)
                }
            }
        }
    }
}
