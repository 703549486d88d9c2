/*
 * Keeps the signed-in user's session. The access token, a cached AppUser, the payment mode and a
 * few flags are stored in one private SharedPreferences file. Cities, user documents,
 * penalty-point status and the places radius are held only in memory. Most user-changing
 * operations build a Retrofit call and hand it to updateUser, which stores the returned user
 * through setAppUser before the caller's callback runs. init restores the cached user at startup,
 * saveUserSession starts a session, and logout and onSessionExpired end it by wiping the
 * preferences and resetting the helper sessions.
 */
package com.talnetix.amparcat.session

import android.content.Context
import android.content.SharedPreferences
import android.location.Location
import android.util.Log

import app.pago.rca.sdkApi.models.BasePagoCar

import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.talnetix.amparcat.model.AppUser
import com.talnetix.amparcat.model.BillingData
import com.talnetix.amparcat.model.Car
import com.talnetix.amparcat.model.CarNotificationsSettings
import com.talnetix.amparcat.model.Card
import com.talnetix.amparcat.model.City
import com.talnetix.amparcat.model.DocumentFileType
import com.talnetix.amparcat.model.DocumentType
import com.talnetix.amparcat.model.ParkingPaymentMode
import com.talnetix.amparcat.model.ParkingSubscription
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.model.UserDocument
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.model.events.AppUserUpdatedEvent
import com.talnetix.amparcat.model.events.SessionExpiredEvent
import com.talnetix.amparcat.model.events.UserDocumentsUpdatedEvent
import com.talnetix.amparcat.model.requests.AddOrEditCarRequest
import com.talnetix.amparcat.model.responses.AppInfoResponseData
import com.talnetix.amparcat.model.responses.AppUserData
import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.model.responses.BaseErrorResponse
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.CitiesResponseData
import com.talnetix.amparcat.model.responses.PenaltyPointsStatusData
import com.talnetix.amparcat.model.responses.PlaceDetailsData
import com.talnetix.amparcat.model.responses.UserDocumentResponse
import com.talnetix.amparcat.model.responses.UserDocumentsResponse
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.account.car.Brand
import com.talnetix.amparcat.ui.account.car.EngineType
import com.talnetix.amparcat.ui.account.car.Model
import com.talnetix.amparcat.ui.account.car.VehicleType
import com.talnetix.amparcat.ui.home.HomeActivityFlowHelper
import com.talnetix.amparcat.ui.loto.LotoTabsFragment
import com.talnetix.amparcat.ui.loto.sync.LotoSession
import com.talnetix.amparcat.utils.SessionRewardsUtils
import com.talnetix.amparcat.ui.parking.ParkingFragment
import com.talnetix.amparcat.utils.AmParcatApp
import com.talnetix.amparcat.utils.BusHelper
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.LogUtils
import com.talnetix.amparcat.utils.OneSignalHandler
import com.talnetix.amparcat.utils.location.LocationUtils
import com.talnetix.amparcat.utils.pago.PagoHandler

import java.io.File
import java.util.Calendar
import java.util.Date

import retrofit2.Call

object SessionUtils {

    private val TAG = LogUtils.makeLogTag(SessionUtils::class.java)

    /**
     * Every key below lives in this one preferences file, so the clear() in clearUserSession wipes
     * all of them at once, including the language index, payment mode and notification flag, not
     * only the token and user.
     */
    private const val SESSION_PREFERENCES = "user_sh_preferences"
    private const val ACCESS_TOKEN = "access_token"

    private const val USER_ID = "user_id"
    private const val USER_EMAIL = "user_email"
    private const val USER_PICTURE = "user_picture"
    private const val USER_DEFAULT_CAR_NUMBER = "user_default_car_number"
    private const val USER_CAR_NUMBERS = "user_car_numbers"

    private const val AVAILABLE_CREDITS = "available_credits"
    private const val NOTIFICATION_TIME = "notification_time"
    private const val PARKING_PAYMENT_MODE = "parking_payment_mode"
    private const val PICTURE_URL = "pic_url"

    /**
     * Returned by getCurrentLanguageIndex when no index has been stored yet, so callers can tell
     * "never chosen" apart from a real index.
     */
    const val NO_LANGUAGE_SET_INDEX = -1
    private const val SELECTED_LANGUAGE_INDEX = "selected_language_code"
    private const val NOTIFICATION_WHEN_EXPIRED = "notification_when_expired"
    private const val STATUS = "status"

    /**
     * Java-facing accessor that returns the same value as the parkingPaymentMode property below.
     */
    @JvmStatic
    fun getParkingPaymentMode(): String = parkingPaymentMode

    @get:ParkingPaymentMode
    @get:JvmName("parkingPaymentModeValue")
    val parkingPaymentMode: String
        get() {
            // Falls back to "card" both when the key was never saved and when no preferences can
            // be reached, so the value is never null and isParkingPaymentModeCard answers true on
            // a fresh install.
            return getSessionPreference()
                ?.getString(PARKING_PAYMENT_MODE, "card")
                ?: "card"
        }

