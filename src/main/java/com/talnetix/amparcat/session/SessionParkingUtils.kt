/*
 * Keeps the session's parking state: one active parking and a list of bookings, filled from the
 * parking API and changed by the create, stop and auto-extend calls. Each change goes through
 * setActiveParking or updateBooking, and both post ActiveParkingUpdatedEvent on the bus.
 * setActiveParking also starts a handler timer that drops the parking at its end and resets two
 * AlarmManager broadcasts to AlarmReceiver. The request methods read the order from
 * PlaceOrder.getCurrentOrder() and answer through optional callbacks with either data or an error
 * string. ActiveParkingLoader repeats loadActiveParking until a parking appears or its tries run
 * out.
 */
package com.talnetix.amparcat.session

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.Log
import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.events.ActiveParkingUpdatedEvent
import com.talnetix.amparcat.model.events.StartCounterEvent
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.CreateParkingSMSV2ResponseData
import com.talnetix.amparcat.model.responses.CreateParkingV2ResponseData
import com.talnetix.amparcat.model.responses.ParkingResponseData
import com.talnetix.amparcat.model.responses.ParkingsResponseData
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.utils.AlarmReceiver
import com.talnetix.amparcat.utils.AmParcatApp
import com.talnetix.amparcat.utils.AnalyticsUtils
import com.talnetix.amparcat.utils.AsyncUtils
import com.talnetix.amparcat.utils.BusHelper
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.order.PlaceOrder
import java.util.Calendar
import java.util.concurrent.TimeUnit

class SessionParkingUtils {
    companion object {
        private const val TAG = "SessionParkingUtils"
        /**
         * Request codes 10 and 20 keep the reminder alarm and the expiry alarm apart, so setting
         * or cancelling one leaves the other in place.
         */
        private const val PENDING_INTENT_ID = 10
        private const val PENDING_EXPIRE_INTENT_ID = 20
        /**
         * Ten minutes in seconds: the smallest gap between a parking's end and its place's
         * schedule end that still allows an extension.
         */
        const val PARKING_EXTENSION_THRESHOLD_S = 60 * 10
        /**
         * These keys name the extras placed on the Intent that AlarmReceiver gets.
         */
        const val ACTIVE_PARKING_ADDRESS = "active_parking_address"
        const val ACTIVE_PARKING_AREA = "active_parking_area"
        const val EXPIRED_NOTIFICATION = "expired_notification"
    }
    /**
     * Holds the last parking accepted by setActiveParking; read it through activeParking so that a
     * stopped parking is hidden.
     */
    private var storedParking: Parking? = null

    val activeParking: Parking?
        get() {
            if (this.storedParking != null) {
                Log.d(TAG, "get_activeParking isRunning=${this.storedParking!!.isRunning}")
                // A parking that has stopped running is hidden but stays stored until the next
                // setActiveParking call.
                if (!this.storedParking!!.isRunning) {
                    return null
                }
            }

            // Every read through this getter marks the parking to be centered on the map, so a
            // caller that wants otherwise must set the flag after reading.
            storedParking?.shouldCenterOnPosition=true
            return storedParking
        }

    fun getHasActiveParkingOrBooking() = getActiveParkingOrBooking() != null

    fun getActiveParkingOrBooking(): Parking? {
        var parking = activeParking

        if (parking != null && !parking.isRunning) {
            parking = null
        }

        // When there is no running parking, the first running booking for the user's default car
        // is used. With no app user, only bookings whose carNumber is null match.
        if (parking == null) {
            for (booking in this.bookings) {
                if (booking.carNumber == SessionUtils.appUser?.defaultCarNumber) {
                    if (booking.isRunning) {
                        parking = booking
                        break
                    }
                }
            }
        }

        parking?.shouldCenterOnPosition=true
        return parking
    }

    fun getActiveParkingOrBookingAtPlace(place: Place?): Parking? {

        val parking = activeParking
        if (parking != null) {
            Log.d(TAG, "getActiveParkingOrBookingAtPlace found active parking")
            if (parking.isRunning) {
                parking.shouldCenterOnPosition=true
                return parking
            }
        }
        // A null place skips the booking search, so only a running parking can be returned.
        if (place == null) {
            return null
        }

        var booking: Parking? = null
        for (bookedParking in this.bookings) {
            if (bookedParking.carNumber == SessionUtils.appUser?.defaultCarNumber) {
                if (bookedParking.place?.id == place.id) {
                    if (bookedParking.isRunning) {
                        booking = bookedParking
                        break
                    }
                }
            }
        }

        Log.d(TAG, "getActiveParkingOrBookingAtPlace found booking=${booking}")

        if (booking == null) {
            return null
        }

        // A booking found at a place is not centered, unlike the active parking returned above.
        booking.shouldCenterOnPosition=false
        return booking
    }

