/*
 * Keeps the signed-in user's session for the whole app: the access token, a JSON copy of the user
 * and some preferences live in one private SharedPreferences file, while cities, car documents,
 * user documents and penalty-point status are cached in memory. Almost every user change goes
 * through updateUser, which enqueues a Retrofit call, saves the returned user with setAppUser and
 * then hands the result to the caller's callback. init should run before appUser is read, because
 * appUser stays null until it is restored from preferences or replaced by a server response.
 * Caches and the stored user change on Bus events (AppUserUpdatedEvent, CarDocumentsUpdatedEvent,
 * UserDocumentsUpdatedEvent, SessionExpiredEvent) that other screens listen for.
 */
package com.talnetix.amparcat.utils

import android.content.Context
import android.content.SharedPreferences
import android.location.Location
import android.util.Log
import com.google.gson.Gson
import com.onesignal.OneSignal
import com.talnetix.amparcat.model.AppUser
import com.talnetix.amparcat.model.BillingData
import com.talnetix.amparcat.model.Car
import com.talnetix.amparcat.model.CarDocument
import com.talnetix.amparcat.model.CarNotificationsSettings
import com.talnetix.amparcat.model.Card
import com.talnetix.amparcat.model.City
import com.talnetix.amparcat.model.DocumentFileType
import com.talnetix.amparcat.model.DocumentType
import com.talnetix.amparcat.model.ParkingPaymentMode
import com.talnetix.amparcat.model.UserDocument
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.model.events.AppUserUpdatedEvent
import com.talnetix.amparcat.model.events.CarDocumentsUpdatedEvent
import com.talnetix.amparcat.model.events.SessionExpiredEvent
import com.talnetix.amparcat.model.events.UserDocumentsUpdatedEvent
import com.talnetix.amparcat.model.responses.AppInfoResponseData
import com.talnetix.amparcat.model.responses.AppUserData
import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.CarDocumentResponse
import com.talnetix.amparcat.model.responses.CarDocumentsResponse
import com.talnetix.amparcat.model.responses.CitiesResponseData
import com.talnetix.amparcat.model.responses.PenaltyPointsStatusData
import com.talnetix.amparcat.model.responses.UserDocumentResponse
import com.talnetix.amparcat.model.responses.UserDocumentsResponse
import com.talnetix.amparcat.persistance.DatabaseHelper
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.home.CarFragment
import com.talnetix.amparcat.ui.parking.ParkingFragment
import retrofit2.Call
import java.io.File
import java.util.Date

object SessionUtils {

    private val TAG = LogUtils.makeLogTag(SessionUtils::class.java)

    /**
     * Name of the one preferences file that holds every key below and the "appUser" JSON, so
     * clearing this file wipes all of them together.
     */
    private const val SESSION_PREFERENCES = "user_sh_preferences"
    private const val USER_ID = "user_id"
    private const val USER_EMAIL = "user_email"
    private const val USER_PICTURE = "user_picture"
    private const val ACCESS_TOKEN = "access_token"
    private const val PICTURE_URL = "pic_url"
    private const val USER_CAR_NUMBERS = "user_car_numbers"
    private const val USER_DEFAULT_CAR_NUMBER = "user_default_car_number"
    private const val SELECTED_LANGUAGE_INDEX = "selected_language_code"
    private const val NOTIFICATION_TIME = "notification_time"
    private const val NOTIFICATION_WHEN_EXPIRED = "notification_when_expired"
    private const val PARKING_PAYMENT_MODE = "parking_payment_mode"
    private const val AVAILABLE_CREDITS = "available_credits"
    private const val STATUS = "status"

    /**
     * Returned by getCurrentLanguageIndex when no index has been saved yet.
     */
    const val NO_LANGUAGE_SET_INDEX = -1

    /**
     * In-memory user, written only through setAppUser (or init on startup), so the memory copy and
     * the stored JSON stay in step.
     */
    @JvmStatic
    var appUser: AppUser? = null
        private set

    /**
     * Set while a user request is in flight; loadAppUser uses it to drop repeat loads that have no
     * callback. Any updateUser response resets it, including ones started by other methods.
     */
    private var loadingAppUser = false

    /**
     * Default radius, replaced by the placesLoadRadius value from getAppInfo when the server sends
     * one.
     */
    var placesLoadRadius = 5.0
    private val gson = Gson()
    var pendingUserCreditsDelayedUpdate = false

    val parking = SessionParkingUtils()

