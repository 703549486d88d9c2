/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Each method pairs a verb and
 * path with how its arguments are encoded: form fields, query parameters, path segments, JSON
 * bodies or multipart parts. Each returns an unstarted Call that only reaches the network when the
 * caller executes or enqueues it. Relative paths resolve against the base URL the Retrofit
 * instance is built with, and the absolute URLs replace it. Every response is wrapped in the
 * BaseResponse envelope except reverse geocoding, the windshield-note preview and the two
 * payment-intent calls. No state lives here, and several server routes, v1/user/edit most of all,
 * are reached through many methods that differ only in the fields they send.
 */
package com.talnetix.amparcat.sync;

import com.talnetix.amparcat.model.PartnerCampaignsData;
import com.talnetix.amparcat.model.requests.AddOrEditCarRequest;
import com.talnetix.amparcat.model.requests.OrderWindshieldNoteRequest;
import com.talnetix.amparcat.model.responses.AddPhoneNumberResponseData;
import com.talnetix.amparcat.model.responses.AppInfoResponseData;
import com.talnetix.amparcat.model.responses.AppUserData;
import com.talnetix.amparcat.model.responses.BannerListData;
import com.talnetix.amparcat.model.responses.BaseData;
import com.talnetix.amparcat.model.responses.BaseResponse;
import com.talnetix.amparcat.model.responses.BookPriceData;
import com.talnetix.amparcat.model.responses.CarDocumentResponse;
import com.talnetix.amparcat.model.responses.CarDocumentsResponse;
import com.talnetix.amparcat.model.responses.CarFormOptionsResponseData;
import com.talnetix.amparcat.model.responses.CheckActiveRegistrationData;
import com.talnetix.amparcat.model.responses.CheckRenewSessionResponseData;
import com.talnetix.amparcat.model.responses.CitiesResponseData;
import com.talnetix.amparcat.model.responses.ClosestSelfPayResponseData;
import com.talnetix.amparcat.model.responses.CreateParkingSMSV2ResponseData;
import com.talnetix.amparcat.model.responses.CreateParkingV2ResponseData;
import com.talnetix.amparcat.model.responses.CreditBuyIntentResponse;
import com.talnetix.amparcat.model.responses.CreditBuyResponse;
import com.talnetix.amparcat.model.responses.CreditTransferDetailResponseData;
import com.talnetix.amparcat.model.responses.CreditsPackagesResponseData;
import com.talnetix.amparcat.model.responses.DrivingSchoolsData;
import com.talnetix.amparcat.model.responses.ExportReportResponseData;
import com.talnetix.amparcat.model.responses.GeocodingResponse;
import com.talnetix.amparcat.model.responses.InfoPriceData;
import com.talnetix.amparcat.model.responses.LoginV2ResponseData;
import com.talnetix.amparcat.model.responses.MediaResponseData;
import com.talnetix.amparcat.model.responses.NearPlacesResponseData;
import com.talnetix.amparcat.model.responses.NearbyActiveRegistrationData;
import com.talnetix.amparcat.model.responses.NewContentResponseData;
import com.talnetix.amparcat.model.responses.PagoRcaResponseData;
import com.talnetix.amparcat.model.responses.ParkingDetailsResponseData;
import com.talnetix.amparcat.model.responses.ParkingPriceResponseData;
import com.talnetix.amparcat.model.responses.ParkingResponseData;
import com.talnetix.amparcat.model.responses.ParkingSubscriptionResponseData;
import com.talnetix.amparcat.model.responses.ParkingSubscriptionsResponseData;
import com.talnetix.amparcat.model.responses.ParkingsResponseData;
import com.talnetix.amparcat.model.responses.PenaltyPointsHistoryData;
import com.talnetix.amparcat.model.responses.PenaltyPointsStatusData;
import com.talnetix.amparcat.model.responses.PlaceDetailsData;
import com.talnetix.amparcat.model.responses.PlacesResponseData;
import com.talnetix.amparcat.model.responses.PromoResponseData;
import com.talnetix.amparcat.model.responses.RenewSessionResponseData;
import com.talnetix.amparcat.model.responses.RentalCarsData;
import com.talnetix.amparcat.model.responses.RewardsResponseData;
import com.talnetix.amparcat.model.responses.TransactionsResponseData;
import com.talnetix.amparcat.model.responses.TransfersListResponseData;
import com.talnetix.amparcat.model.responses.UseRewardResponseData;
import com.talnetix.amparcat.model.responses.UserDocumentResponse;
import com.talnetix.amparcat.model.responses.UserDocumentsResponse;
import com.talnetix.amparcat.model.responses.UserMenuResponseData;
import com.talnetix.amparcat.model.responses.VendorActivitiesData;
import com.talnetix.amparcat.model.responses.VendorSubscriptionDefinitionResponseData;
import com.talnetix.amparcat.model.responses.VendorsData;
import com.talnetix.amparcat.model.responses.VendorsResponseData;
import com.talnetix.amparcat.model.responses.WindshieldNoteOrderPriceData;
import com.talnetix.amparcat.model.responses.WindshieldNoteTemplatesData;
import com.talnetix.amparcat.ui.account.administrative.AdministrativeMessage;
import com.talnetix.amparcat.ui.account.gdpr.viewModel.DataPolicyResponseData;
import com.talnetix.amparcat.ui.account.gdpr.viewModel.SaveUserPolicyRequest;
import com.talnetix.amparcat.ui.account.gdpr.viewModel.UserPolicyResponseData;
import com.talnetix.amparcat.ui.account.invoice.Invoice;
import com.talnetix.amparcat.ui.account.invoice.InvoiceDetails;
import com.talnetix.amparcat.ui.account.notification.NotificationSetting;
import com.talnetix.amparcat.ui.creditPayment.CreditBalance;
import com.talnetix.amparcat.ui.creditPayment.CreditPaymentCancelData;
import com.talnetix.amparcat.ui.creditPayment.CreditPaymentConfirmData;
import com.talnetix.amparcat.ui.creditPayment.CreditPaymentData;
import com.talnetix.amparcat.ui.credits.recharge.CreditPaymentTypesResponseData;
import com.talnetix.amparcat.ui.payment.summary.parking.MockPaymentRequest;
import com.talnetix.amparcat.ui.payment.summary.parking.MockPaymentResponse;
import com.talnetix.amparcat.utils.appConfig.AppConfig;
import com.talnetix.amparcat.utils.pago.PagoAuthData;
import com.talnetix.amparcat.utils.pago.PagoPurchaseRequest;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit generates the implementation from these annotations, so a request's shape is fixed
 * entirely here. Each returned Call can be executed or enqueued once; a retry needs clone() to get
 * a fresh Call.
 */