    private val mHandler = Handler()

    /**
     * Posted by setActiveParking to fire at the parking's end, so activeParking goes back to null
     * without a reload.
     */
    private val mDiscardActiveParkingRunnable = Runnable {
        Log.d(TAG, "mDiscardActiveParkingRunnable")
        setActiveParking(null)
    }

    var initializingActiveParking = false
        private set

    var bookings = ArrayList<Parking>()
        private set

    fun setActiveParking(parking: Parking?) {
        Log.d(TAG, "setActiveParking $parking")
        // The timer from an earlier parking is removed first; without this it could clear a newer
        // parking when the old end time arrives.
        mHandler.removeCallbacks(mDiscardActiveParkingRunnable)
        if (parking != null) {
            Log.d(TAG, "setActiveParking isActive=${parking.isActive}, isRunning=${parking.isRunning}")
        }
        // Only a parking that is both active and running is kept, so a stopped or inactive one
        // passed in clears the state.
        storedParking =
            if (parking?.isActive == true && parking.isRunning) parking
            else null

        activeParking?.apply {
            // endDate is in epoch seconds and the clock in milliseconds. With endDate*1000 600,000
            // ms ahead of now, the discard runs in 10 minutes.
            val delayMillis = endDate * 1000 - System.currentTimeMillis()
            mHandler.postDelayed(mDiscardActiveParkingRunnable, delayMillis)
            updateParkingNotification()
        }

        // Posted even when the parking was rejected, so listeners also see the clearing.
        BusHelper.getBus().post(ActiveParkingUpdatedEvent())
    }

    fun updateBooking(parking: Parking?) {
        if (parking != null) {
            // Any entry with the same id is removed first, so the list never holds two copies of
            // one booking. An inactive update only removes it.
            bookings.removeIf {
                it.id == parking.id
            }
            if (parking.isActive) {
                bookings.add(parking)
            }
        }

        BusHelper.getBus().post(ActiveParkingUpdatedEvent())
    }

    fun loadActiveParking(
        atInit: Boolean = false,
        callback: ((parking: Parking?, error: String?) -> Unit)? = null
    ) {
        Log.d(TAG, "loadActiveParking")

        if (atInit) {
            // Only a call with atInit sets this flag; both the success and the failure path clear
            // it, whatever set it.
            initializingActiveParking = true
        }

        // Only the one page asked for here is read, so parkings beyond it are not seen.
        ApiHelper.getApi().getParkings(0, 10).enqueue(object : ApiCallback<BaseResponse<ParkingsResponseData>>() {
            override fun success(data: BaseResponse<ParkingsResponseData>?) {
                initializingActiveParking = false
                // Bookings are rebuilt on success only; after a failure the old list and the old
                // active parking stay.
                bookings.clear()
                var parking: Parking? = null
                data?.data?.parkings?.forEach {
                    // Parkings are sorted by their place's config type: bookings go to the list,
                    // and any other parking that is active and running becomes the candidate. If
                    // several qualify, the last one wins.
                    if (it.place?.config?.type == "Booking") {
                        if (it.isActive) {
                            bookings.add(it)
                        }
                    } else if (it.isActive && it.isRunning) {
                        parking = it
                    }
                }
                setActiveParking(parking)

                // The callback gets the getter's value, which is null when setActiveParking
                // rejected the parking.
                callback?.invoke(activeParking, null)
            }

            override fun failure(error: String?) {
                super.failure(error)
                initializingActiveParking = false
                callback?.invoke(null, error)
            }
        })
    }