    val rewards = SessionRewardsUtils()

    /**
     * Filled by loadCities; stays empty until that succeeds, and isLocationInsideCities then falls
     * back to its fixed radius.
     */
    private var cities: List<City> = arrayListOf()

    /**
     * Cache of car documents, replaced wholesale by getCarDocuments and patched by
     * saveCarDocument. The same list object is returned to callers and put into events, so later
     * changes show up in those references too.
     */
    private val currentCarDocuments = arrayListOf<CarDocument>()

    /**
     * Cache of the user's own documents, managed the same way as currentCarDocuments by
     * getUserDocuments and saveUserDocument.
     */
    private val userDocuments = arrayListOf<UserDocument>()

    /**
     * Last status loaded by loadPenaltyPointsStatus; null until the first load and again after
     * logout.
     */
    var penaltyPointsStatus: PenaltyPointsStatusData? = null

    /**
     * With no context passed, the application context is used, so callers without a Context still
     * reach the same file.
     */
    private fun getSessionPreference(context: Context? = null): SharedPreferences? {
        return (context ?: AmParcatApp.getInstance().applicationContext)?.getSharedPreferences(
            SESSION_PREFERENCES,
            Context.MODE_PRIVATE
        )
    }

    @JvmStatic
    fun init(context: Context?) {
        // Restores the user saved by setAppUser under the "appUser" key; with nothing stored,
        // appUser keeps its current value.
        getSessionPreference(context)?.getString("appUser", null)?.let { appUserString ->
            appUser = gson.fromJson(appUserString, AppUser::class.java)
        }
    }

    @JvmStatic
    val accessToken: String?
        get() {
            // Read from preferences on every access rather than cached, so saveAccessToken and
            // clearUserSession take effect at once.
            return getSessionPreference()?.getString(ACCESS_TOKEN, null)
        }

    fun isUserLoggedIn(): Boolean {
        // Only checks that a token is stored, so an anonymous user holding a token counts as
        // logged in here.
        return getSessionPreference()?.getString(ACCESS_TOKEN, null) != null
    }

    fun getGuestAccessToken(): String? {
        // Yields a token only for an anonymous user; with a real user, or with appUser still null,
        // the result is null.
        return if (appUser?.isAnonymous == true) {
            accessToken
        } else {
            null
        }
    }

    @JvmStatic
    fun saveUserSession(user: AppUser?, accessToken: String?) {
        // Both values are needed; if either is missing nothing is saved and the previous session
        // stays as it was.
        if (user == null || accessToken == null) {
            LogUtils.LOGE(TAG, "User: $user | access token: ${if (accessToken == null) "null" else "<hidden>"}")
            return
        }
        // Car documents from a previous session are dropped before the new user is set.
        currentCarDocuments.clear()
        // The token is stored before setAppUser posts AppUserUpdatedEvent, so handlers of that
        // event that read accessToken already find the new one.
        saveAccessToken(accessToken)
        setAppUser(user)
        // Links this device's OneSignal subscription to the user's id; clearUserSession undoes the
        // link.
        OneSignal.setExternalUserId(user.id)
    }

    @JvmStatic
    fun saveAccessToken(accessToken: String?) {
        // A null token removes the key, so isUserLoggedIn then reports false.
        if (accessToken == null) {
            getSessionPreference()?.edit()?.remove(ACCESS_TOKEN)?.apply()
        } else {
            getSessionPreference()?.edit()?.putString(ACCESS_TOKEN, accessToken)?.apply()
        }
    }

    @JvmStatic
    fun setAppUser(user: AppUser?) {
        appUser = user
        val sharedPref = getSessionPreference()?.edit()
        // The event is posted only for a non-null user; clearing the user with null removes the
        // stored copy and posts nothing.
        if (user != null) {
            sharedPref?.putString("appUser", gson.toJson(user))
            BusHelper.getBus().post(AppUserUpdatedEvent(user))
        } else {
            sharedPref?.remove("appUser")
        }

        // apply() writes in the background, while the in-memory appUser was already changed above.
        sharedPref?.apply()
    }

    @JvmStatic
    fun onSessionExpired() {
        Log.d("SessionUtils", "onSessionExpired")
        // The session is cleared before the event is posted, so listeners see the logged-out state
        // when they react.
        clearUserSession()
        BusHelper.getBus().post(SessionExpiredEvent())
    }

