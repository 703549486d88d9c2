/*
 * Declares the Retrofit HTTP endpoints of the Loto backend: each method returns an unexecuted Call
 * whose body is parsed into BaseResponse with a typed data payload, and callers such as the
 * schedule list run it on LotoApiHelper's api instance with enqueue. Relative paths resolve
 * against the base URL set where the Retrofit instance is built. Scheduled tickets are listed,
 * created, updated and deleted by id, while plain tickets are bought, checked out, archived and
 * listed with filters.
 */
package com.talnetix.amparcat.ui.loto.sync

import com.talnetix.amparcat.model.requests.LotoTicketScheduleRequest
import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.ui.loto.auth.LotoLoginResponseData
import com.talnetix.amparcat.ui.loto.config.LotoConfig
import com.talnetix.amparcat.ui.loto.gameType.LotoGameTypeServerInfoData
import com.talnetix.amparcat.ui.loto.history.LotoTicketListData
import com.talnetix.amparcat.ui.loto.info.LotoGameInfo
import com.talnetix.amparcat.ui.loto.profile.LotoProfile
import com.talnetix.amparcat.ui.loto.profile.LotoProfileData
import com.talnetix.amparcat.ui.loto.schedule.LotoScheduledTicketListData
import com.talnetix.amparcat.ui.loto.ticket.LotoTicket
import com.talnetix.amparcat.ui.loto.ticket.LotoTicketBuyResponseData
import com.talnetix.amparcat.ui.loto.ticket.LotoTicketCheckoutResponseData

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LotoApiScheme {

    @GET("api/v2/billing/list")
    fun getBillingDataList(): Call<BaseResponse<BaseData>>

    @GET("api/loto/info-games")
    fun getLotoInfoGames(): Call<BaseResponse<LotoGameInfo.ResponseData>>

    @GET("api/loto/config")
    fun getLotoConfig(): Call<BaseResponse<LotoConfig.Data>>

    @GET("api/v2/loto/game-types")
    fun getLotoGameTypes(): Call<BaseResponse<LotoGameTypeServerInfoData>>

    @POST("api/login")
    fun login(@Body body: LoginRequest): Call<BaseResponse<LotoLoginResponseData>>

    @GET("api/v2/user/profile")
    fun getProfile(): Call<BaseResponse<LotoProfileData>>

    /**
     * saveProfile and initProfile take the same LotoProfile body and return the same payload; only
     * the path differs.
     */
    @POST("api/v2/user/profile")
    fun saveProfile(@Body profile: LotoProfile): Call<BaseResponse<LotoProfileData>>

    @POST("api/v2/user/init/profile")
    fun initProfile(@Body profile: LotoProfile): Call<BaseResponse<LotoProfileData>>

    @POST("api/v2/user/agree/profile")
    fun saveTerms(@Body terms: SaveTerms): Call<BaseResponse<LotoProfileData>>

    /**
     * Retrofit leaves out query parameters passed as null, so only the filters a caller sets reach
     * the server; includeArchived is a non-null Boolean and is always sent, false by default.
     */
    @GET("api/v2/loto/tickets")
    fun getLotoTicketHistory(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("fromDate") fromDate: String? = null,
        @Query("untilDate") untilDate: String? = null,
        @Query("scheduledTicketId") scheduledTicketId: String? = null,
        @Query("status") status: String? = null,
        @Query("paymentStatus") paymentStatus: String? = null,
        @Query("registrationMode") registrationMode: String? = null,
        @Query("includeArchived") includeArchived: Boolean = false
    ): Call<BaseResponse<LotoTicketListData>>

    @POST("api/v2/loto/ticket/buy")
    fun buyLotoTicket(@Body body: LotoTicket.Server): Call<BaseResponse<LotoTicketBuyResponseData>>

    @POST("api/v2/loto/ticket/checkout")
    fun checkoutLotoTicket(@Body body: LotoTicket.Server): Call<BaseResponse<LotoTicketCheckoutResponseData>>

    /**
     * Paged by LotoSchedulesViewModel.loadItems with the offset and limit it is given.
     */
    @GET("api/v2/loto/tickets/scheduled")
    fun getScheduledTickets(@Query("limit") limit: Int, @Query("offset") offset: Int): Call<BaseResponse<LotoScheduledTicketListData>>

    @GET("api/v2/loto/tickets/count")
    fun getTicketsCount(): Call<BaseResponse<LotoTicketsCountData>>

    @POST("api/v2/loto/ticket/schedule")
    fun scheduleLotoTicket(@Body body: LotoTicketScheduleRequest): Call<BaseResponse<BaseData>>

    @POST("api/v2/loto/ticket/{id}/update")
    fun updateScheduledLotoTicket(@Path("id") scheduledTicketId: String, @Body body: LotoTicketScheduleRequest): Call<BaseResponse<BaseData>>

    @DELETE("api/v2/loto/ticket/{id}")
    fun deleteScheduledLotoTicket(@Path("id") scheduledTicketId: String): Call<BaseResponse<BaseData>>

    @POST("api/v2/loto/ticket/archive/{id}")
    fun archiveTicket(@Path("id") ticketId: String): Call<BaseResponse<BaseData>>

    @POST("api/v2/loto/ticket/unarchive/{id}")
    fun unarchiveTicket(@Path("id") ticketId: String): Call<BaseResponse<BaseData>>

    @FormUrlEncoded
    @POST("debug/ticket/change-status/{ticketId}")
    fun DEV_changeTicketStatus(@Path("ticketId") ticketId: String, @Field("status") status: String): Call<BaseResponse<BaseData>>

    /**
     * status defaults to the Validated slug, so callers may pass only the id.
     */
    @FormUrlEncoded
    @POST("debug/scheduled-ticket/play/{scheduledTicketId}")
    fun DEV_playScheduledTicket(@Path("scheduledTicketId") scheduledTicketId: String, @Field("status") status: String = LotoTicket.Status.Validated.slug): Call<BaseResponse<BaseData>>

    /**
     * Sent as the login body through whatever converter the Retrofit instance uses.
     */
    data class LoginRequest(val userId: String, val token: String)

    /**
     * Body for saveTerms, with one flag per accepted document.
     */
    data class SaveTerms(
        val hasCheckedPrivacyPolicy: Boolean,
        val hasCheckedGDPRPolicy: Boolean,
        val hasCheckedTermsAndConditions: Boolean
    )

}