    fun createParking(
        handler: Handler? = null,
        cardId: String? = PlaceOrder.getCurrentOrder().card?.id,
        googlePayToken: String? = null,
        callback: ((data: CreateParkingV2ResponseData?, error: String?) -> Unit)? = null
    ) {
        val currentOrder = PlaceOrder.getCurrentOrder()
        Log.d(TAG, "createParking startDate=${FormatUtils.formatBackendDate(currentOrder.startDate)}")

        // A null car number on the order falls back to the user's default car. Missing coordinates
        // are sent as 0.0, an empty payment_processor is sent as null, and only the last chained
        // subscription id is sent.
        ApiHelper.getApi().createParkingV2(
            currentOrder.carNumber ?: SessionUtils.appUser?.defaultCarNumber,
            currentOrder.place?.id,
            null,
            currentOrder.duration,
            currentOrder.coordinates?.latitude ?: 0.0,
            currentOrder.coordinates?.longitude ?: 0.0,
            currentOrder.parking?.id,
            currentOrder.paymentMode,
            currentOrder.paymentOption?.id,
            cardId,
            currentOrder.autoExtend,
            SessionUtils.accessToken,
            currentOrder.fleet?.id,
            currentOrder.timeLimited,
            FormatUtils.formatBackendDate(currentOrder.startDate),
            if (currentOrder.paymentOption?.payment_processor.isNullOrEmpty()) null else currentOrder.paymentOption?.payment_processor,
            currentOrder.chainedSubscription?.subscriptions?.lastOrNull()?.id,
            googlePayToken
        ).enqueue(object : ApiCallback<BaseResponse<CreateParkingV2ResponseData>>() {
            override fun success(data: BaseResponse<CreateParkingV2ResponseData>?) {
                data?.data?.parking?.let {
                    setActiveParking(it)
                    // The handler is passed on to the rewards refresh, and the refresh runs only
                    // when a parking comes back.
                    SessionUtils.rewards.loadCountExpecting(handler)
                }
                data?.data?.user?.let {
                    SessionUtils.setAppUser(it)
                }
                // A new subscription without an updated user in the response triggers a separate
                // user reload.
                if (data?.data?.subscription != null && data?.data?.user == null) {
                    SessionUtils.loadAppUser()
                }

                // The counter event and the analytics event go out on every success, even when the
                // response holds no parking.
                BusHelper.getBus().post(StartCounterEvent())
                AnalyticsUtils.ParkingFlow.trackParkingEvent("Parcare cu Success")
                callback?.invoke(data?.data, null)
            }

            override fun failure(error: String?) {
                callback?.invoke(null, error)
            }
        })
    }

    fun createBooking(
        handler: Handler?,
        cardId: String? = PlaceOrder.getCurrentOrder().card?.id,
        callback: ((data: CreateParkingV2ResponseData?, error: String?) -> Unit)? = null
    ) {
        val currentOrder = PlaceOrder.getCurrentOrder()
        // Start and end are sent in epoch seconds, with 0 for a missing date. A missing place id
        // is sent as an empty string.
        ApiHelper.getApi().createBooking(
            currentOrder.startDate?.time?.div(1000) ?: 0,
            currentOrder.endDate?.time?.div(1000) ?: 0,
            currentOrder.carTypeInt,
            currentOrder.place?.id ?: "",
            currentOrder.bookPrice,
            SessionUtils.parkingPaymentMode,
            currentOrder.carNumber,
            currentOrder.coordinates?.latitude ?: 0.0,
            currentOrder.coordinates?.longitude ?: 0.0,
            currentOrder.numberPassengers ?: 0,
            cardId,
            currentOrder.parking?.id
        ).enqueue(object : ApiCallback<BaseResponse<CreateParkingV2ResponseData>>() {
            override fun success(data: BaseResponse<CreateParkingV2ResponseData>?) {
                data?.data?.parking?.let {
                    // A created booking joins the bookings list and does not become the active
                    // parking.
                    updateBooking(it)
                    SessionUtils.rewards.loadCountExpecting(handler)
                }

                data?.data?.user?.let {
                    SessionUtils.setAppUser(it)
                }

                BusHelper.getBus().post(StartCounterEvent())
                AnalyticsUtils.ParkingFlow.trackParkingEvent("Parcare cu Success")
                callback?.invoke(data?.data, null)
            }

            override fun failure(error: String?) {
                callback?.invoke(null, error)
            }
        })
    }

    fun createParkingSms(
        callback: ((data: CreateParkingSMSV2ResponseData?, error: String?) -> Unit)? = null
    ) {
        // This first SMS step only passes the response to the callback; no state changes until
        // confirmParkingSms succeeds.
        val currentOrder = PlaceOrder.getCurrentOrder()
        ApiHelper.getApi().createParkingWithSms(
            currentOrder.carNumber,
            currentOrder.place?.id,
            null,
            currentOrder.duration,
            currentOrder.coordinates?.latitude ?: 0.0,
            currentOrder.coordinates?.longitude ?: 0.0,
            currentOrder.parking?.id,
            currentOrder.paymentMode,
            currentOrder.paymentOption?.id,
            null,
            currentOrder.autoExtend,
            SessionUtils.accessToken,
            currentOrder.fleet?.id,
            currentOrder.timeLimited,
            FormatUtils.formatBackendDate(currentOrder.startDate)
        ).enqueue(object : ApiCallback<BaseResponse<CreateParkingSMSV2ResponseData>>() {
            override fun success(data: BaseResponse<CreateParkingSMSV2ResponseData>?) {
                callback?.invoke(data?.data, null)
            }

            override fun failure(error: String?) {
                callback?.invoke(null, error)
            }
        })
    }