    fun clearUserSession(){
        OneSignal.removeExternalUserId()
        // clear() empties the whole session file, so besides the token and user it also resets the
        // language index, parking payment mode and the expiry-notification flag.
        getSessionPreference()?.edit()?.clear()?.apply()
        appUser = null
    }

    @JvmStatic
    fun logout() {
        // The request is only enqueued here; the local cleanup below runs right away without
        // waiting for the reply, and both reply paths clear the session once more.
        ApiHelper.getApi().logoutV2().enqueue(object : ApiCallback<BaseResponse<BaseData>>() {

            override fun success(t: BaseResponse<BaseData>) {
                clearUserSession()
            }

            override fun failure(errorMessage: String) {
                super.failure(errorMessage)
                clearUserSession()
            }
        })

        // Memory caches, the database and rewards state are all reset so the next user starts with
        // nothing left from this one.
        currentCarDocuments.clear()
        userDocuments.clear()
        penaltyPointsStatus = null

        DatabaseHelper.clearDatabase()
        clearUserSession()
        rewards.reset()
    }

    @JvmStatic
    @JvmOverloads
    fun loadAppUser(callback: ApiCallback<BaseResponse<AppUserData>>? = null) {
        Log.d("SessionUtils", "loadAppUser")
        // A repeat call without a callback is dropped while a load is running; a call that has a
        // callback always starts a new request, so the caller is sure to be answered.
        if (loadingAppUser && callback == null) {
            return
        }
        loadingAppUser = true
        val call = ApiHelper.getApi().user
        updateUser(call, callback)
    }

    @JvmStatic
    fun getCurrentLanguageIndex(context: Context?): Int {
        // Yields NO_LANGUAGE_SET_INDEX (-1) when no index is stored, and 0 only when no
        // preferences file could be opened.
        return getSessionPreference(context)?.getInt(SELECTED_LANGUAGE_INDEX, NO_LANGUAGE_SET_INDEX)
            ?: 0
    }

    @JvmStatic
    fun setCurrentLanguageIndex(context: Context?, index: Int) {
        getSessionPreference(context)?.edit()?.putInt(SELECTED_LANGUAGE_INDEX, index)?.apply()
    }

    @JvmStatic
    var notificationWhenExpired: Boolean?
        get() {
            // Defaults to false when nothing was saved; the nullable type only reflects a missing
            // preferences file.
            return getSessionPreference()?.getBoolean(NOTIFICATION_WHEN_EXPIRED, false)
        }
        set(notificationWhenExpired) {
            // The setter requires a non-null value.
            getSessionPreference()?.edit()?.putBoolean(NOTIFICATION_WHEN_EXPIRED, notificationWhenExpired!!)?.apply()
        }

    @JvmStatic
    fun saveParkingPaymentMode(@ParkingPaymentMode parkingMode: String?) {
        // On Android, putString with null removes the key, so saving null makes parkingPaymentMode
        // fall back to "card".
        getSessionPreference()?.edit()?.putString(PARKING_PAYMENT_MODE, parkingMode)?.apply()
    }

    @JvmStatic
    @get:ParkingPaymentMode
    val parkingPaymentMode: String
        get() {
            // Example: with no mode saved, or after saving null, this yields "card" and
            // isParkingPaymentModeCard() is true.
            return getSessionPreference()?.getString(PARKING_PAYMENT_MODE,
                "card"
            ) ?: "card"
        }

    fun isParkingPaymentModeCard(): Boolean {
        return parkingPaymentMode == "card"
    }

    /**
     * Like the other car and card edits, the server returns the updated user, which updateUser
     * stores before calling the callback.
     */
    @JvmStatic
    fun addCarNumber(
        carNumber: String?,
        callback: ApiCallback<BaseResponse<AppUserData>>?
    ) {
        val call = ApiHelper.getApi().addCarNumber(carNumber)
        updateUser(call, callback)
    }

    @JvmStatic
    fun setDefaultCarNumber(
        carNumber: String?,
        callback: ApiCallback<BaseResponse<AppUserData>>?
    ) {
        // The cached documents are dropped at once; until getCarDocuments runs again,
        // getCurrentCarDocuments() returns an empty list.
        currentCarDocuments.clear()
        val call = ApiHelper.getApi().setDefaultCarNumber(carNumber)
        updateUser(call, callback)
    }

    @JvmStatic
    fun removeCarNumber(
        carNumber: String?,
        callback: ApiCallback<BaseResponse<AppUserData>>?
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
        updateUser(call, callback)
    }

