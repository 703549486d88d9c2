/*
 * Declares the Retrofit calls for the RCA flow: static reference data, cars, persons, addresses,
 * offers, policies, profile, extra info and consent. Every method is a suspend call that returns a
 * Response, so an HTTP error code arrives as a status to inspect rather than as an exception.
 * Transport failures still throw. Most payloads come wrapped in PagoResponse, but the PDF download
 * returns a raw body and some writes return Void. Paths are relative and resolve against the
 * client's base URL.
 */
package app.pago.rca.data.api

import app.pago.core.sdkApi.PagoResponse
import app.pago.rca.data.dto.CarDetailsDto
import app.pago.rca.data.dto.CarDto
import app.pago.rca.data.dto.ConsentResponseDto
import app.pago.rca.data.dto.GetRcaOffersRequestDto
import app.pago.rca.data.dto.PagoRcaDocumentsResponseDto
import app.pago.rca.data.dto.PagoRcaPaymentDto
import app.pago.rca.data.dto.PersonDto
import app.pago.rca.data.dto.PolicyDto
import app.pago.rca.data.dto.RcaOfferDto
import app.pago.rca.data.dto.RcaOffersResponseDto
import app.pago.rca.data.dto.RcaSavedOffersRequestDto
import app.pago.rca.data.dto.RcaValidateCnpDto
import app.pago.rca.data.dto.SavePolicyRequestDto
import app.pago.rca.data.dto.SaveRcaOfferRequestDto
import app.pago.rca.data.dto.SavedOffersCalendarDto
import app.pago.rca.data.dto.SavedOffersCalendarRequestDto
import app.pago.rca.data.dto.StaticDataDto
import app.pago.rca.data.dto.UserExtraInfoDto
import app.pago.rca.data.dto.UserProfileDto
import app.pago.rca.data.dto.UserProfileRequestDto
import app.pago.rca.data.dto.address.AddressDto
import app.pago.rca.data.dto.address.CountyDto
import app.pago.rca.domain.models.RcaStaticModel
import app.pago.rca.domain.models.person.PagoCompanyDto
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Api endpoints that currently help with the RCA Product process
 */
interface RcaApi {


    /**
     * The fixed query string random=false is part of the path, so every call sends it. The Void
     * body leaves only the status and timing to observe.
     */
    @GET("rca/internal/timeout?random=false")
    suspend fun testTimeout():Response<Void>

    /**
     * Passes the brand id as a query parameter; brandId 12 requests rca/static/models?brand=12.
     */
    @GET("rca/static/models")
    suspend fun getCarModels(@Query("brand") brandId: Int): Response<PagoResponse<List<RcaStaticModel>>>


    @GET("rca/static")
    suspend fun getStaticData(): Response<PagoResponse<StaticDataDto>>

    /**
     * Save a car
     * */
    @POST("rca/cars")
    suspend fun saveCar(@Body car: CarDto): Response<PagoResponse<CarDto>>


    /**
     * Verify if cnp is valid.
     * */
    @POST("rca/validate-cnp")
    suspend fun validateCNP(@Body cnp: RcaValidateCnpDto): Response<PagoResponse<Boolean>>

    @POST("rca/users")
    suspend fun saveUserProfile(@Body requestBody: UserProfileRequestDto) : Response<PagoResponse<UserProfileDto>>

    @GET("rca/users")
    suspend fun getUserProfile() : Response<PagoResponse<UserProfileDto>>

    /**
     * Sends the whole list in a single PATCH body. partner becomes ?partner=true or
     * ?partner=false, and the reply carries a list of CarDto.
     */
    @PATCH("rca/cars")
    suspend fun saveIncompleteCars(
        @Body cars: List<CarDto>,
        @Query("partner") partner: Boolean
    ): Response<PagoResponse<List<CarDto>>>

    /**
     * Returns the raw bytes without the PagoResponse wrapper. The caller reads the ResponseBody
     * stream and must close it to release the connection.
     */
    @GET("rca/{uuid}/pdf")
    suspend fun getRcaPDF(@Path("uuid") uuid: String): Response<ResponseBody>