    fun confirmParkingSms(
        parkingId: String,
        success: Boolean,
        callback: ((data: CreateParkingSMSV2ResponseData?, error: String?) -> Unit)? = null
    ) {
        ApiHelper.getApi().confirmParkingWithSms(parkingId, success).enqueue(object : ApiCallback<BaseResponse<CreateParkingSMSV2ResponseData>>() {
            override fun success(data: BaseResponse<CreateParkingSMSV2ResponseData>?) {
                data?.data?.parking?.let {
                    // A confirmed SMS parking goes through the same state, rewards, user and event
                    // updates as a card parking.
                    setActiveParking(it)
                    SessionUtils.rewards.loadCount()
                }
                data?.data?.user?.let {
                    SessionUtils.setAppUser(it)
                }

                BusHelper.getBus().post(StartCounterEvent())
                AnalyticsUtils.ParkingFlow.trackParkingEvent("Parcare cu Success")
                callback?.invoke(data?.data, null)
            }

            override fun failure(error: String?) {
                callback?.invoke(null, error)
            }
        })
    }

    private fun handleUpdateParking(
        result: BaseResponse<ParkingResponseData?>? = null,
        error: String? = null,
        requiresUserUpdate: Boolean = false,
        callback: (result: BaseResponse<ParkingResponseData?>?, error: String?) -> Unit
    ) {
        // A failed request has no result, so only the callback runs and the stored state stays as
        // it was.
        result?.data?.let {
            val parking = it.parking
            Log.d(TAG, "handleUpdateParking parking=$parking")
            if (parking != null) {
                // Bookings are told apart by their place's config type and update the list; any
                // other parking replaces the active one.
                if (parking.place?.config?.type == "Booking") {
                    updateBooking(parking)
                } else {
                    setActiveParking(parking)
                }
            } else {
                // With no parking in the response, the whole list is reloaded. The callback below
                // runs before that reload finishes.
                loadActiveParking()
            }

            // The user comes from the response when present; otherwise it is fetched again.
            it.user?.let { user ->
                SessionUtils.setAppUser(user)
            } ?: run {
                SessionUtils.loadAppUser()
            }
        }

        callback.invoke(result, error)
    }

    fun stopParking(parkingId: String,
                    callback: (result: BaseResponse<ParkingResponseData?>?, error: String?) -> Unit) {
        ApiHelper.getApi().stopParking(parkingId).enqueue(object : ApiCallback<BaseResponse<ParkingResponseData?>>() {
            override fun success(data: BaseResponse<ParkingResponseData?>?) {
                // The stop result updates local state through handleUpdateParking before the
                // caller's callback gets it.
                handleUpdateParking(data, null, callback = callback)
            }

            override fun failure(error: String?) {
                super.failure(error)
                handleUpdateParking(null, error, callback = callback)
            }
        })
    }

    fun setParking(
        parkingId: String,
        autoExtend: Boolean,
        callback: (result: BaseResponse<ParkingResponseData?>?, error: String?) -> Unit
    ) {
        // The auto-extend flag is sent for this parking, and the answer is handled the same way as
        // a stop.
        ApiHelper.getApi().autoExtendParking(parkingId, autoExtend).enqueue(object : ApiCallback<BaseResponse<ParkingResponseData?>>() {
            override fun success(data: BaseResponse<ParkingResponseData?>?) {
                handleUpdateParking(data, null, callback = callback)
            }

            override fun failure(error: String?) {
                super.failure(error)
                handleUpdateParking(null, error, callback = callback)
            }
        })
    }

    fun canActiveParkingBeExtended(): Boolean {
        val activeParking = activeParking ?: return false
        // A booking can always be extended. A parking needs its place's first schedule, and with
        // none, extension is refused.
        if (activeParking.place?.config?.type == "Booking") {
            return true
        }
        val schedule = activeParking.place?.schedules?.firstOrNull() ?: return false

        // The schedule end is taken as seconds since midnight and set on today's date. For
        // example, 66600 gives hour 18 and minute 1110 % 60 = 30, so 18:30.
        val scheduleEnd = Calendar.getInstance()
        scheduleEnd[Calendar.HOUR_OF_DAY] = TimeUnit.SECONDS.toHours(schedule.endTime.toLong()).toInt()
        scheduleEnd[Calendar.MINUTE] = (TimeUnit.SECONDS.toMinutes(schedule.endTime.toLong()) % 60).toInt()
        scheduleEnd[Calendar.SECOND] = 0
        scheduleEnd[Calendar.MILLISECOND] = 0

        // The gap is the schedule end in epoch seconds minus endDate. A parking ending at 18:15
        // under an 18:30 end has 900 > 600 and can be extended; one ending at 18:25 has 300 and
        // cannot.
        val secondsBeforeScheduleEnd = TimeUnit.MILLISECONDS.toSeconds(scheduleEnd.timeInMillis) - activeParking.endDate
        return secondsBeforeScheduleEnd > PARKING_EXTENSION_THRESHOLD_S
    }