public interface AmParcatApi {
    // ================== V1 LOGIN/REGISTRATION ROUTES ==================
    @GET("v1/new_content")
    Call<BaseResponse<NewContentResponseData>> getNewContent();

    /**
     * Both values travel in the form-encoded POST body as id and action. Retrofit skips a null
     * field value, so a null argument removes that key instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("v1/new_content")
    Call<BaseResponse<BaseData>> sendNewContentEvent(@Field("id") String newContentId, @Field("action") String action);

    /**
     * Takes no arguments, so the request carries only what the configured client adds to every
     * call.
     */
    @GET("v1/logout")
    Call<BaseResponse<BaseData>> logoutV2();

    @GET("v1/user/details")
    Call<BaseResponse<AppUserData>> getUser();

    @GET("v1/user/force_me_to_renew")
    Call<BaseResponse<BaseData>> forceMeToRenew();

    /**
     * The wire keys come from the Field annotations, not the Java parameter names. The first
     * argument is sent as challenge, the second as hash and the third as password.
     */
    @FormUrlEncoded
    @POST("v1/user/renew_session")
    Call<BaseResponse<RenewSessionResponseData>> renewSession(@Field("challenge") String password, @Field("hash") String hash, @Field("password") String encryptPassword);

    /**
     * Shares its path with the POST above; the HTTP verb alone decides whether the server is asked
     * to check or to perform the renewal.
     */
    @GET("v1/user/renew_session")
    Call<BaseResponse<CheckRenewSessionResponseData>> checkRenewSession();

    @FormUrlEncoded
    @POST("v1/facebook_login")
    Call<BaseResponse<LoginV2ResponseData>> facebookLoginV2(@Field("fb_token") String token);

    /**
     * This overload hits the same route as the one-argument form and adds guest_access_token. Null
     * fields are dropped, so passing a null token yields exactly the body of the shorter overload.
     */
    @FormUrlEncoded
    @POST("v1/facebook_login")
    Call<BaseResponse<LoginV2ResponseData>> facebookLoginV2(@Field("fb_token") String token, @Field("guest_access_token") String accessToken);

    @FormUrlEncoded
    @POST("v1/google_login")
    Call<BaseResponse<LoginV2ResponseData>> googleLoginV2(@Field("g_token") String token);

    /**
     * Same pairing as the Facebook overloads: the second form only adds guest_access_token, and a
     * null token makes both forms identical on the wire.
     */
    @FormUrlEncoded
    @POST("v1/google_login")
    Call<BaseResponse<LoginV2ResponseData>> googleLoginV2(@Field("g_token") String token, @Field("guest_access_token") String accessToken);

    @FormUrlEncoded
    @POST("v1/register")
    Call<BaseResponse<LoginV2ResponseData>> registerV2(@Field("email") String email, @Field("password") String password);

    /**
     * Adds guest_access_token to the plain registration body; with a null token the request
     * matches the two-argument overload.
     */
    @FormUrlEncoded
    @POST("v1/register")
    Call<BaseResponse<LoginV2ResponseData>> registerV2(@Field("email") String email, @Field("password") String password, @Field("guest_access_token") String accessToken);

    @FormUrlEncoded
    @POST("v1/login")
    Call<BaseResponse<LoginV2ResponseData>> loginV2(@Field("email") String email, @Field("password") String password);

    /**
     * Adds guest_access_token to the plain login body; a null token reproduces the two-argument
     * form.
     */
    @FormUrlEncoded
    @POST("v1/login")
    Call<BaseResponse<LoginV2ResponseData>> loginV2(@Field("email") String email, @Field("password") String password, @Field("guest_access_token") String accessToken);

    /**
     * A GET, so the email goes into the URL query string, percent-encoded by Retrofit, rather than
     * into a body.
     */
    @GET("v1/forgot-password/request")
    Call<BaseResponse<BaseData>> forgotPasswordV2(@Query("email") String email);

    /**
     * A POST with no FormUrlEncoded and no Body parameter. Both values ride in the query string,
     * and Retrofit sends an empty request body.
     */
    @POST("v1/user/phone-number")
    Call<BaseResponse<AddPhoneNumberResponseData>> addPhoneNumber(@Query("phone_number") String phoneNumber, @Query("hash") String hash);

    /**
     * Takes a phone number and a confirmation code as query values and answers with full user data
     * rather than a bare status.
     */
    @GET("v1/user/phone-number/check")
    Call<BaseResponse<AppUserData>> checkPhoneNumber(@Query("phone_number") String phoneNumber, @Query("confirmation_code") String confirmationCode);

    /**
     * A DELETE with no arguments and no body; the response carries user data.
     */
    @DELETE("v1/user/phone-number/remove")
    Call<BaseResponse<AppUserData>> removePhoneNumber();

    // ================== APP CONFIG ==================
    @GET("v1/app-config")
    Call<BaseResponse<AppConfig>> getAppConfig();

    @GET("v1/app_info")
    Call<BaseResponse<AppInfoResponseData>> getAppInfo();

    /**
     * Paging is offset-based with primitive ints, so both keys are always present. For example,
     * offset 20 and limit 10 give ?offset=20&limit=10, the third page of ten.
     */
    @GET("v2/user/administrative-messages")
    Call<BaseResponse<AdministrativeMessage.ListResponseData>> getAdministrativeMessages(@Query("offset") int offset, @Query("limit") int limit);

    @GET("v2/user/count-administrative-messages")
    Call<BaseResponse<AdministrativeMessage.CountResponseData>> getAdministrativeMessagesCount();

    /**
     * Path values are percent-encoded into the segment. A null id makes Retrofit throw
     * IllegalArgumentException while building the request, before anything is sent.
     */
    @GET("v2/user/administrative-message/{id}")
    Call<BaseResponse<BaseData>> getAdministrativeMessage(@Path("id") String id);