    /**
     * Edits the car's attributes but resends the notification settings the car already has.
     */
    fun editCar(
        car: Car,
        vehicleType: CarFragment.VehicleType?, engineType: CarFragment.EngineType?,
        brand: CarFragment.Brand?, model: CarFragment.Model?, isDefault: Boolean,
        chassisNumber: String?,
        callback: ApiCallback<BaseResponse<AppUserData>>?
    ) {
        val notificationsSettings: CarNotificationsSettings? = car.notificationsSettings
        editCar(car, vehicleType, engineType, brand, model, isDefault, chassisNumber, notificationsSettings, callback)
    }

    /**
     * Changes only the notification settings; every other attribute is copied from the car as it
     * is now, so the request leaves them as they were.
     */
    fun editCar(car: Car, notificationsSettings: CarNotificationsSettings?, callback: ApiCallback<BaseResponse<AppUserData>>?) {
        val vehicleType: CarFragment.VehicleType? = car.vehicleType
        val engineType: CarFragment.EngineType? = car.engineType
        val brand: CarFragment.Brand? = car.brand
        val model: CarFragment.Model? = car.model
        val isDefault: Boolean = car.isDefault
        val chassisNumber: String? = car.vehicleIdentificationNumber

        editCar(car, vehicleType, engineType, brand, model, isDefault, chassisNumber, notificationsSettings, callback)
    }

    fun editCar(
        car: Car,
        vehicleType: CarFragment.VehicleType?, engineType: CarFragment.EngineType?,
        brand: CarFragment.Brand?, model: CarFragment.Model?, isDefault: Boolean,
        chassisNumber: String?, notificationsSettings: CarNotificationsSettings?, callback: ApiCallback<BaseResponse<AppUserData>>?
    ) {

        // isDefault is sent as the string "true" or "false", and null notification settings send
        // all three channels as false.
        val call = ApiHelper.getApi().editCar(
            car.carNumber, vehicleType?.id, engineType?.id, brand?.id, model?.id, if(isDefault) "true" else "false",
            chassisNumber, notificationsSettings?.email == true, notificationsSettings?.push == true, notificationsSettings?.sms == true
        )
        updateUser(call, callback)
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
        seconds: Int,
        callback: ApiCallback<BaseResponse<AppUserData>>?
    ) {
        val call = ApiHelper.getApi().saveNotificationInterval(seconds)
        updateUser(call, callback)
    }

    @JvmStatic
    fun deleteCard(
        card: Card,
        callback: ApiCallback<BaseResponse<AppUserData>>?
    ) {
        // The card's id and payment system together tell the server which card to delete.
        val call = ApiHelper.getApi().deleteCard(true, card.id, card.paymentSystem)
        updateUser(call, callback)
    }

    @JvmStatic
    fun setDefaultCard(
        card: Card,
        callback: ApiCallback<BaseResponse<AppUserData>>?
    ) {
        val call = ApiHelper.getApi().setCardAsDefault(true, card.id, card.paymentSystem)
        updateUser(call, callback)
    }

    @JvmStatic
    fun setAppUserAutoExtend(autoExtend: Boolean) {
        val call = ApiHelper.getApi().setUserAutoExtend(autoExtend)
        updateUser(call, null)
    }

    fun setAppUserAutoParking(autoParking: Boolean) {
        // The in-memory user changes before the request is sent; when the request succeeds, the
        // returned user replaces it through setAppUser.
        appUser?.setAutoParking(autoParking)
        val call = ApiHelper.getApi().setUserAutoParking(if(autoParking) "true" else "false")
        updateUser(call, null)
    }

    fun setAppUserAutoParkingTermsAccepted(
        termsAccepted: Boolean,
        callback: ((Boolean, BaseResponse<AppUserData>, String) -> Unit)? = null
    ) {
        val call = ApiHelper.getApi().setUserAcceptAutoParkingTerms(if(termsAccepted) "true" else "false")
        // The lambda is wrapped by ApiCallbackKt.with so it can act as the callback that
        // updateUser expects.
        updateUser(call, ApiCallbackKt.with(callback))
    }

    fun setNotificationSettings(
        settings: CarNotificationsSettings?,
        callback: ApiCallback<BaseResponse<AppUserData>>?
    ) {
        // A null settings object sends email, push and SMS as false.
        val call = ApiHelper.getApi().saveNotificationSettings(settings?.email == true, settings?.push == true,
            settings?.sms == true)
        updateUser(call, callback)
    }

