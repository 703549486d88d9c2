/*
 * Uploads one multipart image part to an OCR endpoint and gets back either person or car details.
 * Callers build the MultipartBody.Part themselves and must check the Response status.
 */
package app.pago.rca.data.api

import app.pago.core.sdkApi.PagoResponse
import app.pago.rca.data.dto.CarDto
import app.pago.rca.data.dto.PersonDto
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface CameraApi {

    @Multipart
    @POST("identity_card")
    suspend fun runOcrOnId(@Part data: MultipartBody.Part): Response<PagoResponse<PersonDto>>


    @Multipart
    @POST("cars")
    suspend fun runOcrOnRegistrationCar(@Part data: MultipartBody.Part): Response<PagoResponse<CarDto>>

}