    /**
     * A POST with only a path parameter, so its body is empty.
     */
    @POST("v2/user/read-administrative-message/{id}")
    Call<BaseResponse<BaseData>> readAdministrativeMessage(@Path("id") String id);

    @GET("v1/transaction/list")
    Call<BaseResponse<TransactionsResponseData>> getTransactionList(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * The amount is a boxed Integer: a null amount drops sumtotransfer from the body entirely,
     * while 0 is sent as sumtotransfer=0.
     */
    @FormUrlEncoded
    @POST("v1/transaction/transfer")
    Call<BaseResponse<BaseData>> sendCredits(@Field("phonenumber") String phoneNumber, @Field("sumtotransfer") Integer amountToTransfer);

    /**
     * Unlike sendCredits, the amount here is a String, so it is sent exactly as the caller formats
     * it.
     */
    @FormUrlEncoded
    @POST("v1/transaction/request-transfer")
    Call<BaseResponse<BaseData>> requestCredits(@Field("phonenumber") String phoneNumber, @Field("sum") String amount);

    /**
     * Uses the same offset/limit paging as the other list calls. The direction value is sent as
     * given and omitted when null.
     */
    @GET("v1/transaction/my-transfer-requests")
    Call<BaseResponse<TransfersListResponseData>> getTransfers(@Query("offset") int offset, @Query("limit") int limit, @Query("direction") String transactionReceived);

    /**
     * Detail lookup for one transfer request; a null id throws at request-build time, as with
     * every Path parameter.
     */
    @GET("v1/transaction/credit-request/{id}")
    Call<BaseResponse<CreditTransferDetailResponseData>> getTransfer(@Path("id") String id);

    @GET("v2/partner/campaigns")
    Call<BaseResponse<PartnerCampaignsData>> getPartnerCampaigns();

    /**
     * Mixes a path slug with a form field. The slug is percent-encoded into the URL, and a null
     * code leaves the form body without any code key.
     */
    @FormUrlEncoded
    @POST("v2/partner/campaigns/{slug}/register")
    Call<BaseResponse<BaseData>> registerToCampaign(@Path("slug") String slug, @Field("code") String code);

    /**
     * Posts a status string for one transfer request, identified by transferRequestId in the body
     * rather than in the path.
     */
    @FormUrlEncoded
    @POST("v1/transaction/transfer-change-status")
    Call<BaseResponse<BaseData>> setCreditRequestStatus(@Field("transferRequestId") String requestId, @Field("status") String status);

    /**
     * Doubles are rendered with Double.toString and are always sent. 44.4268 becomes lat=44.4268,
     * but a value as small as 0.00001 would appear in exponent form as 1.0E-5.
     */
    @GET("v1/places/nearest")
    Call<BaseResponse<ClosestSelfPayResponseData>> getClosestSelfPay(@Query("lat") double latitude, @Query("lng") double longitude);

    /**
     * Same coordinate encoding as getClosestSelfPay, on a separate route and response type.
     */
    @GET("v1/places/nearest-parking-places")
    Call<BaseResponse<NearPlacesResponseData>> getClosestParkingPlaces(@Query("lat") double latitude, @Query("lng") double longitude);

    /**
     * A null beneficiary leaves the query string empty, which is how the call is made without
     * naming one.
     */
    @GET("v1/credit/balance")
    Call<BaseResponse<CreditBalance.Data>> getCreditBalance(@Query("beneficiary") String beneficiary);

    /**
     * Both filters are optional; each null value is left out of the query string.
     */
    @GET("v1/credit/packages")
    Call<BaseResponse<CreditsPackagesResponseData>> getCreditPackages(
            @Query("paymentType") String paymentType,
            @Query("creditAccountType") String creditAccountType
    );

    /**
     * A single optional type filter, dropped from the URL when null.
     */
    @GET("v1/credit-account/recharge-payment-type")
    Call<BaseResponse<CreditPaymentTypesResponseData>> getCreditPaymentTypes(@Query("type") String type);

    /**
     * Shares the v1/credit/buy route with buyCredits but never sends google_pay_token and parses
     * the reply as an intent. The access token travels in the URL query.
     */
    @GET("v1/credit/buy")
    Call<BaseResponse<CreditBuyIntentResponse>> buyCreditsIntent(
            @Query("packageId") String packageId,
            @Query("paymentType") String paymentType,
            @Query("cardId") String cardId,
            @Query("creditAccountType") String creditAccountType,
            @Query("access-token") String accessToken
    );

    /**
     * Same GET as buyCreditsIntent plus google_pay_token. With a null token the URL is identical
     * to the intent call, but the response is read into CreditBuyResponse.
     */
    @GET("v1/credit/buy")
    Call<BaseResponse<CreditBuyResponse>> buyCredits(
            @Query("packageId") String packageId,
            @Query("paymentType") String paymentType,
            @Query("cardId") String cardId,
            @Query("creditAccountType") String creditAccountType,
            @Query("access-token") String accessToken,
            @Query("google_pay_token") String googlePayToken
    );

    /**
     * Fetches one credit payment request by id through the path.
     */
    @GET("v1/credit-payment-request/{id}")
    Call<BaseResponse<CreditPaymentData>> getCreditPaymentRequest(@Path("id") String id);

    /**
     * The whole address comes from the Url argument at call time. A relative value resolves
     * against the base URL; one starting with a slash keeps only the base host; an absolute one
     * replaces the base entirely.
     */
    @GET()
    Call<BaseResponse<CreditPaymentCancelData>> cancelCreditPayment(
            @Url String cancelUrl
    );

    /**
     * Resolved exactly like cancelCreditPayment: the caller-supplied address decides where the
     * confirmation GET goes.
     */
    @GET()
    Call<BaseResponse<CreditPaymentConfirmData>> confirmCreditPayment(
            @Url String confirmUrl
    );

    /**
     * duration is a primitive long, so it is always sent as plain decimal digits. The three
     * strings are dropped when null.
     */
    @GET("v1/places/get-price")
    Call<BaseResponse<ParkingPriceResponseData>> getParkingPrice(@Query("place_id") String placeId,
                                                                 @Query("car_number") String carNumber,
                                                                 @Query("payment_option_id") String paymentOptionId,
                                                                 @Query("duration") long durationMs);

    /**
     * Takes no parameters; the price info comes back in the envelope's data.
     */
    @GET("v1/places/info-price")
    Call<BaseResponse<InfoPriceData>> getInfoPrice();

    /**
     * All four values are boxed, so any null is left out of the form body. Start and end go out as
     * decimal Long values and car_type as an Integer.
     */
    @FormUrlEncoded
    @POST("v2/parking/book/calculate-price")
    Call<BaseResponse<BookPriceData>> calculateBookPrice(@Field("place_id") String placeId,
                                                         @Field("start_date") Long fromHour,
                                                         @Field("end_date") Long toHour,
                                                         @Field("car_type") Integer carType);

    /**
     * Only latitude and longitude are primitives, so they are always posted, even as 0.0. Every
     * other field, price and passengers included, disappears from the body when null.
     */
    @FormUrlEncoded
    @POST("v3/parking/book/create")
    Call<BaseResponse<CreateParkingV2ResponseData>> createBooking(
            @Field("start_date") Long startDate,
            @Field("end_date") Long endDate,
            @Field("car_type") Integer carType,
            @Field("place_id") String placeId,
            @Field("price") Double price,
            @Field("payment_type") String paymentType,
            @Field("car_number") String carNumber,
            @Field("latitude") double lat,
            @Field("longitude") double longitude,
            @Field("passengers") Integer passengers,
            @Field("card_id") String cardId,
            @Field("parking_id") String parkingId
    );

    /**
     * Exactly three fields are primitives and always present: duration, latitude and longitude.
     * Every other field disappears when null, and Boolean flags go out as the text true or false.
     */
    @FormUrlEncoded
    @POST("v2/user/parkings")
    Call<BaseResponse<CreateParkingV2ResponseData>> createParkingV2(
            @Field("car_number") String carNumber,
            @Field("place_id") String placeId,
            @Field("credit_bundle_id") Integer creditBundleId,
            @Field("duration") long duration,
            @Field("latitude") double latitude,
            @Field("longitude") double longitude,
            @Field("parking_id") String parkingId,
            @Field("payment_type") String paymentType,
            @Field("payment_option_id") String paymentOptionId,
            @Field("card_id") String cardId,
            @Field("auto_extend") Boolean autoExtend,
            @Field("access_token") String accessToken,
            @Field("fleet_id") String fleetId,
            @Field("time_limited") Boolean parkAfterAnHour,
            @Field("start_date") String startDate,
            @Field("payment_processor") String paymentProcessor,
            @Field("subscription_id") String subscriptionId,
            @Field("google_pay_token") String googlePayToken
    );

    /**
     * Sends the same first fifteen fields, in the same order, as createParkingV2. It lacks
     * payment_processor, subscription_id and google_pay_token and returns the SMS response type.
     */
    @FormUrlEncoded
    @POST("v1/parking/sms/create")
    Call<BaseResponse<CreateParkingSMSV2ResponseData>> createParkingWithSms(
            @Field("car_number") String carNumber,
            @Field("place_id") String placeId,
            @Field("credit_bundle_id") Integer creditBundleId,
            @Field("duration") long duration,
            @Field("latitude") double latitude,
            @Field("longitude") double longitude,
            @Field("parking_id") String parkingId,
            @Field("payment_type") String paymentType,
            @Field("payment_option_id") String paymentOptionId,
            @Field("card_id") String cardId,
            @Field("auto_extend") Boolean autoExtend,
            @Field("access_token") String accessToken,
            @Field("fleet_id") String fleetId,
            @Field("time_limited") Boolean parkAfterAnHour,
            @Field("start_date") String startDate
    );

    /**
     * Posts the parking id with a Boolean outcome. A null success drops that key, so the server
     * receives only parking_id.
     */
    @FormUrlEncoded
    @POST("v1/parking/sms/confirm")
    Call<BaseResponse<CreateParkingSMSV2ResponseData>> confirmParkingWithSms(
            @Field("parking_id") String parkingId,
            @Field("success") Boolean success
    );

    /**
     * Stopping is a GET keyed by the path id; a null id throws before sending.
     */
    @GET("v2/user/parkings/stop/{parkingId}")
    Call<BaseResponse<ParkingResponseData>> stopParking(@Path("parkingId") String parkingId);

    /**
     * autoExtend is a primitive boolean, so auto_extend=false is always sent explicitly; it can
     * never be omitted.
     */
    @FormUrlEncoded
    @POST("v1/user/parking/auto-extend")
    Call<BaseResponse<ParkingResponseData>> autoExtendParking(@Field("parking_id") String parkingId,
                                                              @Field("auto_extend") boolean autoExtend);

    /**
     * Detail lookup by parking id in the path.
     */
    @GET("v1/user/parkings/details/{parkingId}")
    Call<BaseResponse<ParkingDetailsResponseData>> getParkingDetails(@Path("parkingId") String parkingId);

    /**
     * rating is a primitive int and always sent; a null comment simply leaves comments out of the
     * body.
     */
    @FormUrlEncoded
    @POST("v1/feedback/parking/save")
    Call<BaseResponse<BaseData>> sendFeedback(@Field("rating") int rating, @Field("comments") String comments, @Field("parking_id") String parkingId);

    /**
     * Unfiltered form of the parkings list; it takes only offset and limit.
     */
    @GET("v2/user/parkings/list")
    Call<BaseResponse<ParkingsResponseData>> getParkings(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * Adds date bounds to the same route. Each null bound is omitted, and with both null the URL
     * matches the two-argument overload.
     */
    @GET("v2/user/parkings/list")
    Call<BaseResponse<ParkingsResponseData>> getParkings(@Query("offset") int offset, @Query("limit") int limit,
                                                         @Query("fromDate") String fromDate, @Query("untilDate") String untilDate);

    /**
     * Path placeholders bind by name, not by position. The first argument fills {offset}, which is
     * the last segment: offset 20 and limit 10 give v1/subscription/list/10/20.
     */
    @GET("v1/subscription/list/{limit}/{offset}")
    Call<BaseResponse<ParkingSubscriptionsResponseData>> getParkingSubscriptions(@Path("offset") int offset, @Path("limit") int limit);

    /**
     * Same name-based path binding as the overload above, with optional fromDate and untilDate
     * queries that are dropped when null.
     */
    @GET("v1/subscription/list/{limit}/{offset}")
    Call<BaseResponse<ParkingSubscriptionsResponseData>> getParkingSubscriptions(@Path("offset") int offset, @Path("limit") int limit,
                                                                                                                     @Query("fromDate") String fromDate, @Query("untilDate") String untilDate);

    @GET("v1/subscription/{subscriptionId}")
    Call<BaseResponse<ParkingSubscriptionResponseData>> getParkingSubscription(@Path("subscriptionId") String subscriptionId);

    /**
     * Carries the same-package DisableApiLog marker, which only this route and searchPlaces use.
     * Whatever effect it has lives in the code that reads the annotation.
     */
    @DisableApiLog
    @GET("v3/places")
    Call<BaseResponse<PlacesResponseData>> getPlaces(@Query("latitude") double latitude, @Query("longitude") double longitude);

    /**
     * Same route and marker as getPlaces plus search_item. A null search term produces the same
     * URL as getPlaces.
     */
    @DisableApiLog
    @GET("v3/places")
    Call<BaseResponse<PlacesResponseData>> searchPlaces(
            @Query("latitude") double latitude, @Query("longitude") double longitude, @Query("search_item") String searchItem);

    /**
     * The promo code is a path segment. Retrofit percent-encodes it, so a slash inside the code
     * becomes %2F instead of an extra path level.
     */
    @GET("v1/promo/{promo}/check")
    Call<BaseResponse<PromoResponseData>> sendPromoCheck(@Path("promo") String promo);

    /**
     * Same path encoding as sendPromoCheck; only the final segment differs.
     */
    @GET("v1/promo/{promo}/apply")
    Call<BaseResponse<PromoResponseData>> sendPromoApply(@Path("promo") String promo);

    /**
     * The first of several methods posting to v1/user/edit. They differ only in which fields they
     * put in the form body, so each method is one specific edit.
     */
    @FormUrlEncoded
    @POST("v1/user/edit")
    Call<BaseResponse<AppUserData>> removeCarNumber(@Field("remove_car_number") String carNumber);

    /**
     * Sends car_number alone. The same key also appears in editCarNumber, where it is paired with
     * remove_car_number.
     */
    @FormUrlEncoded
    @POST("v1/user/edit")
    Call<BaseResponse<AppUserData>> addCarNumber(@Field("car_number") String carNumber);

    /**
     * The request object is serialized by the configured converter as the body. A null request
     * throws IllegalArgumentException before sending.
     */
    @POST("v2/user/car/add-or-edit")
    Call<BaseResponse<AppUserData>> addOrEditCar(@Body AddOrEditCarRequest addOrEditCarRequest);

    /**
     * Combines the removeCarNumber and addCarNumber fields in one form body: remove_car_number
     * gets the old plate and car_number the new one.
     */
    @FormUrlEncoded
    @POST("v1/user/edit")
    Call<BaseResponse<AppUserData>> editCarNumber(@Field("remove_car_number") String originalCarNumber,
                                                  @Field("car_number") String carNumber);

    /**
     * The first argument is sent under car_number. is_default is a String sent verbatim, and each
     * null argument, the three notification Booleans included, is omitted.
     */
    @FormUrlEncoded
    @POST("v2/user/car/edit")
    Call<BaseResponse<AppUserData>> editCar(@Field("car_number") String originalCarNumber,
                                            @Field("car_type_id") String carTypeId,
                                            @Field("engine_type_id") String engineTypeId,
                                            @Field("car_brand_id") String carBrandId,
                                            @Field("car_model_id") String carModelId,
                                            @Field("is_default") String isDefault,
                                            @Field("vehicle_identification_number") String vehicleIdentificationNumber,
                                            @Field("notification_settings_via_email") Boolean notificationSettingsViaEmail,
                                            @Field("notification_settings_via_push") Boolean notificationSettingsViaPush,
                                            @Field("notification_settings_via_sms") Boolean notificationSettingsViaSms);

    /**
     * One field in the shared edit route; a null value would leave the form with no fields.
     */
    @FormUrlEncoded
    @POST("v1/user/edit")
    Call<BaseResponse<AppUserData>> setDefaultCarNumber(@Field("default_car_number") String defaultCarNumber);

    /**
     * The value is a String, so the caller chooses its exact textual form.
     */
    @FormUrlEncoded
    @POST("v1/user/edit")
    Call<BaseResponse<AppUserData>> setUserAutoParking(@Field("auto_parking") String autoParking);

    /**
     * Like setUserAutoParking, it sends a single String field through the shared edit route.
     */
    @FormUrlEncoded
    @POST("v1/user/edit")
    Call<BaseResponse<AppUserData>> setUserAcceptAutoParkingTerms(@Field("auto_parking_agree") String autoParkingAgree);

    /**
     * default_card is a primitive boolean and always sent. card_id and system_payment are dropped
     * when null.
     */
    @FormUrlEncoded
    @POST("v1/user/edit")
    Call<BaseResponse<AppUserData>> setCardAsDefault(@Field("default_card") boolean defaultCard,
                                                     @Field("card_id") String cardId,
                                                     @Field("system_payment") String systemPayment);

    /**
     * Same field shape as setCardAsDefault, with remove_card as the always-present flag.
     */
    @FormUrlEncoded
    @POST("v1/user/edit")
    Call<BaseResponse<AppUserData>> deleteCard(@Field("remove_card") boolean removeCard,
                                               @Field("card_id") String cardId,
                                               @Field("system_payment") String systemPayment);

    /**
     * Three primitive booleans are always sent: billing, is_default and
     * receive_email_notifications. Every String field is omitted when null, so a partial form
     * posts fewer keys rather than empty values.
     */
    @FormUrlEncoded
    @POST("v1/user/edit")
    Call<BaseResponse<AppUserData>> saveBillingData(@Field("billing") boolean isBilling,
                                                    @Field("id") String id,
                                                    @Field("first_name") String firstName,
                                                    @Field("last_name") String lastName,
                                                    @Field("email") String email,
                                                    @Field("phone_number") String phoneNumber,
                                                    @Field("address") String address,
                                                    @Field("city") String city,
                                                    @Field("county") String county,
                                                    @Field("customer_type") String customerType,
                                                    @Field("unique_registration_code") String uniqueRegistrationCode,
                                                    @Field("company_name") String companyName,
                                                    @Field("is_default") boolean isDefault,
                                                    @Field("receive_email_notifications") boolean receiveEmailNotifications);

    /**
     * Three password fields are posted together in one form body.
     */
    @FormUrlEncoded
    @POST("v1/user/edit")
    Call<BaseResponse<AppUserData>> changePassword(@Field("old_password") String oldPassword,
                                                   @Field("new_password") String newPassword,
                                                   @Field("confirm_new_password") String confirmNewPassword);

    /**
     * Boxed Boolean: null drops auto_extend, leaving an empty form body.
     */
    @FormUrlEncoded
    @POST("v1/user/edit")
    Call<BaseResponse<AppUserData>> setUserAutoExtend(@Field("auto_extend") Boolean autoExtend);

    /**
     * Deletion is triggered by a plain GET with no arguments.
     */
    @GET("v1/user/delete")
    Call<BaseResponse<BaseData>> deleteAccount();

    // ================== V3 ROUTES ==================
    @GET("v3/user/rewards")
    Call<BaseResponse<RewardsResponseData>> getRewards(@Query("status") String rewardStatus,
                                                       @Query("offset") int offset,
                                                       @Query("limit") int limit,
                                                       @Query("search_text") String searchText,
                                                       @Query("latitude") Double latitude,
                                                       @Query("longitude") Double longitude);

    /**
     * A POST without form or JSON body. The reward id goes into the path, the optional coordinates
     * into the query, and nulls are left out.
     */
    @POST("v3/user/rewards/{id}/use")
    Call<BaseResponse<UseRewardResponseData>> useReward(@Path("id") String rewardId,
                                                        @Query("latitude") Double latitude,
                                                        @Query("longitude") Double longitude);

    /**
     * Claiming returns the rewards list type rather than the single-use response.
     */
    @POST("v3/user/rewards/{id}/claim")
    Call<BaseResponse<RewardsResponseData>> claimReward(@Path("id") String rewardId);

    /**
     * Posts the email for which a recovery code is requested.
     */
    @FormUrlEncoded
    @POST("v1/account/recovery/code")
    Call<BaseResponse<BaseData>> generateRecoveryCode(@Field("email") String email);

    /**
     * Unlike most routes this path has no version prefix. It takes the email, a recovery code and
     * an optional guest token, and returns login data.
     */
    @FormUrlEncoded
    @POST("account/recover")
    Call<BaseResponse<LoginV2ResponseData>> recoverAccount(@Field("email") String email, @Field("recoveryCode") String recoveryCode,
                                                           @Field("guest_access_token") String accessToken);

    /**
     * A single optional document_type filter.
     */
    @GET("v2/vendor/subscription-definitions")
    Call<BaseResponse<VendorSubscriptionDefinitionResponseData>> getVendorSubscriptionDefinitions(@Query("document_type") String documentType);

    /**
     * The media id is a path segment and the access token a query value, dropped when null.
     */
    @GET("v2/media/{media_id}")
    Call<BaseResponse<MediaResponseData>> getMedia(@Path("media_id") String mediaId,
                                                   @Query("access_token") String accessToken);

    /**
     * Takes no parameters.
     */
    @GET("v2/user/car/form-options")
    Call<BaseResponse<CarFormOptionsResponseData>> getCarFormOptions();

    /**
     * The plate is percent-encoded into the path; a null plate throws before sending.
     */
    @GET("v2/user/car/{car_number}/get-documents")
    Call<BaseResponse<CarDocumentsResponse>> getCarDocuments(@Path("car_number") String carNumber);

    /**
     * Each part carries its own name, set by whoever builds it. Retrofit skips null parts, so any
     * subset of the six documents can be uploaded. If all six are null, building the multipart
     * body throws because it needs at least one part.
     */
    @Multipart
    @POST("v2/user/car/{car_number}/save-document")
    Call<BaseResponse<CarDocumentResponse>> saveCarDocument(@Path("car_number") String carNumber,
                                                            @Part MultipartBody.Part titlePart,
                                                            @Part MultipartBody.Part certificatePart,
                                                            @Part MultipartBody.Part ownersIdentityPart,
                                                            @Part MultipartBody.Part buyingContractPart,
                                                            @Part MultipartBody.Part attorneyPart,
                                                            @Part MultipartBody.Part authorizationPart);

    /**
     * The RCA type is itself sent as a multipart part next to the file. A null part is skipped
     * like in saveCarDocument.
     */
    @Multipart
    @POST("v2/user/car/{car_number}/upload-rca")
    Call<BaseResponse<AppUserData>> uploadRca(@Path("car_number") String carNumber,
                                              @Part MultipartBody.Part rcaType,
                                              @Part MultipartBody.Part rcaPart);

    // ================== BANNERS ROUTES ==================
    @GET("banners")
    Call<BaseResponse<BannerListData>> getBannerList(@Query("screen") String screen,
                                                     @Query("region_code") String regionCode,
                                                     @Query("place_id") String placeId,
                                                     @Query("city_id") String cityId,
                                                     @Query("latitude") Double latitude,
                                                     @Query("longitude") Double longitude);

    /**
     * No version prefix; a GET with only the banner id in the path.
     */
    @GET("banner/{id}/seen")
    Call<BaseResponse<BaseData>> seenBanner(@Path("id") String bannerId);

    /**
     * Same shape as seenBanner on the opened path.
     */
    @GET("banner/{id}/opened")
    Call<BaseResponse<BaseData>> openedBanner(@Path("id") String bannerId);

    // ================== V1 CITIES ROUTES ==================
    @GET("v1/cities")
    Call<BaseResponse<CitiesResponseData>> getCities();

    // ================== V1 MENU ROUTES ==================
    @GET("v1/user_menu")
    Call<BaseResponse<UserMenuResponseData>> getMenuItems(@Query("latitude") Double latitude,
                                                          @Query("longitude") Double longitude);

    /**
     * Shares its name with the one-argument getVendors, but Java picks by parameter list and each
     * form goes to a different route. Null coordinates or activity are dropped from the query.
     */
    @GET("v1/vendor/nearest-pois")
    Call<BaseResponse<VendorsData>> getVendors(@Query("lat") Double latitude,
                                               @Query("lng") Double longitude,
                                               @Query("activity") String activity);

    /**
     * Takes no parameters.
     */
    @GET("v1/vendor/get_activities")
    Call<BaseResponse<VendorActivitiesData>> getVendorActivities();

    /**
     * The shorter overload leaves time_limited out entirely.
     */
    @GET("v2/places/details")
    Call<BaseResponse<PlaceDetailsData>> getPlaceDetails(@Query("place_id") String placeId, @Query("car_number") String carNumber);

    /**
     * A null timeLimited omits the key, giving the same URL as the two-argument overload.
     */
    @GET("v2/places/details")
    Call<BaseResponse<PlaceDetailsData>> getPlaceDetails(@Query("place_id") String placeId, @Query("car_number") String carNumber, @Query("time_limited") Boolean timeLimited);

    /**
     * Coordinates are primitive doubles and always sent, while a null place_id is dropped.
     */
    @GET("v2/user/car/nearest-active-parking-in-bucharest")
    Call<BaseResponse<NearbyActiveRegistrationData>> getNearbyActiveParkings(@Query("place_id") String placeId, @Query("lat") double lat, @Query("lng") double lng);

    /**
     * The same coordinate rules as getNearbyActiveParkings, plus an optional car_number.
     */
    @GET("v2/user/car/check-active-parking-in-bucharest")
    Call<BaseResponse<CheckActiveRegistrationData>> checkActiveParking(@Query("car_number") String carNumber, @Query("place_id") String placeId, @Query("lat") double lat, @Query("lng") double lng);

    /**
     * Single-argument overload of getVendors, with the document_type filter on a separate list
     * route.
     */
    @GET("v1/vendor/list")
    Call<BaseResponse<VendorsResponseData>> getVendors(@Query("document_type") String documentType);

    /**
     * The absolute URL replaces the base URL, so the call goes straight to Google's Geocoding
     * service. Its JSON is read into GeocodingResponse without the BaseResponse envelope. latlng
     * is the latitude and longitude joined by a comma, and the key travels in the query string.
     */
    @GET("https://maps.googleapis.com/maps/api/geocode/json")
    Call<GeocodingResponse> reverseGeocode(@Query("latlng") String latLng, @Query("key") String apiKey);

    // ================== V1 DRIVING SCHOOLS ROUTES ==================
    @GET("v1/driving/schools")
    Call<BaseResponse<DrivingSchoolsData>> getDrivingSchools();

    // ================== V1 CAR RENTALS ROUTES ==================
    @GET("v1/driving/rental-cars")
    Call<BaseResponse<RentalCarsData>> getRentalCars();

    // ================== DATA POLICY ROUTES ==================
    @GET("v1/data-policy-info")
    Call<BaseResponse<DataPolicyResponseData>> getDataPolicyInfo();

    /**
     * The user's stored policy choices, as opposed to the general policy info.
     */
    @GET("v2/user/data-policy-info")
    Call<BaseResponse<UserPolicyResponseData>> getUserPolicyInfo();

    /**
     * The request object is converted into the body; a null request throws before sending.
     */
    @POST("v2/user/set-data-policy-info")
    Call<BaseResponse<BaseData>> saveUserPolicyInfo(@Body SaveUserPolicyRequest request);

    // ================== V1 USER STROKES ROUTES ==================
    @FormUrlEncoded
    @POST("v1/penalty-points/add")
    Call<BaseResponse<BaseData>> addPenaltyPoints(
            @Field("points") Integer points,
            @Field("notes") String notes,
            @Field("penalty_date") String penaltyDate
    );

    /**
     * The Integer points and every String are dropped when null, so an edit can send only the
     * changed values.
     */
    @FormUrlEncoded
    @POST("v1/penalty-points/edit")
    Call<BaseResponse<BaseData>> editPenaltyPoints(
            @Field("penalty_point_id") String penaltyPointId,
            @Field("points") Integer points,
            @Field("notes") String notes,
            @Field("penalty_date") String penaltyDate
    );

    /**
     * Deletion is a form POST with just the id.
     */
    @FormUrlEncoded
    @POST("v1/penalty-points/delete")
    Call<BaseResponse<BaseData>> deletePenaltyPoints(
            @Field("penalty_point_id") String penaltyPointId
    );

    /**
     * Unlike the other list calls, offset and limit are boxed here. Null drops them from the
     * query, leaving paging to the server.
     */
    @GET("v1/penalty-points/history")
    Call<BaseResponse<PenaltyPointsHistoryData>> getPenaltyPointsHistory(@Query("offset") Integer offset, @Query("limit") Integer limit);

    /**
     * Takes no parameters.
     */
    @GET("v1/penalty-points/status")
    Call<BaseResponse<PenaltyPointsStatusData>> getPenaltyPointsStatus();

    // ================== USER DOCUMENTS ROUTES ==================
    @GET("v2/user/get-documents")
    Call<BaseResponse<UserDocumentsResponse>> getUserDocuments();

    /**
     * Six independently optional parts: null ones are skipped, and at least one must be non-null
     * for the multipart body to build.
     */
    @Multipart
    @POST("v2/user/save-document")
    Call<BaseResponse<UserDocumentResponse>> saveUserDocument(@Part MultipartBody.Part identityCardFront,
                                                              @Part MultipartBody.Part identityCardBack,
                                                              @Part MultipartBody.Part passport,
                                                              @Part MultipartBody.Part mappedDrivingLicenceFront,
                                                              @Part MultipartBody.Part mappedDrivingLicenceBack,
                                                              @Part MultipartBody.Part driverDrivingLicenceBack);

    /**
     * Each null argument is left out of the form body.
     */
    @FormUrlEncoded
    @POST("v1/driving-license/activate")
    Call<BaseResponse<BaseData>> activateDrivingLicence(
            @Field("driving_license_id") String drivingLicenceId,
            @Field("activation_date") String activationDate,
            @Field("notes") String notes
    );

    /**
     * The Integer and Boolean fields are boxed, so a null suspended_days or has_driving_proof is
     * omitted rather than sent as zero or false.
     */
    @FormUrlEncoded
    @POST("v1/driving-license/suspend")
    Call<BaseResponse<BaseData>> suspendDrivingLicence(
            @Field("suspended_date") String suspendedDate,
            @Field("suspended_days") Integer suspendedDays,
            @Field("has_driving_proof") Boolean hasDrivingProof,
            @Field("driving_proof_days") Integer drivingProofDays,
            @Field("notes") String notes
    );

    /**
     * Null values drop their keys from the body, the Integer proof length included.
     */
    @FormUrlEncoded
    @POST("v1/driving-license/proof/add")
    Call<BaseResponse<BaseData>> extendDrivingProof(
            @Field("driving_license_id") String drivingLicenceId,
            @Field("received_at") String receivedAt,
            @Field("driving_proof_days") Integer proofDays,
            @Field("notes") String notes
    );

    // ================== INVOICES ROUTES ==================
    @GET("user/invoices/{id}")
    Call<BaseResponse<InvoiceDetails>> getInvoiceDetails(@Path("id") String invoiceId);

    /**
     * No version prefix; offset and limit are primitives and always sent.
     */
    @GET("user/invoices")
    Call<BaseResponse<Invoice.ListData>> getInvoices(@Query("offset") int offset, @Query("limit") int limit);

    // ================== REPORTS ROUTES ==================
    @POST("v2/user/car/report")
    Call<BaseResponse<ExportReportResponseData>> createCarsReport();

    /**
     * A GET that returns report data.
     */
    @GET("v2/user/parkings/list/create-report")
    Call<BaseResponse<ExportReportResponseData>> createReport();

    /**
     * Also a GET; its reply is only the base envelope.
     */
    @GET("v2/user/parkings/list/export-as-pdf")
    Call<BaseResponse<BaseData>> exportParkingData();

    // ================== V1 NOTIFICATION ROUTES ==================
    @GET("v1/user/notification-options")
    Call<BaseResponse<NotificationSetting.ListData>> getNotificationOptions();

    /**
     * The list request is serialized as the body, and the updated list comes back.
     */
    @POST("v1/user/notification-options/update")
    Call<BaseResponse<NotificationSetting.ListData>> saveNotificationOptions(@Body NotificationSetting.ListRequest request);

    /**
     * minutes is a primitive int, so notification_interval is always present, even as 0.
     */
    @FormUrlEncoded
    @POST("v1/user/edit")
    Call<BaseResponse<AppUserData>> saveNotificationInterval(@Field("notification_interval") int minutes);

    /**
     * The keys follow the annotations, not the parameter names. The first argument goes out as
     * via_email, the second as via_push and the third as via_sms; a null one is omitted.
     */
    @FormUrlEncoded
    @POST("v1/user/settings/notifications")
    Call<BaseResponse<AppUserData>> saveNotificationSettings(@Field("via_email") Boolean smsEnabled,
                                                             @Field("via_push") Boolean pushEnabled,
                                                             @Field("via_sms") Boolean emailEnabled);

    /// Windshield note/eticheta parbriz
    @GET("v1/windshield_note/list")
    Call<BaseResponse<WindshieldNoteTemplatesData>> getWindshieldNoteTemplates();

    /**
     * A null quantity leaves the query empty; the template id in the path is required.
     */
    @GET("v1/windshield_note/{windshield_note_id}/calculate_price")
    Call<BaseResponse<WindshieldNoteOrderPriceData>> calculateWindshieldNotePrice(@Path("windshield_note_id") String windshieldNoteId, @Query("quantity") Integer quantity);

    /**
     * Returns the raw ResponseBody with no converter and no envelope. The caller reads the bytes
     * itself and must close the body to release the connection.
     */
    @GET("v1/windshield_note/{windshield_note_id}/preview")
    Call<ResponseBody> getWindshieldNotePreview(@Path("windshield_note_id") String windshieldNoteId, @Query("phone_number") String phone,@Query("credit_number") Integer credits);

    /**
     * Combines a path id with three form fields, each dropped when null.
     */
    @FormUrlEncoded
    @POST("v1/windshield_note/{windshield_note_id}/send_email")
    Call<BaseResponse<BaseData>> sendWindshieldNoteEmail (@Path("windshield_note_id") String windshieldNoteId, @Field("email_address") String emailAddress, @Field("phone_number") String phone, @Field("credit_number") Integer credits);


    /**
     * No form encoding: the order request object becomes the body, and a null request throws.
     */
    @POST("v1/windshield_note/{windshield_note_id}/order_laminate")
    Call<BaseResponse<BaseData>> orderWindshieldNote (@Path("windshield_note_id") String windshieldNoteId,@Body OrderWindshieldNoteRequest orderWindshieldNoteRequest);

    /**
     * The install source string is the only field posted; login data comes back.
     */
    @FormUrlEncoded
    @POST("v1/anonymous_login")
    Call<BaseResponse<LoginV2ResponseData>> anonymousLogin(@Field("install_source") String installUrl);


    /**
     * Takes no parameters; the reply data is read as PagoAuthData.
     */
    @GET("pago/auth-token")
    Call<BaseResponse<PagoAuthData>> getPagoToken();

    /**
     * The purchase request object is converted into the body.
     */
    @POST("pago/rca/purchase")
    Call<BaseResponse<PagoRcaResponseData>> purchaseRca(@Body PagoPurchaseRequest request
    );

    /**
     * The insurance flow's e-mail check (utils/pago/EmailValidationHandler): the backend mails a code to the address,
     * then tells whether the code typed back is the one it sent there.
     */
    @FormUrlEncoded
    @POST("pago/email/code")
    Call<BaseResponse<BaseData>> sendPagoEmailCode(@Field("email") String email);

    /**
     * Sends the same email with the code the user typed. The result is just the base envelope.
     */
    @FormUrlEncoded
    @POST("pago/email/verify")
    Call<BaseResponse<BaseData>> verifyPagoEmailCode(@Field("email") String email, @Field("code") String code);

    /**
     * The absolute URL bypasses the base URL, and the reply is read without the BaseResponse
     * envelope. The three values go out as request headers, and Retrofit omits any header whose
     * value is null.
     */
    @POST("https://gateway.example/api/client/payment/create")
    Call<MockPaymentResponse> initPaymentIntent(
            @Header("X-Project-Id") String xProjectId,
            @Header("Api-Key") String apiKey,
            @Header("X-Processor-Id") String xProcessorId,
            @Body MockPaymentRequest request
    );

    // Execute a Payment Intent
    @GET("https://gateway.example/api/client/payment/{paymentId}/execute")
    Call<MockPaymentResponse> executePaymentIntent(
            @Path("paymentId") String paymentId
    );
}