    fun saveBillingData(
        billingData: BillingData,
        callback: ApiCallback<BaseResponse<AppUserData>>?
    ) {
        // Each billing field is sent on its own, with the record's id and default flag, and the
        // reply carries the updated user.
        val call = ApiHelper.getApi().saveBillingData(
            true,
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
            billingData.receiveEmailNotifications
        )
        updateUser(call, callback)
    }

    /**
     * Shared path for every request that returns the user: on success a user present in the reply
     * is stored and broadcast, then loadingAppUser is cleared and the caller is told. On either
     * kind of failure the caller's callback takes over from the default handling, and that default
     * runs only when no callback was given.
     */
    private fun updateUser(
        call: Call<BaseResponse<AppUserData>>,
        callback: ApiCallback<BaseResponse<AppUserData>>?
    ) {
        call.enqueue(object : ApiCallback<BaseResponse<AppUserData>>() {
            override fun success(t: BaseResponse<AppUserData>) {
                // A success reply without a user leaves appUser as it was but still counts as
                // success for the caller.
                t.data.user?.let { user -> setAppUser(user) }
                loadingAppUser = false
                callback?.success(t)
            }

            override fun failure(errorMessage: String) {
                loadingAppUser = false
                if (callback != null) {
                    callback.failure(errorMessage)
                } else {
                    super.failure(errorMessage)
                }
            }

            override fun onFailure(call: Call<BaseResponse<AppUserData>>, t: Throwable) {
                Log.d("SessionUtils", "updateUser onFailure callback=$callback")
                loadingAppUser = false
                if (callback != null) {
                    callback.onFailure(call, t)
                } else {
                    super.onFailure(call, t)
                }
            }
        })
    }

    @JvmStatic
    fun loadCities(callback: ApiCallback<BaseResponse<CitiesResponseData>>?) {
        // On success the cached list is replaced only when the reply has one; a missing list keeps
        // the old cities.
        ApiHelper.getApi().cities.enqueue(object : ApiCallback<BaseResponse<CitiesResponseData>>() {
            override fun success(t: BaseResponse<CitiesResponseData>) {
                t.data?.cities?.let { citiesList ->
                    cities = citiesList
                }
                callback?.success(t)
            }

            override fun failure(errorMessage: String) {
                // Default error handling runs first and the caller is told as well, unlike
                // updateUser, where a callback replaces the default.
                super.failure(errorMessage)
                callback?.failure(errorMessage)
            }
        })
    }

    @JvmStatic
    fun isLocationInsideCities(location: Location?): Boolean {
        // Location.distanceTo gives meters, so city.radius is compared as meters. Example: a point
        // 2,500 m from a city centre with radius 3000 returns true at once.
        cities.forEach { city ->
            val cityLocation = Location("").apply {
                latitude = city.latitude
                longitude = city.longitude
            }
            if (cityLocation.distanceTo(location) <= city.radius) {
                return true
            }
        }

        // Fall back to a 5 km radius around Oradea
        val oradeaLocation = Location("").apply {
            latitude = ParkingFragment.ORADEA_LAT_LNG.latitude
            longitude = ParkingFragment.ORADEA_LAT_LNG.longitude
        }

        // This fallback also runs when cities is empty, so before loadCities succeeds only points
        // within 5000 m of ORADEA_LAT_LNG count as inside.
        return oradeaLocation.distanceTo(location) <= 5000f
    }

    fun getCityForLocation(location: Location?): City? {
        if (location == null) {
            Log.d(TAG, "getCityForLocation location is null")
            return null
        }
        // Cities are checked in list order and the first one whose contains() accepts the location
        // is returned.
        cities.forEach { city ->
            if (city.contains(location)) {
                return city
            }
        }
        Log.d(TAG, "getCityForLocation no city found")
        return null
    }

    fun getCityForCurrentLocation(
        context: Context, callback: (City?) -> Unit
    ) {
        // The callback receives null when no location is known or when the location falls in no
        // loaded city.
        LocationUtils.getLastKnownLocation(context) { location ->
            callback(getCityForLocation(location))
        }
    }