    /**
     * Deletes by the uuid in the path and sends the same partner flag as saveIncompleteCars as a
     * query parameter.
     */
    @DELETE("rca/cars/{uuid}")
    suspend fun deleteCar(@Path("uuid") uuid: String, @Query("partner") partner: Boolean): Response<PagoResponse<String>>

    /**
     * Despite its name this is a PUT, so the offer criteria travel in the request body as
     * GetRcaOffersRequestDto.
     */
    @PUT("rca/offers")
    suspend fun getRcaOffers(@Body requestData: GetRcaOffersRequestDto): Response<PagoResponse<RcaOffersResponseDto>>

    /**
     * Get all user cars
     * */
    @GET("rca/cars")
    suspend fun getCarList(): Response<PagoResponse<List<CarDto>>>

    @POST("rca/persons")
    suspend fun savePerson(@Body person: PersonDto): Response<PagoResponse<PersonDto>>

    /**
     * Get all user persons
     * */
    @GET("rca/persons")
    suspend fun getPersonList(): Response<PagoResponse<List<PersonDto>>>

    @DELETE("rca/persons/{uuid}")
    suspend fun deletePerson(@Path("uuid") personId: String): Response<PagoResponse<String>>

    @DELETE("rca/addresses/{uuid}")
    suspend fun deleteAddress(@Path("uuid") uuid: String): Response<PagoResponse<String>>

    @POST("rca/utils/cars")
    suspend fun getCarDetails(@Body carDetailsDto: CarDetailsDto): Response<PagoResponse<CarDto>>

    @POST("rca/addresses")
    suspend fun saveAddress(@Body address: AddressDto): Response<PagoResponse<AddressDto>>

    /**
     * Get all user addresses
     * */
    @GET("rca/addresses")
    suspend fun getAddressList(): Response<PagoResponse<List<AddressDto>>>

     @POST("rca/offers")
     suspend fun saveOffer(@Body requestBody: SaveRcaOfferRequestDto) :Response<PagoResponse<PagoRcaPaymentDto>>

     /**
      * Also a PUT with a body: the filter goes in RcaSavedOffersRequestDto, and a list of
      * RcaOfferDto comes back.
      */
     @PUT("rca/calendar-offers")
     suspend fun getSavedOffers(@Body body: RcaSavedOffersRequestDto) : Response<PagoResponse<List<RcaOfferDto>>>

     @PUT("rca/calendar")
     suspend fun getSavedOffersCalendar(@Body body : SavedOffersCalendarRequestDto) : Response<PagoResponse<List<SavedOffersCalendarDto>>>

     @POST("rca/")
     suspend fun savePolicy(@Body policy: SavePolicyRequestDto): Response<PagoResponse<PolicyDto>>

    @GET("rca/static/counties")
    suspend fun getCounties(): Response<PagoResponse<List<CountyDto>>>

    @GET("rca/persons/{uuid}/document")
    suspend fun getHtmlInfoNote(@Path("uuid") personUuid: String): Response<PagoResponse<PagoRcaDocumentsResponseDto>>

    @GET("rca/extrainfo")
    suspend fun getExtraInfoList() : Response<PagoResponse<List<UserExtraInfoDto>>>

    /**
     * The reply body is Void, so success can only be judged from the HTTP status.
     */
    @POST("rca/extrainfo")
    suspend fun saveExtraInfo(@Body requestBody: UserExtraInfoDto) : Response<Void>

    /**
     * Consent is sent as ?userConsent=true or false on a POST that has no body.
     */
    @POST("rca/options")
    suspend fun updateUserConsent(@Query("userConsent") userConsent: Boolean): Response<PagoResponse<ConsentResponseDto>>

    /**
     * Unlike the other paths this one has no rca/ prefix. The company is looked up by cui, sent as
     * a query parameter.
     */
    @GET("getLegalEntity")
    suspend fun getCompanyInfo(@Query("cui") cui: String): Response<PagoResponse<PagoCompanyDto>>
}