    fun clearParkingNotification(parking: Parking){
        // Alarm matching compares request code and component, not extras, so any parking cancels
        // the alarms set for an earlier one.
        cancelScheduledNotification(notificationPendingIntent(parking, PENDING_INTENT_ID, false))
        cancelScheduledNotification(notificationPendingIntent(parking, PENDING_EXPIRE_INTENT_ID, true))
    }

    /**
     * The PendingIntent of one of the parking's two alarms, the same for setting and cancelling it.
     */
    private fun notificationPendingIntent(parking: Parking, requestCode: Int, expired: Boolean): PendingIntent =
        PendingIntent.getBroadcast(
            AmParcatApp.getInstance(),
            requestCode, Intent(AmParcatApp.getInstance(), AlarmReceiver::class.java).apply {
                // FLAG_UPDATE_CURRENT puts these extras in place of those on an existing
                // PendingIntent with the same request code.
                putExtra(ACTIVE_PARKING_ADDRESS, parking.place?.name)
                putExtra(ACTIVE_PARKING_AREA, parking.place?.area?.name)
                putExtra(EXPIRED_NOTIFICATION, expired)
            },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

    /**
     * Cancels both alarms for the current active parking and sets them again: the reminder the
     * user's notification interval (in seconds) before the end, the expiry notification at the
     * end. Does nothing when there is none.
     */
    fun updateParkingNotification() {
        val activeParking = activeParking ?: return
        clearParkingNotification(activeParking)
        val interval = SessionUtils.appUser?.notificationInterval ?: 0
        // With endDate 10,000 s and an interval of 300, the reminder fires at 9,700,000 ms. An
        // interval of 0 puts it at the same time as the expiry alarm.
        scheduleNotification(activeParking, PENDING_INTENT_ID, false, (activeParking.endDate - interval) * 1000)
        scheduleNotification(activeParking, PENDING_EXPIRE_INTENT_ID, true, activeParking.endDate * 1000)
    }

    /**
     * Sets one of the parking's alarms. A time already past sets nothing, so a reminder is not
     * shown late at each update.
     */
    private fun scheduleNotification(parking: Parking, requestCode: Int, expired: Boolean, atMillis: Long) {
        if (atMillis <= System.currentTimeMillis()) return
        val alarmManager = AmParcatApp.getInstance().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // AlarmManager.set may be delivered late by the system.
        alarmManager.set(AlarmManager.RTC_WAKEUP, atMillis, notificationPendingIntent(parking, requestCode, expired))
    }

    private fun cancelScheduledNotification(intent: PendingIntent) {
        val alarmManager = AmParcatApp.getInstance().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(intent)
    }

    // Retries loading the active parking until one is found or maxRetries is reached
    class ActiveParkingLoader(
        private val maxRetries: Int = 10,
        private val delay: Long = 2000,
        private val callback: (parking: Parking?, error: String?) -> Unit
    ) {
        private var numTries = 0

        init {
            handleLoad()
        }

        fun handleLoad() {
            // The count goes up before the request, so with maxRetries 10 at most ten loads run,
            // with nine waits of delay between them (18 s by default).
            numTries ++

            Log.d("ActiveParkingLoader", " load try $numTries/$maxRetries")

            // Any error from a try that still has retries left is dropped and the load is
            // repeated; only the final try's error reaches the callback.
            SessionUtils.parking.loadActiveParking(atInit = false) { parking, error ->
                if (parking == null && numTries < maxRetries) {
                    // Waits for delay before repeating, as long as no parking has been found and
                    // tries remain.
                    AsyncUtils.waitFor(delay) {
                        handleLoad()
                    }
                } else {
                    Log.d("ActiveParkingLoader", " finish with parking $parking")
                    // The callback runs once: either with the first parking found or with the last
                    // result after the final try.
                    callback.invoke(parking, error)
                }
            }
        }
    }
}