    fun getAppInfo(callback: ApiCallback<BaseResponse<AppInfoResponseData>>?) {
        ApiHelper.getApi().appInfo.enqueue(object : ApiCallback<BaseResponse<AppInfoResponseData>>() {
            override fun success(t: BaseResponse<AppInfoResponseData>) {
                // The radius changes only when the reply carries one; otherwise the previous
                // value, 5.0 at first, stays.
                t.data.placesLoadRadius?.let { radius ->
                    placesLoadRadius = radius
                }
                callback?.success(t)
            }

            // Failure goes only to the callback, without the default error handling, and is silent
            // when callback is null.
            override fun failure(errorMessage: String) {
                callback?.failure(errorMessage)
            }
        })
    }

    /**
     * Returns the live cache, not a copy, so its contents change on later fetches and saves.
     */
    fun getCurrentCarDocuments(): List<CarDocument> {
        return currentCarDocuments
    }

    /**
     * Builds a new list with only the cached documents whose car_number equals carNumber; an
     * unknown number gives an empty list.
     */
    fun getCurrentCarDocuments(carNumber: String): List<CarDocument> {
        val carDocuments = arrayListOf<CarDocument>()
        currentCarDocuments.forEach { carDocument ->
            if (carNumber == carDocument.car_number) {
                carDocuments.add(carDocument)
            }
        }
        return carDocuments
    }

    fun getCarDocuments(carNumber: String?) {
        getCarDocuments(carNumber, null)
    }

    fun getCarDocuments(carNumber: String?,
                        callback: ApiCallback<BaseResponse<CarDocumentsResponse>>?) {
        ApiHelper.getApi().getCarDocuments(carNumber)
            .enqueue(object : ApiCallback<BaseResponse<CarDocumentsResponse>>() {
            override fun success(t: BaseResponse<CarDocumentsResponse>) {
                // The cache is replaced rather than merged, so it holds only the documents from
                // the latest fetch.
                currentCarDocuments.clear()
                t.data?.documents?.let { documents ->
                    currentCarDocuments.addAll(documents)
                }
                // The event is posted even when the reply had no documents, so listeners also
                // learn that the cache is now empty.
                BusHelper.getBus().post(CarDocumentsUpdatedEvent(currentCarDocuments))
                callback?.success(t)
            }

            // Only transport failures are forwarded; server-side errors reported through failure()
            // get ApiCallback's default handling and never reach the callback.
            override fun onFailure(call: Call<BaseResponse<CarDocumentsResponse>>, t: Throwable) {
                callback?.onFailure(call, t)
            }
        })
    }

    fun saveCarDocument(carNumber: String?, fileType: DocumentFileType?, imageFile: File?, id: String?,
                        type: String?, expireDate: Date?, extraDetails: MutableMap<String, String>?,
                        mediaId: String?, callback: ApiCallback<BaseResponse<CarDocumentResponse>>) {
        ApiHelper.saveCarDocument(carNumber, fileType, imageFile, id, type, expireDate, extraDetails, mediaId)
            .enqueue(object : ApiCallback<BaseResponse<CarDocumentResponse>>() {
                override fun success(t: BaseResponse<CarDocumentResponse>) {
                    // Upsert by _type alone: the first cached document with the same type is
                    // replaced, otherwise the new one is appended. Car number is not compared.
                    t.data?.document?.let { document ->
                        var found = false
                        // The labelled run block allows return@loop to end forEachIndexed after
                        // the first match, since forEach has no break.
                        run loop@ {
                            currentCarDocuments.forEachIndexed { index, value ->
                                if (value._type == document._type) {
                                    found = true
                                    currentCarDocuments[index] = document
                                    return@loop
                                }
                            }
                        }

                        if (!found) {
                            currentCarDocuments.add(document)
                        }
                    }

                    // Posted even when the reply had no document, in which case the cache is
                    // unchanged.
                    BusHelper.getBus().post(CarDocumentsUpdatedEvent(currentCarDocuments))
                    callback.success(t)
                }

                override fun onFailure(call: Call<BaseResponse<CarDocumentResponse>>, t: Throwable) {
                    callback.onFailure(call, t)
                }
            })
    }

    /**
     * Matches a document whose _type equals the type's id and returns the first match, or null
     * when none is cached.
     */
    fun getUserDocument(type: DocumentType): UserDocument? {
        userDocuments.forEach { document ->
            if (document._type == type.id) {
                return document
            }
        }
        return null
    }

