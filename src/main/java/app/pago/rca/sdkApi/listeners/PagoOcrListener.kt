package app.pago.rca.sdkApi.listeners

import app.pago.core.sdkApi.PagoResponse

/**
 * Facilitate the interaction with OCR providers, primary use case is set the OCR parsed data for a vehicle document or a driver license
 * */
interface PagoOcrListener<T> {

    /**
     * @param dataForOcr, byte array representing the image captured by the sdk for ocr.
     * @param callback, should be called with [PagoResponse.Success] in case of a successful ocr result, otherwise with [PagoResponse.Error] instead.
     * */
    fun runOcr(dataForOcr: ByteArray?, callback: (PagoResponse<T?>?) -> Unit)
}