    /**
     * One Gson instance writes the user JSON in setAppUser and reads it back in init, both under
     * the "appUser" key.
     */
    private val gson = Gson()

    @JvmStatic
    fun getAppUser(): AppUser? = appUser

    /**
     * In-memory user, filled from preferences by init and replaced by setAppUser, which also
     * persists it. Because the setter is private, outside code changes it only through setAppUser
     * or the update calls below.
     */
    @get:JvmName("appUserValue")
    @set:JvmName("appUserValue")
    var appUser: AppUser? = null
        private set
    /**
     * True while a loadAppUser request is in flight. updateUser clears it on success, on server
     * failure and on transport failure alike, so a failed request does not block later loads.
     */
    internal var loadingAppUser = false

    /**
     * Wall-clock milliseconds written by onSessionExpired. It stays 0 until a session first
     * expires in this process.
     */
    @JvmStatic
    var sessionExpiredTimestamp = 0L
        private set

    /**
     * Uses the given context, or else the application context. It returns null only when the app
     * instance gives no context, and every caller copes with that through safe calls.
     */
    private fun getSessionPreference(context: Context? = null): SharedPreferences? {
        var ctx = context
        if (ctx == null) {
            ctx = AmParcatApp.getInstance()?.applicationContext ?: return null
        }
        return ctx?.getSharedPreferences(SESSION_PREFERENCES, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun init(context: Context?) {
        // Reads the JSON that setAppUser wrote. When nothing is stored, appUser is left as it was
        // rather than reset to null.
        val json = getSessionPreference(context)?.getString("appUser", null)
        if (json != null) {
            appUser = gson.fromJson(json, AppUser::class.java)
        }
    }

    @JvmStatic
    fun getAccessToken(): String? = accessToken

    /**
     * Read from preferences on every access instead of being cached, so a token saved or removed
     * by saveAccessToken is seen at once.
     */
    @get:JvmName("accessTokenValue")
    val accessToken: String?
        get() {
            return getSessionPreference()?.getString(ACCESS_TOKEN, null)
        }

    /**
     * Any stored token counts, including one issued to an anonymous user. getGuestAccessToken is
     * the check that tells guests apart.
     */
    fun isUserLoggedIn(): Boolean = accessToken != null

    fun isParkingPaymentModeCard(): Boolean {
        return parkingPaymentMode == "card"
    }

    /**
     * Gives the stored token only when the cached user is flagged anonymous. A null appUser or a
     * registered user yields null.
     */
    fun getGuestAccessToken(): String? {
        return if (appUser?.isAnonymous == true) {
            accessToken
        } else null
    }

    @JvmStatic
    fun saveUserSession(user: AppUser?, accessToken: String?) {
        // Both values are required. If either is null nothing is stored, and only a log line is
        // written with the token shown as "<hidden>".
        if (user != null && accessToken != null) {
            val ctx = AmParcatApp.getInstance().applicationContext
            // Loto and car-document state is dropped before the new token and user are written, so
            // data from a previous account does not leak into the new session.
            LotoSession.clearSession(ctx)
            carDocuments.resetAll()

            // The token is stored before setAppUser runs, so by the time setAppUser posts its
            // event, accessToken already returns the new token.
            saveAccessToken(accessToken)
            setAppUser(user)
        } else {
            LogUtils.LOGE(TAG, "User: $user | access token: ${if (accessToken == null) "null" else "<hidden>"}")
        }
    }

    @JvmStatic
    fun saveAccessToken(accessToken: String?) {
        // A null token removes the key, which turns isUserLoggedIn false while leaving the cached
        // user in place.
        if (accessToken == null) {
            getSessionPreference()?.edit()?.remove(ACCESS_TOKEN)?.apply()
        } else {
            getSessionPreference()?.edit()?.putString(ACCESS_TOKEN, accessToken)?.apply()
        }
    }

    /**
     * These are per-area session helpers. clearUserSession resets carDocuments, rewards and
     * campaigns, and saveUserSession also resets carDocuments.
     */
    @get:JvmName("parkingValue")
    val parking = SessionParkingUtils()
    @get:JvmName("rewardsValue")
    val rewards = SessionRewardsUtils()
    val renew = SessionRenewUtils()
    @get:JvmName("carDocumentsValue")
    var carDocuments = SessionCarDocumentsUtils()
    @get:JvmName("campaignsValue")
    val campaigns = SessionCampaignsUtils()

    // Function forms of the properties above, as Java and Kotlin callers both use them.
    fun getParking() = parking
    fun getRewards() = rewards
    fun getCarDocuments() = carDocuments
    fun getCampaigns() = campaigns

    @JvmStatic
    fun getCurrentLanguageIndex(context: Context?): Int {
        // Returns NO_LANGUAGE_SET_INDEX when no index was stored, but 0 when the preferences
        // themselves cannot be reached.
        return getSessionPreference(context)?.getInt(SELECTED_LANGUAGE_INDEX, NO_LANGUAGE_SET_INDEX) ?: 0
    }

    @JvmStatic
    fun setCurrentLanguageIndex(context: Context?, index: Int) {
        getSessionPreference(context)?.edit()?.putInt(SELECTED_LANGUAGE_INDEX, index)?.apply()
    }

    /**
     * The getter yields false when unset and null only when preferences are unreachable. In the
     * setter, the !! makes assigning null throw a NullPointerException.
     */
    @JvmStatic
    var notificationWhenExpired: Boolean?
        get() {
            return getSessionPreference()?.getBoolean(NOTIFICATION_WHEN_EXPIRED, false)
        }
        set(notificationWhenExpired) {
            getSessionPreference()?.edit()?.putBoolean(
                NOTIFICATION_WHEN_EXPIRED, notificationWhenExpired!!
            )?.apply()
        }

    @JvmStatic
    fun saveParkingPaymentMode(@ParkingPaymentMode parkingMode: String?) {
        // Passing null to putString removes the key, after which parkingPaymentMode reads back as
        // "card".
        getSessionPreference()?.edit()?.putString(PARKING_PAYMENT_MODE, parkingMode)?.apply()
    }

    /**
     * Clears all local user state: the cached user and documents, every preference key (token
     * included), push identity, Pago data, the helper sessions and Loto state. It neither calls
     * the server nor posts events; logout and onSessionExpired add those.
     */
    private fun clearUserSession() {
        appUser = null
        userDocuments.clear()
        getSessionPreference()?.edit()?.clear()?.apply()
        OneSignalHandler.logout()
        PagoHandler.clear()
        carDocuments.resetAll()
        rewards.reset()
        campaigns.reset()
        LotoTabsFragment.resetLoto(AmParcatApp.getInstance().applicationContext)
        val ctx = AmParcatApp.getInstance().applicationContext
        LotoSession.clearSession(ctx)
    }

    @JvmStatic
    fun logout(context: Context?, callApi: Boolean = true) {
        if (callApi) {
            // The logout request is created and queued before clearUserSession removes the stored
            // token. Its empty callback ignores the result. With callApi false, the session is
            // only cleared locally.
            ApiHelper.getApi().logoutV2().enqueue(ApiCallbackKt({ _, _, _, _ -> }))
        }
        clearUserSession()
        HomeActivityFlowHelper.reset(context)
    }

    @JvmStatic
    fun onSessionExpired() {
        Log.d("SessionUtils", "onSessionExpired")
        // The expiry time is recorded first, then state is cleared. SessionExpiredEvent is posted
        // last, so subscribers already see a logged-out session.
        sessionExpiredTimestamp = Calendar.getInstance().timeInMillis
        clearUserSession()
        BusHelper.getBus().post(SessionExpiredEvent())
    }

    @JvmStatic
    @JvmOverloads
    fun loadAppUser(callback: ApiCallback<BaseResponse<AppUserData>>? = null) {
        Log.d("SessionUtils", "loadAppUser")
        // A call without a callback is dropped while another load is running. A call with a
        // callback always starts a new request, so that callback is never left without a reply.
        if (loadingAppUser && callback === null) {
            return
        }
        loadingAppUser = true
        updateUser(ApiHelper.getApi().getUser(), callback)
    }

    @JvmStatic
    fun setAppUser(user: AppUser?) {
        // The field is set before the preferences write and the event, so AppUserUpdatedEvent
        // subscribers reading appUser already get the new user.
        this.appUser = user
        Log.d(TAG, "setAppUser $user")
        val editor = getSessionPreference()?.edit()
        // For a user, the JSON is stored, the event posted and the push identity logged in. For
        // null, the key is removed and push logged out, with no event posted.
        if (user != null) {
            editor?.putString("appUser", SessionUtils.gson.toJson(user))
            BusHelper.getBus().post(AppUserUpdatedEvent(user))
            OneSignalHandler.login(user)
        } else {
            editor?.remove("appUser")
            OneSignalHandler.logout()
        }
        editor?.apply()
    }

    @JvmStatic
    fun addCarNumber(carNumber: String?, callback: ApiCallback<BaseResponse<AppUserData>>?) {
        val call = ApiHelper.getApi().addCarNumber(carNumber)
        updateUser(call, callback)
    }

    fun addOrEditCar(pagoCar: BasePagoCar, callback: ApiCallback<BaseResponse<AppUserData>>?) {
        val carNumber = pagoCar.registrationNumber
        // The existing car is looked up by registration number so the request carries the app's
        // current car data alongside the Pago car. A null registration number sends no existing
        // car.
        val car = if (carNumber == null) null else appUser?.getCarWithNumber(carNumber)
        val call = ApiHelper.getApi().addOrEditCar(AddOrEditCarRequest.with(carNumber, car, pagoCar))
        updateUser(call, callback)
    }

    @JvmStatic
    fun setDefaultCarNumber(
        carNumber: String?, callback: ApiCallback<BaseResponse<AppUserData>>?
    ) {
        val call = ApiHelper.getApi().setDefaultCarNumber(carNumber)
        updateUser(call, callback)
    }

    @JvmStatic
    fun removeCarNumber(
        carNumber: String?, callback: ApiCallback<BaseResponse<AppUserData>>?
    ) {
        val call = ApiHelper.getApi().removeCarNumber(carNumber)
        updateUser(call, callback)
    }

    @JvmStatic
    fun editCarNumber(
        oldCarNumber: String?, newCarNumber: String?,
        callback: ApiCallback<BaseResponse<AppUserData>>?
    ) {
        val call = ApiHelper.getApi().editCarNumber(oldCarNumber, newCarNumber)
        updateUser(call, callback);
    }

    /**
     * Sends the given fields while keeping the car's current notification settings.
     */
    fun editCar(car: Car,
                vehicleType: VehicleType?,
                engineType: EngineType?,
                brand: Brand?,
                model: Model?,
                isDefault: Boolean,
                chassisNumber: String?,
                callback: ApiCallback<BaseResponse<AppUserData>>?) {
        editCar(car,
                vehicleType,
                engineType,
                brand,
                model,
                isDefault,
                chassisNumber,
                car.notificationsSettings,
                callback)
    }

    /**
     * Keeps every current field of the car and changes only its notification settings.
     */
    fun editCar(car: Car, notificationsSettings: CarNotificationsSettings?,
                callback: ApiCallback<BaseResponse<AppUserData>>?) {
        editCar(car,
                car.vehicleType,
                car.engineType,
                car.brand,
                car.model,
                car.isDefault,
                car.vehicleIdentificationNumber,
                notificationsSettings,
                callback)
    }

    fun editCar(car: Car,
                vehicleType: VehicleType?,
                engineType: EngineType?,
                brand: Brand?,
                model: Model?,
                isDefault: Boolean,
                chassisNumber: String?,
                notificationsSettings: CarNotificationsSettings?,
                callback: ApiCallback<BaseResponse<AppUserData>>?) {
        // isDefault travels as the text "true" or "false". A null settings object sends false for
        // email, push and SMS alike.
        val call = ApiHelper.getApi().editCar(
                car.carNumber,
                vehicleType?.id,
                engineType?.id,
                brand?.id,
                model?.id,
                if (isDefault) "true" else "false",
                chassisNumber,
                notificationsSettings != null && notificationsSettings.email,
                notificationsSettings != null && notificationsSettings.push,
                notificationsSettings != null && notificationsSettings.sms
        )
        updateUser(call, callback);
    }

    fun checkPhoneNumber(
        phoneNumber: String?,
        confirmationCode: String?,
        callback: ApiCallback<BaseResponse<AppUserData>>?
    ) {
        val call = ApiHelper.getApi().checkPhoneNumber(phoneNumber, confirmationCode)
        updateUser(call, callback)
    }

    fun removePhoneNumber(
        callback: ApiCallback<BaseResponse<AppUserData>>?
    ) {
        val call = ApiHelper.getApi().removePhoneNumber()
        updateUser(call, callback)
    }

    @JvmStatic
    fun saveNotificationSeconds(
        seconds: Int, callback: ApiCallback<BaseResponse<AppUserData>>?
    ) {
        val call = ApiHelper.getApi().saveNotificationInterval(seconds)
        updateUser(call, callback)
    }

    @JvmStatic
    fun deleteCard(
        card: Card, callback: ApiCallback<BaseResponse<AppUserData>>?
    ) {
        val call = ApiHelper.getApi().deleteCard(true, card.id, card.paymentSystem)
        updateUser(call, callback)
    }

    @JvmStatic
    fun setDefaultCard(
        card: Card, callback: ApiCallback<BaseResponse<AppUserData>>?
    ) {
        val call = ApiHelper.getApi().setCardAsDefault(true, card.id, card.paymentSystem)
        updateUser(call, callback)
    }

    @JvmStatic
    fun setAppUserAutoExtend(autoExtend: Boolean) {
        // With no callback, any error goes to the ApiCallback base handling inside updateUser.
        val call = ApiHelper.getApi().setUserAutoExtend(autoExtend)
        updateUser(call, null)
    }

    fun setAppUserAutoParking(autoParking: Boolean) {
        // The cached user is changed right away, before the request. When the reply carries a
        // user, updateUser replaces it with the server's copy.
        appUser?.autoParking = autoParking
        val call = ApiHelper.getApi().setUserAutoParking(if (autoParking) "true" else "false")
        updateUser(call, null)

    }

    fun setAppUserAutoParkingTermsAccepted(termsAccepted: Boolean,
                                           callback: ((Boolean, BaseResponse<AppUserData>?, String?, BaseErrorResponse?) -> Unit)? = null) {
        val call = ApiHelper.getApi().setUserAcceptAutoParkingTerms(if (termsAccepted) "true" else "false")
        // ApiCallbackKt.with adapts the Kotlin lambda to an ApiCallback so it can go through the
        // shared updateUser path.
        updateUser(call, ApiCallbackKt.with(callback))
    }

    fun setNotificationSettings(settings: CarNotificationsSettings?,
                                callback: ApiCallback<BaseResponse<AppUserData>>?) {
        // A null settings object sends false for all three channels.
        val call = ApiHelper.getApi().saveNotificationSettings(settings != null && settings.email,
                settings != null && settings.push,
                settings != null && settings.sms)
        updateUser(call, callback)
    }

    fun saveBillingData(billingData: BillingData, callback: ApiCallback<BaseResponse<AppUserData>>?) {
        val call = ApiHelper.getApi().saveBillingData(true,
                billingData.id,
                billingData.firstName,
                billingData.lastName,
                billingData.email,
                billingData.phoneNumber,
                billingData.address,
                billingData.city,
                billingData.county,
                billingData.type,
                billingData.cuiCif,
                billingData.companyName,
                billingData.isDefault,
                billingData.receiveEmailNotifications)
        updateUser(call, callback)
    }

    /**
     * Shared completion path for the user-changing requests. The cached user is replaced only when
     * the response contains one, yet success is still reported without it. When no caller callback
     * is given, failures fall back to the ApiCallback base handling.
     */
    private fun updateUser(call: Call<BaseResponse<AppUserData>>,
                           callback: ApiCallback<BaseResponse<AppUserData>>?) {
        call.enqueue(object : ApiCallback<BaseResponse<AppUserData>>() {
            override fun success(data: BaseResponse<AppUserData>) {
                if (data.data.user != null) {
                    setAppUser(data.data.user)
                }
                loadingAppUser = false
                callback?.success(data)
            }

            override fun failure(error: String) {
                loadingAppUser = false
                if (callback !== null) {
                    callback.failure(error);
                } else {
                    super.failure(error)
                }
            }

            override fun onFailure(call: Call<BaseResponse<AppUserData>>, throwable: Throwable) {
                Log.d("SessionUtils", "updateUser onFailure callback=" + callback)
                loadingAppUser = false
                if (callback !== null) {
                    callback.onFailure(call,throwable);
                } else {
                    super.onFailure(call, throwable)
                }
            }
        })
    }

    /**
     * Starts as an empty list and is only ever replaced by a non-null list from loadCities, which
     * is why the !! below holds. Before the first successful load, every lookup sees no cities.
     */
    private var cities: List<City>? = ArrayList()

    @JvmStatic
    fun loadCities(callback: ApiCallback<BaseResponse<CitiesResponseData>>?) {
        // On a server-reported error, the base handling runs first and the caller is told
        // afterwards. A response without cities keeps the previous list.
        ApiHelper.getApi().cities.enqueue(object : ApiCallback<BaseResponse<CitiesResponseData>>() {
            override fun success(data: BaseResponse<CitiesResponseData>) {
                if (data.data?.cities != null) {
                    cities = data.data?.cities
                }
                callback?.success(data)
            }

            override fun failure(error: String) {
                super.failure(error)
                callback?.failure(error)
            }
        })
    }

    @JvmStatic
    fun isLocationInsideCities(location: Location?): Boolean {
        if (location == null) {
            return false
        }
        for (city in cities!!) {
            val cityLocation = Location("")
            cityLocation.latitude = city.latitude
            cityLocation.longitude = city.longitude
            if (cityLocation.distanceTo(location) <= city.radius) {
                return true
            }
        }
        val bucurestiLocation = Location("")
        bucurestiLocation.latitude = (ParkingFragment.BUCURESTI_LAT_LNG.latitude)
        bucurestiLocation.longitude = (ParkingFragment.BUCURESTI_LAT_LNG.longitude)
        return (bucurestiLocation.distanceTo(location) <= 5000)
    }

    fun getCityForLatLng(latLng: LatLng?): City? {
        if (latLng == null) return null
        val location = Location("")
        location.latitude = latLng.latitude
        location.longitude = latLng.longitude
        return getCityForLocation(location)
    }

    /**
     * Returns the first city in list order whose contains accepts the location, so where cities
     * overlap, their order decides the result.
     */
    fun getCityForLocation(location: Location?): City? {
        if (location == null) {
            Log.d(TAG, "getCityForLocation location is null")
            return null
        }
        for (city in cities!!) {
            if (city.contains(location)) {
                return city
            }
        }
        Log.d(TAG, "getCityForLocation no city found")
        return null
    }

    /**
     * The callback gets null when no location is known or when the location lies outside every
     * loaded city.
     */
    fun getCityForCurrentLocation(context: Context, callback: (City?) -> Unit) {
        LocationUtils.getLastKnownLocation(context) { location ->
            val city = getCityForLocation(location)
            callback(city)
        }
    }

    fun getAppInfo(callback: ApiCallback<BaseResponse<AppInfoResponseData>>?) {
        ApiHelper.getApi().appInfo.enqueue(object : ApiCallback<BaseResponse<AppInfoResponseData>>() {
            override fun success(data: BaseResponse<AppInfoResponseData>) {
                // placesLoadRadius is overwritten only when the server sends a value; otherwise it
                // keeps its previous value, starting at 5.0.
                data.data.placesLoadRadius?.toDouble()?.let { placesLoadRadius = it }
                callback?.success(data)
            }

            override fun failure(error: String) {
                callback?.failure(error)
            }
        })
    }

    var placesLoadRadius: Double = 5.0

    /**
     * Filled by getUserDocuments, patched by saveUserDocument and emptied by clearUserSession.
     * getUserDocument returns the first entry whose _type equals the type's id.
     */
    internal val userDocuments: MutableList<UserDocument> = ArrayList()
    fun getUserDocument(type: DocumentType): UserDocument? {
        return userDocuments.find { it._type == type.id }
    }

    fun getUserDocuments(callback: ApiCallback<BaseResponse<UserDocumentsResponse>>?) {
        ApiHelper.getApi().userDocuments.enqueue(object : ApiCallback<BaseResponse<UserDocumentsResponse>>() {
            override fun success(data: BaseResponse<UserDocumentsResponse>) {
                // Replaces the cache wholesale. A response with no documents leaves it empty, and
                // the update event is posted in that case too.
                userDocuments.clear()
                data.data?.documents?.let { userDocuments.addAll(it) }
                BusHelper.getBus().post(UserDocumentsUpdatedEvent(userDocuments))
                callback?.success(data)
            }

            // failure(String) is not overridden here, so server-reported errors take the
            // ApiCallback default. Only transport failures are passed on to the caller.
            override fun onFailure(call: Call<BaseResponse<UserDocumentsResponse>>,
                                   throwable: Throwable) {
                callback?.onFailure(call, throwable)
            }
        })
    }

    fun saveUserDocument(fileType: DocumentFileType?,
                         imageFile: File?,
                         id: String?,
                         type: String?,
                         expireDate: Date?,
                         extraDetails: Map<String, String>?,
                         mediaId: String?,
                         callback: ApiCallback<BaseResponse<UserDocumentResponse>>) {
        ApiHelper.saveUserDocument(fileType, imageFile, id, type, expireDate, extraDetails, mediaId)
                .enqueue(object : ApiCallback<BaseResponse<UserDocumentResponse>>() {
                    override fun success(data: BaseResponse<UserDocumentResponse>) {
                        // Upsert keyed by _type. The first cached document of the same type is
                        // replaced; otherwise the new one is appended. The event is posted even
                        // when the response holds no document.
                        data.data?.document?.let { doc ->
                            var found = false
                            for (index in 0 until userDocuments.size) {
                                if (userDocuments[index]._type == doc._type) {
                                    userDocuments[index] = doc
                                    found = true
                                    break
                                }
                            }

                            if (!found) {
                                userDocuments.add(doc)
                            }
                        }
                        BusHelper.getBus().post(UserDocumentsUpdatedEvent(userDocuments))
                        callback.success(data)
                    }

                    override fun onFailure(call: Call<BaseResponse<UserDocumentResponse>>,
                                           throwable: Throwable) {
                        callback.onFailure(call, throwable)
                    }
                })
    }

    /**
     * Set by loadPenaltyPointsStatus. A successful response with null data resets it to null.
     */
    @get:JvmName("penaltyPointsStatusValue")
    var penaltyPointsStatus: PenaltyPointsStatusData? = null
    fun getPenaltyPointsStatus() = penaltyPointsStatus
    fun loadPenaltyPointsStatus(callback: ApiCallback<BaseResponse<PenaltyPointsStatusData>>?) {
        ApiHelper.getApi().penaltyPointsStatus.enqueue(object : ApiCallback<BaseResponse<PenaltyPointsStatusData>>() {
            override fun success(data: BaseResponse<PenaltyPointsStatusData>?) {
                penaltyPointsStatus = data?.data
                callback?.success(data)
            }

            override fun failure(error: String?) {
                callback?.failure(error)
            }
        })
    }

    /**
     * True only when a suspended licence is present and its activation_date is still null. No
     * status, or no suspension, gives false.
     */
    fun getLicenseIsSuspended(): Boolean {
        return if (penaltyPointsStatus?.suspendedLicense != null) {
            penaltyPointsStatus?.suspendedLicense?.activation_date == null
        } else {
            false
        }
    }

    @set:JvmName("pendingUserCreditsDelayedUpdateValue")
    var pendingUserCreditsDelayedUpdate = false
    fun setPendingUserCreditsDelayedUpdate(value: Boolean) {
        pendingUserCreditsDelayedUpdate = value
    }

    /**
     * After the add succeeds, the penalty status is reloaded and the caller then gets the add's
     * own response. A failed reload still reports success with that response, so the caller's
     * outcome reflects only the add.
     */
    fun addPenaltyPoints(points: Int,
                         reason: String?,
                         date: Date,
                         callback: ApiCallback<BaseResponse<BaseData>>?) {
        // The date is sent in the string form produced by FormatUtils.formatBackendDate.
        val backendDate = FormatUtils.formatBackendDate(date)
        Log.d(TAG, "addPenaltyPoints points=" + points + ", date='" + backendDate + "'")
        val call = ApiHelper.getApi().addPenaltyPoints(points, reason, backendDate)
        call.enqueue(object : ApiCallback<BaseResponse<BaseData>>() {
            override fun success(data: BaseResponse<BaseData>?) {
                loadPenaltyPointsStatus(object : ApiCallback<BaseResponse<PenaltyPointsStatusData>>() {
                    override fun success(penaltyPointsStatusBaseResponse: BaseResponse<PenaltyPointsStatusData>?) {
                        callback?.success(data)
                    }

                    override fun failure(error: String?) {
                        callback?.success(data)
                    }
                })
            }

            override fun failure(error: String?) {
                callback?.failure(error)
            }
        })
    }

    /**
     * Uses the same pattern as addPenaltyPoints: reload the status after success, then report the
     * edit's response whatever the reload's result.
     */
    fun editPenaltyPoints(pointsId: String,
                          points: Int,
                          reason: String?,
                          date: Date,
                          callback: ApiCallback<BaseResponse<BaseData>>?) {
        val backendDate = FormatUtils.formatBackendDate(date)
        Log.d(TAG, "editPenaltyPoints points=" + points + ", date='" + backendDate + "'")
        val call = ApiHelper.getApi().editPenaltyPoints(pointsId, points, reason, backendDate)
        call.enqueue(object : ApiCallback<BaseResponse<BaseData>>() {
            override fun success(data: BaseResponse<BaseData>?) {
                loadPenaltyPointsStatus(object : ApiCallback<BaseResponse<PenaltyPointsStatusData>>() {
                    override fun success(penaltyPointsStatusBaseResponse: BaseResponse<PenaltyPointsStatusData>?) {
                        callback?.success(data)
                    }

                    override fun failure(error: String?) {
                        callback?.success(data)
                    }
                })
            }

            override fun failure(error: String?) {
                callback?.failure(error)
            }
        })
    }

    /**
     * After deletion, the status is reloaded. The caller gets the delete response even if the
     * reload fails.
     */
    fun deletePenaltyPoints(pointsId: String,
                            callback: ApiCallback<BaseResponse<BaseData>>?) {
        val call = ApiHelper.getApi().deletePenaltyPoints(pointsId)
        call.enqueue(object : ApiCallback<BaseResponse<BaseData>>() {
            override fun success(data: BaseResponse<BaseData>?) {
                loadPenaltyPointsStatus(object : ApiCallback<BaseResponse<PenaltyPointsStatusData>>() {
                    override fun success(penaltyPointsStatusBaseResponse: BaseResponse<PenaltyPointsStatusData>?) {
                        callback?.success(data)
                    }

                    override fun failure(error: String?) {
                        callback?.success(data)
                    }
                })
            }

            override fun failure(error: String?) {
                callback?.failure(error)
            }
        })
    }

    fun suspendDrivingLicense(date: Date,
                              days: Int?,
                              hasDrivingProof: Boolean,
                              proofDays: Int?,
                              notes: String?,
                              callback: ApiCallback<BaseResponse<BaseData>>?) {
        // A false hasDrivingProof is sent as null rather than false. After success, the status is
        // reloaded before the caller is told.
        val call = ApiHelper.getApi()
                .suspendDrivingLicence(FormatUtils.formatBackendDate(date),
                        days, if (hasDrivingProof) true else null, proofDays, notes)
        call.enqueue(object : ApiCallback<BaseResponse<BaseData>>() {
            override fun success(data: BaseResponse<BaseData>?) {
                loadPenaltyPointsStatus(object : ApiCallback<BaseResponse<PenaltyPointsStatusData>>() {
                    override fun success(penaltyPointsStatusBaseResponse: BaseResponse<PenaltyPointsStatusData>?) {
                        callback?.success(data)
                    }

                    override fun failure(error: String?) {
                        callback?.success(data)
                    }
                })
            }

            override fun failure(error: String?) {
                callback?.failure(error)
            }
        })
    }

    fun extendDrivingProof(licenseId: String,
                           date: Date,
                           days: Int,
                           notes: String?,
                           callback: ApiCallback<BaseResponse<BaseData>>?) {
        // The status is reloaded after success, and the extension's own response goes to the
        // caller either way.
        val call = ApiHelper.getApi()
                .extendDrivingProof(licenseId, FormatUtils.formatBackendDate(date), days, notes)
        call.enqueue(object : ApiCallback<BaseResponse<BaseData>>() {
            override fun success(data: BaseResponse<BaseData>?) {
                loadPenaltyPointsStatus(object : ApiCallback<BaseResponse<PenaltyPointsStatusData>>() {
                    override fun success(penaltyPointsStatusBaseResponse: BaseResponse<PenaltyPointsStatusData>?) {
                        callback?.success(data)
                    }

                    override fun failure(error: String?) {
                        callback?.success(data)
                    }
                })
            }

            override fun failure(error: String?) {
                callback?.failure(error)
            }
        })
    }

    fun activateLicense(licenseId: String,
                        date: Date,
                        notes: String?,
                        callback: ApiCallback<BaseResponse<BaseData>>?) {
        // The status is reloaded after success, so getLicenseIsSuspended reflects the activation
        // once the reload lands.
        val call = ApiHelper.getApi()
                .activateDrivingLicence(licenseId, FormatUtils.formatBackendDate(date), notes)
        call.enqueue(object : ApiCallback<BaseResponse<BaseData>>() {
            override fun success(data: BaseResponse<BaseData>?) {
                loadPenaltyPointsStatus(object : ApiCallback<BaseResponse<PenaltyPointsStatusData>>() {
                    override fun success(penaltyPointsStatusBaseResponse: BaseResponse<PenaltyPointsStatusData>?) {
                        callback?.success(data)
                    }

                    override fun failure(error: String?) {
                        callback?.success(data)
                    }
                })
            }

            override fun failure(error: String?) {
                callback?.failure(error)
            }
        })
    }

    fun getRunningSubscription(details: PlaceDetailsData?,
                               place: Place?,
                               carNumber: String): ParkingSubscription? {
        // Returns null when the place or its area id is missing, even if details carry a
        // subscription.
        val areaId = place?.area?.id ?: return null
        // A subscription from details takes precedence. Otherwise the first running user
        // subscription for the same car and area is used.
        var subscription: ParkingSubscription? = details?.subscription

        if (subscription == null) {
            for (sub in appUser?.subscriptions ?: emptyList()) {
                if ((sub.isRunning) && (sub.carNumber == carNumber)
                        && sub.isForArea(areaId)) {
                    subscription = sub
                    break
                }
            }
        }

        if (subscription != null) {
            Log.d(TAG, "getRunningSubscription found sub")
            // Subscription times are in seconds, hence the multiplication by 1000 before building
            // a Date.
            subscription.startDate?.let { startDate ->
                Log.d(TAG, "getRunningSubscription start=" +
                        FormatUtils.dayTimeFormat.format(Date(startDate * 1000)))
            }

            Log.d(TAG, "getRunningSubscription end=" +
                    FormatUtils.dayTimeFormat.format(Date(subscription.endDate * 1000)))
        } else {
            Log.d("ParkingFragmentHelper", "getRunningSubscription no subscriptions found")
        }

        return subscription
    }

    /**
     * Builds the run of back-to-back subscriptions for one car and area, starting from a running
     * one, so the caller can treat them as one continuous period.
     */
    fun getRunningChainedSubscription(details: PlaceDetailsData?,
                                      place: Place?,
                                      carNumber: String): ChainedSubscription? {
        if (place == null) return null
        val areaId = place.area?.id ?: return null

        val unchainedSubs = mutableListOf<ParkingSubscription>()
        for (sub in appUser?.subscriptions ?: emptyList()) {
            // Only subscriptions that are not expired, for this car and for this area, are
            // considered.
            if (!sub.isExpired && sub.carNumber == carNumber
                    && sub.isForArea(areaId)) {
                unchainedSubs.add(sub)
            }
        }
        // Sorted by start time, so the chain is built in time order. A null startDate sorts first.
        unchainedSubs.sortBy { it.startDate }

        val chainedSubs = mutableListOf<ParkingSubscription>()
        for (sub in unchainedSubs) {
            // Only a running subscription can open the chain. Non-running ones seen before that
            // reach the else branch with no previous entry and are skipped.
            if (chainedSubs.isEmpty() && sub.isRunning) {
                // first subscription that needs to be running
                chainedSubs.add(sub)
            } else {
                val lastAddedSub = chainedSubs.lastOrNull()
                // a subscription starting within 300 seconds of the previous one's end counts as chained
                if (lastAddedSub != null
                        && (sub.endDate >= lastAddedSub.endDate)
                        && (lastAddedSub.endDate + 300
                                > (sub.startDate ?: 0L)
                                || place.areSubscriptionsChained(lastAddedSub, sub))) {
                    chainedSubs.add(sub)
                }
            }
        }

        if (chainedSubs.isEmpty()) {
            return null
        } else {
            // The start comes from the first entry. Every added entry ends no earlier than the one
            // before it, so the last entry's end is the latest in the chain.
            return ChainedSubscription(
                    chainedSubs,
                    chainedSubs.first().startDate,
                    chainedSubs.last().endDate
            )
        }
    }

    /**
     * Result of getRunningChainedSubscription: the chained subscriptions in order, plus the period
     * they cover in seconds.
     */
    data class ChainedSubscription(
            val subscriptions: List<ParkingSubscription>,
            val startDate: Long?,
            val endDate: Long
    )
}