    fun getUserDocuments(callback: ApiCallback<BaseResponse<UserDocumentsResponse>>?) {
        ApiHelper.getApi().userDocuments.enqueue(object : ApiCallback<BaseResponse<UserDocumentsResponse>>() {
            override fun success(t: BaseResponse<UserDocumentsResponse>) {
                // Same replace-then-broadcast steps as getCarDocuments, applied to the user
                // document cache.
                userDocuments.clear()
                t.data?.documents?.let { documents ->
                    userDocuments.addAll(documents)
                }
                BusHelper.getBus().post(UserDocumentsUpdatedEvent(userDocuments))
                callback?.success(t)
            }

            override fun onFailure(call: Call<BaseResponse<UserDocumentsResponse>>, t: Throwable) {
                callback?.onFailure(call, t)
            }
        })
    }

    fun saveUserDocument(
        fileType: DocumentFileType?, imageFile: File?, id: String?, type: String?, expireDate: Date?,
        extraDetails: MutableMap<String, String>?, mediaId: String?, callback: ApiCallback<BaseResponse<UserDocumentResponse>>
    ) {
        ApiHelper.saveUserDocument(fileType, imageFile, id, type, expireDate, extraDetails, mediaId)
            .enqueue(object : ApiCallback<BaseResponse<UserDocumentResponse>>() {
                override fun success(t: BaseResponse<UserDocumentResponse>) {
                    // Same upsert by _type as saveCarDocument, applied to the user document cache.
                    t.data?.document?.let { document ->
                        var found = false
                        run loop@ {
                            userDocuments.forEachIndexed { index, value ->
                                if (value._type == document._type) {
                                    found = true
                                    userDocuments[index] = document
                                    return@loop
                                }
                            }
                        }

                        if (!found) {
                            userDocuments.add(document)
                        }
                    }

                    BusHelper.getBus().post(UserDocumentsUpdatedEvent(userDocuments))
                    callback.success(t)
                }

                override fun onFailure(call: Call<BaseResponse<UserDocumentResponse>>, t: Throwable) {
                    callback.onFailure(call, t)
                }
            })
    }

    fun loadPenaltyPointsStatus(callback: ApiCallback<BaseResponse<PenaltyPointsStatusData>>?) {
        ApiHelper.getApi().penaltyPointsStatus.enqueue(object : ApiCallback<BaseResponse<PenaltyPointsStatusData>>() {
            override fun success(t: BaseResponse<PenaltyPointsStatusData>?) {
                // A success reply without data sets the status to null; failure leaves the
                // previous status in place.
                penaltyPointsStatus = t?.data
                callback?.success(t)
            }

            override fun failure(error: String?) {
                callback?.failure(error)
            }
        })
    }

    fun getLicenseIsSuspended(): Boolean {
        // Example: a suspended license whose activation_date is null counts as suspended; once
        // activation_date is set, or when there is no suspended license, the result is false.
        return penaltyPointsStatus?.suspendedLicense != null && penaltyPointsStatus?.suspendedLicense?.activation_date == null
    }

    fun addPenaltyPoints(points: Int, reason: String?, date: Date, callback: ApiCallback<BaseResponse<BaseData>>?) {
        // The date is formatted with FormatUtils.formatBackendDate before it is sent and logged.
        val dateString = FormatUtils.formatBackendDate(date)
        Log.d(TAG, "addPenaltyPoints points=$points, date='$dateString'")

        ApiHelper.getApi().addPenaltyPoints(points, reason, dateString).enqueue(object : ApiCallback<BaseResponse<BaseData>>() {
            override fun success(t: BaseResponse<BaseData>?) {
                // After a change is accepted, the status is reloaded; the caller gets the original
                // success even if the reload fails, so penaltyPointsStatus may still be stale
                // then.
                loadPenaltyPointsStatus(object : ApiCallback<BaseResponse<PenaltyPointsStatusData>>() {
                    override fun success(updateData: BaseResponse<PenaltyPointsStatusData>?) {
                        callback?.success(t)
                    }

                    override fun failure(error: String?) {
                        callback?.success(t)
                    }
                })
            }

            // Only a failure of the change itself reaches the caller as failure.
            override fun failure(error: String?) {
                callback?.failure(error)
            }
        })
    }

