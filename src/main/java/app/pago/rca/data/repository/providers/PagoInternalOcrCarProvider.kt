/*
 * Uploads an image as a multipart part named "image" to CameraApi for registration OCR and returns
 * the recognized car through a callback. The coroutine starts on the Main dispatcher, but all
 * work, the callback included, runs inside withContext on the injected dispatcher.
 */
package app.pago.rca.data.repository.providers

import app.pago.core.sdkApi.PagoResponse
import app.pago.rca.data.api.CameraApi
import app.pago.rca.domain.utils.toMultiPartFile
import app.pago.rca.sdkApi.listeners.PagoOcrListener
import app.pago.rca.sdkApi.models.BasePagoCar

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PagoInternalOcrCarProvider(
    internal val cameraApi: CameraApi,
    private val dispatcher: CoroutineDispatcher,
) : PagoOcrListener<BasePagoCar> {

    private val scope = CoroutineScope(Dispatchers.Main)

    override fun runOcr(dataForOcr: ByteArray?, callback: (PagoResponse<BasePagoCar?>?) -> Unit) {
        scope.launch {
            withContext(dispatcher) {
                try {
                    // A null image makes this throw, and the catch below turns that into a null
                    // response.
                    val imageFile = toMultiPartFile("image", dataForOcr!!)
                    val response = cameraApi.runOcrOnRegistrationCar(imageFile)
                    val body = response.body()
                    val car = body?.data?.mapToPagoCar()
                    callback(
                        PagoResponse(
                            error = body?.error ?: if (response.isSuccessful) false else true,
                            errorCode = body?.errorCode,
                            errorMsg = body?.errorMsg,
                            errorScreen = response.body()?.errorScreen,
                            data = car
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any failure, whether a network or parsing exception, yields null rather than
                    // an error PagoResponse, so callers must handle both.
                    callback(null)
                }
            }
        }
    }
}