    fun editPenaltyPoints(pointsId: String, points: Int, reason: String?, date: Date, callback: ApiCallback<BaseResponse<BaseData>>?) {
        val dateString = FormatUtils.formatBackendDate(date)
        Log.d(TAG, "editPenaltyPoints points=$points, date='$dateString'")

        ApiHelper.getApi().editPenaltyPoints(pointsId, points, reason, dateString).enqueue(object : ApiCallback<BaseResponse<BaseData>>() {
            override fun success(t: BaseResponse<BaseData>?) {
                // Same reload-then-report steps as addPenaltyPoints.
                loadPenaltyPointsStatus(object : ApiCallback<BaseResponse<PenaltyPointsStatusData>>() {
                    override fun success(updateData: BaseResponse<PenaltyPointsStatusData>?) {
                        callback?.success(t)
                    }

                    override fun failure(error: String?) {
                        callback?.success(t)
                    }
                })
            }

            override fun failure(error: String?) {
                callback?.failure(error)
            }
        })
    }

    fun deletePenaltyPoints(pointsId: String, callback: ApiCallback<BaseResponse<BaseData>>?) {
        ApiHelper.getApi().deletePenaltyPoints(pointsId).enqueue(object : ApiCallback<BaseResponse<BaseData>>() {
            override fun success(t: BaseResponse<BaseData>?) {
                // Same reload-then-report steps as addPenaltyPoints; a failed reload still reports
                // the delete as successful.
                loadPenaltyPointsStatus(object : ApiCallback<BaseResponse<PenaltyPointsStatusData>>() {
                    override fun success(updateData: BaseResponse<PenaltyPointsStatusData>?) {
                        callback?.success(t)
                    }

                    override fun failure(error: String?) {
                        callback?.success(t)
                    }
                })
            }

            override fun failure(error: String?) {
                callback?.failure(error)
            }
        })
    }

    fun suspendDrivingLicense(date: Date, days: Int?, hasDrivingProof: Boolean, proofDays: Int?, notes: String?, callback: ApiCallback<BaseResponse<BaseData>>?) {
        // A false hasDrivingProof is sent as null rather than false.
        ApiHelper.getApi().suspendDrivingLicence(FormatUtils.formatBackendDate(date),
            days, if(hasDrivingProof) true else null, proofDays, notes).enqueue(
            object : ApiCallback<BaseResponse<BaseData>>() {
                override fun success(t: BaseResponse<BaseData>?) {
                    // The status is reloaded so that getLicenseIsSuspended reflects the new
                    // suspension when the reload succeeds.
                    loadPenaltyPointsStatus(object : ApiCallback<BaseResponse<PenaltyPointsStatusData>>() {
                        override fun success(updateData: BaseResponse<PenaltyPointsStatusData>?) {
                            callback?.success(t)
                        }

                        override fun failure(error: String?) {
                            callback?.success(t)
                        }
                    })
                }

                override fun failure(error: String?) {
                    callback?.failure(error)
                }
        })
    }

    fun extendDrivingProof(licenseId: String, date: Date, days: Int, notes: String?, callback: ApiCallback<BaseResponse<BaseData>>?) {
        ApiHelper.getApi().extendDrivingProof(licenseId, FormatUtils.formatBackendDate(date),
            days, notes).enqueue(
            object : ApiCallback<BaseResponse<BaseData>>() {
                override fun success(t: BaseResponse<BaseData>?) {
                    // Same reload-then-report steps as the other penalty-point changes.
                    loadPenaltyPointsStatus(object : ApiCallback<BaseResponse<PenaltyPointsStatusData>>() {
                        override fun success(updateData: BaseResponse<PenaltyPointsStatusData>?) {
                            callback?.success(t)
                        }

                        override fun failure(error: String?) {
                            callback?.success(t)
                        }
                    })
                }

                override fun failure(error: String?) {
                    callback?.failure(error)
                }
            })
    }

    fun activateLicense(licenseId: String, date: Date, notes: String?, callback: ApiCallback<BaseResponse<BaseData>>?) {
        ApiHelper.getApi().activateDrivingLicence(licenseId, FormatUtils.formatBackendDate(date), notes).enqueue(
            object : ApiCallback<BaseResponse<BaseData>>() {
                override fun success(t: BaseResponse<BaseData>?) {
                    // When the reload succeeds, the license gets an activation_date, so
                    // getLicenseIsSuspended turns false; if it fails, the cached status still
                    // shows the suspension.
                    loadPenaltyPointsStatus(object : ApiCallback<BaseResponse<PenaltyPointsStatusData>>() {
                        override fun success(updateData: BaseResponse<PenaltyPointsStatusData>?) {
                            callback?.success(t)
                        }

                        override fun failure(error: String?) {
                            callback?.success(t)
                        }
                    })
                }

                override fun failure(error: String?) {
                    callback?.failure(error)
                }
            })
    }
}
