/*
 * Keeps the user's current parking session and their running bookings in memory, fills them from
 * the backend, and keeps two alarms per parking in step with them. Responses from the load,
 * create, confirm, stop and auto-extend calls all end in setActiveParking or updateBooking. These
 * drop parkings that are inactive or no longer running and post ActiveParkingUpdatedEvent on the
 * bus so listeners can refresh. setActiveParking also arms a handler callback that clears the
 * parking at its endDate, and when it keeps a parking it reschedules a reminder before the end and
 * an expiry notice at the end. Readers go through getActiveParking and the derived properties,
 * which treat a stopped parking as absent and set shouldCenterOnPosition on whatever they return.
 */
package com.talnetix.amparcat.utils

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
import java.util.Calendar
import java.util.concurrent.TimeUnit

class SessionParkingUtils {

    /**
     * The single non-booking parking session. Only setActiveParking writes it, and it stores a
     * parking only if that parking was active and running when set.
     */
    private var activeParking: Parking? = null


    /**
     * Handler() with no arguments binds to the Looper of the thread that creates this object, so
     * the discard runnable runs on that thread.
     */
    private val mHandler = Handler()
    /**
     * Fires at the parking's end time. Going through setActiveParking(null) posts
     * ActiveParkingUpdatedEvent so listeners refresh; scheduled alarms are not cancelled here.
     */
    private val mDiscardActiveParkingRunnable = Runnable {
        Log.d(TAG, "mDiscardActiveParkingRunnable")
        setActiveParking(null)
    }

    /**
     * True from an atInit load until its response or failure arrives, so callers can tell that the
     * first load is still pending.
     */
    var initializingActiveParking = false
        private set

    /**
     * Prefers the running active parking; otherwise takes the first running booking, in list
     * order, whose car number equals the user's default car. For example, if the active parking
     * has stopped and two running bookings exist for the default car, the earlier one in bookings
     * is returned. Each read sets shouldCenterOnPosition = true on the result, so the returned
     * object is mutated.
     */
    val activeParkingOrBooking: Parking?
        get() {
            var bookingAtThisPlace: Parking? = getActiveParking()
            if (bookingAtThisPlace == null || !bookingAtThisPlace.isRunning) {
                bookingAtThisPlace = null
            }
            if (bookingAtThisPlace == null) {
                bookingAtThisPlace = bookings.firstOrNull {
                    it.carNumber == SessionUtils.appUser?.defaultCarNumber && it.isRunning
                }
            }
            if (bookingAtThisPlace != null) {
                bookingAtThisPlace.shouldCenterOnPosition = true
            }
            return bookingAtThisPlace
        }

    /**
     * Differs from activeParkingOrBooking in two ways: a booking must also be at the given place,
     * and a booking found here gets shouldCenterOnPosition = false while an active parking gets
     * true. A null place still returns a running active parking; only the booking search is
     * skipped.
     */
    fun getActiveParkingOrBookingAtPlace(place: Place?): Parking? {
        var bookingAtThisPlace = getActiveParking()
        if (bookingAtThisPlace != null) {
            Log.d(TAG, "getActiveParkingOrBookingAtPlace found active parking")
            if (bookingAtThisPlace.isRunning) {
                bookingAtThisPlace.shouldCenterOnPosition = true
                return bookingAtThisPlace
            }
        }
        if (place == null) {
            return null
        }
        bookingAtThisPlace = bookings.find {
            // With no appUser the right side is null, so only bookings whose carNumber is also
            // null match.
            it.carNumber == SessionUtils.appUser?.defaultCarNumber
                    && it.place?.id == place.id
                    && it.isRunning
        }
        Log.d(TAG, "getActiveParkingOrBookingAtPlace found booking=$bookingAtThisPlace")
        if (bookingAtThisPlace != null) {
            bookingAtThisPlace.shouldCenterOnPosition = false
        }
        return bookingAtThisPlace
    }

    /**
     * Reading this runs the full getter above, so it also sets shouldCenterOnPosition on the
     * parking it finds.
     */
    val hasActiveParkingOrBooking: Boolean
        get() = activeParkingOrBooking != null

    /**
     * Booking-type parkings in the order they were added. Only loadActiveParking and updateBooking
     * add to it, and both add a parking only when it is active.
     */
    val bookings: ArrayList<Parking> = ArrayList()

    /**
     * A stored parking that has stopped running is reported as null but stays stored, so each
     * later read returns null until setActiveParking replaces it. A running result has
     * shouldCenterOnPosition set to true.
     */
    fun getActiveParking(): Parking? {
        val parking = this.activeParking
        if (parking != null) {
            Log.d(TAG, "get_activeParking isRunning=${parking.isRunning}")
            if (!parking.isRunning) {
                return null
            }
        }
        this.activeParking?.shouldCenterOnPosition = true
        return this.activeParking
    }

    fun setActiveParking(parking: Parking?) {
        Log.d(TAG, "setActiveParking $parking")
        // Removing the pending discard first stops an earlier parking's runnable from clearing a
        // newer parking at the older end time.
        mHandler.removeCallbacks(mDiscardActiveParkingRunnable)
        if (parking != null) {
            Log.d(TAG, "setActiveParking isActive=${parking.isActive}, isRunning=${parking.isRunning}")
        }
        // Anything not both active and running, including null, clears the field.
        this.activeParking = if (parking?.isActive == true && parking.isRunning) {
            parking
        } else {
            null
        }
        // Relăm runnable-ul doar dacă avem activeParking
        if (getActiveParking() != null) {
            // endDate is in seconds and the handler delay is in milliseconds. For example, endDate
            // 1,000,000 s with the clock at 999,400,000 ms gives a 600,000 ms (10 minute) delay.
            val timeToDiscardUiMs = (getActiveParking()!!.endDate * 1000) - System.currentTimeMillis()
            mHandler.postDelayed(mDiscardActiveParkingRunnable, timeToDiscardUiMs)
            // Alarms are rescheduled only when a parking is kept. Clearing the parking does not
            // cancel them; clearParkingNotification does that separately.
            updateParkingNotification()
        }
        // Posted on every call, clears included, so listeners also refresh when the parking goes
        // away.
        BusHelper.getBus().post(ActiveParkingUpdatedEvent())
    }

    /**
     * Replaces any booking with the same id. An inactive parking is removed and not added back,
     * which is how an ended booking leaves the list. A null argument only posts the event.
     */
    fun updateBooking(parking: Parking?) {
        if(parking != null) {
            bookings.removeIf { it.id == parking.id }
            if (parking.isActive) {
                bookings.add(parking)
            }
        }
        BusHelper.getBus().post(ActiveParkingUpdatedEvent())
    }

    fun loadActiveParking(
        atInit: Boolean = false, // means app init
        callback: ((Parking?, String?) -> Unit)? = null
    ) {
        Log.d(TAG, "loadActiveParking")
        if (atInit) {
            initializingActiveParking = true
        }
        // Requests getParkings(0, 10) and rebuilds both the bookings and the active parking from
        // that one response.
        ApiHelper.getApi().getParkings(0, 10).enqueue(object : ApiCallback<BaseResponse<ParkingsResponseData>>() {
            override fun success(baseResponse: BaseResponse<ParkingsResponseData>?) {
                initializingActiveParking = false
                // Clearing before parsing makes a successful response replace the whole list. A
                // response with no data leaves bookings empty and the active parking null.
                bookings.clear()
                var activeParking: Parking? = null
                baseResponse?.data?.parkings?.forEach { parking ->
                    if (parking.place?.config?.type == "Booking") {
                        if(parking.isActive) {
                            bookings.add(parking)
                        }
                    } else if (parking.isActive && parking.isRunning) {
                        // Among non-booking parkings that are active and running, the last one in
                        // response order wins.
                        activeParking = parking
                    }
                }
                setActiveParking(activeParking)
                // The callback gets the value after setActiveParking's own checks, so it may be
                // null even on success.
                callback?.invoke(getActiveParking(), null)
            }

            override fun failure(error: String?) {
                super.failure(error)
                // On failure the bookings and the active parking keep their earlier values; only
                // the flag is reset.
                initializingActiveParking = false
                callback?.invoke(null, error)
            }
        })
    }

    /**
     * The default cardId is evaluated at call time from the current order. All other fields come
     * from PlaceOrder.getCurrentOrder(). Missing coordinates are sent as 0.0, and startDate is
     * formatted with FormatUtils.formatBackendDate.
     */
    fun createParking(
        cardId: String? = PlaceOrder.getCurrentOrder().card?.id,
        callback: ((CreateParkingV2ResponseData?, String?) -> Unit)? = null
    ) {
        val order = PlaceOrder.getCurrentOrder()

        ApiHelper
            .getApi()
            .createParkingV2(
                order.carNumber,
                order.place?.id,
                null,
                order.duration,
                order.coordinates?.latitude ?: 0.0,
                order.coordinates?.longitude ?: 0.0,
                order.parking?.id,
                order.paymentMode,
                order.paymentOption?.id,
                cardId,
                order.autoExtend,
                SessionUtils.getAccessToken(),
                order.fleet?.id,
                order.timeLimited,
                FormatUtils.formatBackendDate(order.startDate)
            )
            .enqueue(object : ApiCallback<BaseResponse<CreateParkingV2ResponseData>>() {
                override fun success(baseResponse: BaseResponse<CreateParkingV2ResponseData>?) {

                    // The returned parking goes through setActiveParking, so a parking that comes
                    // back inactive or not running clears the active one. Rewards are reloaded
                    // only when a parking is present.
                    baseResponse?.data?.parking?.let { parking ->
                        setActiveParking(parking)
                        SessionUtils.getRewards().loadCount()
                    }

                    // Update user balance
                    baseResponse?.data?.user?.let { appUser ->
                        SessionUtils.appUser = appUser
                    }

                    // StartCounterEvent and the analytics event are posted on every successful
                    // response, even one without parking data.
                    BusHelper.getBus().post(StartCounterEvent())

                    AnalyticsUtils.ParkingFlow
                        .trackParkingEvent("Parcare cu Success")

                    callback?.invoke(baseResponse?.data, null)
                }

                // Failure only forwards the error; stored state is unchanged.
                override fun failure(error: String?) {
                    callback?.invoke(null, error)
                }
            })
    }

    fun createBooking(
        cardId: String? = PlaceOrder.getCurrentOrder().card?.id,
        callback: ((CreateParkingV2ResponseData?, String?) -> Unit)? = null
    ) {
        // Dates are converted from milliseconds to whole seconds by integer division (90,500 ms
        // becomes 90 s), and a missing date is sent as 0. A missing place id is sent as an empty
        // string and missing passengers as 0. The payment mode comes from SessionUtils, not from
        // the order.
        val order = PlaceOrder.getCurrentOrder()

        ApiHelper
            .getApi()
            .createBooking(
                startDateSeconds = (order.startDate?.time ?: 0L) / 1000,
                endDateSeconds = (order.endDate?.time ?: 0L) / 1000,
                carType = order.carTypeInt,
                slotIdentifier = order.place?.id ?: "",
                ticketPrice = order.bookPrice,
                paymentMode = SessionUtils.getParkingPaymentMode(),
                carNumber = order.carNumber,
                long = order.coordinates?.longitude ?: 0.0,
                lat = order.coordinates?.latitude ?: 0.0,
                numberOfPeople = order.numberPassengers ?: 0,
                card = cardId,
                phone = order.parking?.id
            )
            .enqueue(object : ApiCallback<BaseResponse<CreateParkingV2ResponseData>>() {
                override fun success(baseResponse: BaseResponse<CreateParkingV2ResponseData>?) {

                    // Unlike createParking, the result goes to updateBooking, so the active
                    // parking is left untouched.
                    baseResponse?.data?.parking?.let { parking ->
                        updateBooking(parking)
                        SessionUtils.getRewards().loadCount()
                    }

                    // Update user balance
                    baseResponse?.data?.user?.let { appUser ->
                        SessionUtils.appUser = appUser
                    }

                    BusHelper.getBus().post(StartCounterEvent())

                    AnalyticsUtils.ParkingFlow
                        .trackParkingEvent("Parcare cu Success")

                    callback?.invoke(baseResponse?.data, null)
                }

                override fun failure(error: String?) {
                    callback?.invoke(null, error)
                }
            })
    }

    /**
     * Only sends the request with a null card and forwards the response. The stored state changes
     * later, in confirmParkingSms.
     */
    fun createParkingSms(callback: ((CreateParkingSMSV2ResponseData?, String?) -> Unit)? = null) {
        val order = PlaceOrder.getCurrentOrder()

            ApiHelper
                .getApi()
                .createParkingWithSms(
                    order.carNumber,
                    order.place?.id,
                    null,
                    order.duration,
                    order.coordinates?.latitude ?: 0.0,
                    order.coordinates?.longitude ?: 0.0,
                    order.parking?.id,
                    order.paymentMode,
                    order.paymentOption?.id,
                    null,
                    order.autoExtend,
                    SessionUtils.getAccessToken(),
                    order.fleet?.id,
                    order.timeLimited,
                    FormatUtils.formatBackendDate(order.startDate)
                )
                .enqueue(object : ApiCallback<BaseResponse<CreateParkingSMSV2ResponseData>>() {
                    override fun success(baseResponse: BaseResponse<CreateParkingSMSV2ResponseData>?) {
                        callback?.invoke(baseResponse?.data, null)
                    }

                    override fun failure(error: String?) {
                        callback?.invoke(null, error)
                    }
                })

    }

    fun confirmParkingSms(
        parkingId: String,
        success: Boolean,
        callback: ((CreateParkingSMSV2ResponseData?, String?) -> Unit)? = null
    ) {
        // A successful confirmation takes the same steps as createParking: setActiveParking,
        // rewards reload, user update, StartCounterEvent and analytics.
        ApiHelper
            .getApi()
            .confirmParkingWithSms(parkingId, success)
            .enqueue(object : ApiCallback<BaseResponse<CreateParkingSMSV2ResponseData>>() {
                override fun success(baseResponse: BaseResponse<CreateParkingSMSV2ResponseData>?) {

                    baseResponse?.data?.parking?.let { parking ->
                        setActiveParking(parking)
                        SessionUtils.getRewards().loadCount()
                    }

                    // Update user balance
                    baseResponse?.data?.user?.let {
                        SessionUtils.appUser = it
                    }

                    BusHelper.getBus().post(StartCounterEvent())

                    AnalyticsUtils.ParkingFlow
                        .trackParkingEvent("Parcare cu Success")

                    callback?.invoke(baseResponse?.data, null)
                }

                override fun failure(errors: String?) {
                    callback?.invoke(null, errors)
                }
            })

    }

    /**
     * Shared by stopParking and setParking. When data is present, a booking-type parking goes to
     * updateBooking and any other parking to setActiveParking, so a parking returned inactive is
     * removed or cleared. Data without a parking triggers a full reload. The user comes from the
     * response or is reloaded. The callback runs in every case, with a null result on failure.
     */
    private fun handleUpdateParking(
        result: BaseResponse<ParkingResponseData>? = null,
        error: String? = null,
        requiresUserUpdate: Boolean = false,
        callback: (BaseResponse<ParkingResponseData>?, String?) -> Unit
    ) {
        if (result?.data != null) {
            val updatedParking = result.data.parking
            Log.d(TAG, "handleUpdateParking parking=$updatedParking")
            updatedParking?.also { parking ->
                if (parking.place?.config?.type == "Booking") {
                    updateBooking(parking)
                } else {
                    setActiveParking(parking)
                }
            } ?: loadActiveParking()

            // Update user balance
            result.data.user?.also { appUser ->
                SessionUtils.appUser = appUser
            } ?: run {
                SessionUtils.loadAppUser()
            }
        }

        callback(result, error)
    }

    /**
     * On failure handleUpdateParking gets a null result, so nothing is changed and the callback
     * receives only the error.
     */
    fun stopParking(
        parkingId: String,
        callback: (BaseResponse<ParkingResponseData>?, String?) -> Unit
    ) {
        ApiHelper
            .getApi()
            .stopParking(parkingId)
            .enqueue(object : ApiCallback<BaseResponse<ParkingResponseData>>() {
                override fun success(result: BaseResponse<ParkingResponseData>?) {
                    handleUpdateParking(
                        result,
                        callback = callback
                    )
                }

                override fun failure(error: String?) {
                    super.failure(error)

                    handleUpdateParking(
                        error = error,
                        callback = callback
                    )
                }
            })
    }

    /**
     * Sends the auto-extend flag for this parking and applies the returned parking as stopParking
     * does.
     */
    fun setParking(
        parkingId: String,
        autoExtend: Boolean,
        callback: (BaseResponse<ParkingResponseData>?, String?) -> Unit
    ) {
        ApiHelper
            .getApi()
            .autoExtendParking(parkingId, autoExtend)
            .enqueue(object : ApiCallback<BaseResponse<ParkingResponseData>>() {
                override fun success(result: BaseResponse<ParkingResponseData>?) {
                    handleUpdateParking(
                        result,
                        callback = callback
                    )
                }

                override fun failure(error: String?) {
                    super.failure(error)

                    handleUpdateParking(
                        error = error,
                        callback = callback
                    )
                }
            })
    }

    /**
     * A booking can always be extended. Otherwise the first schedule's endTime, treated as seconds
     * since midnight, is placed on today's date in the device time zone, and more than 10 minutes
     * must lie between that time and the parking's end. Example: endTime 64,800 gives 18:00; a
     * parking ending at 17:45 leaves 900 s, so the result is true, while one ending at 17:52
     * leaves 480 s, so it is false.
     */
    fun canActiveParkingBeExtended(): Boolean {
        val activeParking = getActiveParking()

        if (activeParking == null) {
            return false
        }
        if (activeParking.place?.config?.type == "Booking") {
            return true
        }
        val schedules = activeParking.place?.schedules
        if (schedules == null) {
            return false
        }
        val defaultSchedule = schedules.firstOrNull() ?: return false
        val calendar = Calendar.getInstance()
        // For 64,800 s the hour is 18; toMinutes gives 1,080, and % 60 keeps the minute within the
        // hour, here 0.
        calendar.set(Calendar.HOUR_OF_DAY, TimeUnit.SECONDS.toHours(defaultSchedule.endTime).toInt())
        calendar.set(Calendar.MINUTE, (TimeUnit.SECONDS.toMinutes(defaultSchedule.endTime) % 60).toInt())
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val endScheduleTimestamp = TimeUnit.MILLISECONDS.toSeconds(calendar.timeInMillis)

        // The comparison is strict: exactly 600 s returns false.
        return endScheduleTimestamp - activeParking.endDate > 10 * 60
    }

    /**
     * Rebuilds the same two PendingIntents as updateParkingNotification, with the same request
     * codes and target. PendingIntent matching ignores extras, so AlarmManager.cancel finds the
     * alarms even if the place name has changed since they were scheduled.
     */
    fun clearParkingNotification(parking: Parking) {
        // Intent pentru notificarea de "elibereaza parcarea"
        val freeParkingIntent = Intent(AmParcatApp.getInstance(), AlarmReceiver::class.java)
        freeParkingIntent.putExtra(ACTIVE_PARKING_ADDRESS, parking.place?.name)
        freeParkingIntent.putExtra(ACTIVE_PARKING_AREA, parking.place?.area?.name)
        freeParkingIntent.putExtra(EXPIRED_NOTIFICATION, false)

        // Intent pentru notificarea "timpul de parcare a expirat"
        val parkingExpiredIntent = Intent(AmParcatApp.getInstance(), AlarmReceiver::class.java)
        parkingExpiredIntent.putExtra(ACTIVE_PARKING_ADDRESS, parking.place?.name)
        parkingExpiredIntent.putExtra(ACTIVE_PARKING_AREA, parking.place?.area?.name)
        parkingExpiredIntent.putExtra(EXPIRED_NOTIFICATION, true)

        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take these extras instead
        // of its old ones.
        val freeParkingPendingIntent = PendingIntent.getBroadcast(
            AmParcatApp.getInstance(),
            PENDING_INTENT_ID,
            freeParkingIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val parkingExpiredPendingIntent = PendingIntent.getBroadcast(
            AmParcatApp.getInstance(),
            PENDING_EXPIRE_INTENT_ID,
            parkingExpiredIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        cancelScheduledNotification(freeParkingPendingIntent)
        cancelScheduledNotification(parkingExpiredPendingIntent)
    }

    fun updateParkingNotification() {
        // Does nothing when there is no running active parking, so stale alarms from a cleared
        // parking are left as they are.
        val activeParking = getActiveParking() ?: return

        // Intent pentru notificarea de "elibereaza parcarea"
        val freeParkingIntent = Intent(AmParcatApp.getInstance(), AlarmReceiver::class.java)
        freeParkingIntent.putExtra(ACTIVE_PARKING_ADDRESS, activeParking.place?.name)
        freeParkingIntent.putExtra(ACTIVE_PARKING_AREA, activeParking.place?.area?.name)
        freeParkingIntent.putExtra(EXPIRED_NOTIFICATION, false)

        // Intent pentru notificarea "timpul de parcare a expirat"
        val parkingExpiredIntent = Intent(AmParcatApp.getInstance(), AlarmReceiver::class.java)
        parkingExpiredIntent.putExtra(ACTIVE_PARKING_ADDRESS, activeParking.place?.name)
        parkingExpiredIntent.putExtra(ACTIVE_PARKING_AREA, activeParking.place?.area?.name)
        parkingExpiredIntent.putExtra(EXPIRED_NOTIFICATION, true)

        val freeParkingPendingIntent = PendingIntent.getBroadcast(
            AmParcatApp.getInstance(),
            PENDING_INTENT_ID,
            freeParkingIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val parkingExpiredPendingIntent = PendingIntent.getBroadcast(
            AmParcatApp.getInstance(),
            PENDING_EXPIRE_INTENT_ID,
            parkingExpiredIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Cancelling first matters because scheduleNotification skips times already past. Without
        // it, an old alarm would stay armed when the new time has passed.
        cancelScheduledNotification(freeParkingPendingIntent)
        cancelScheduledNotification(parkingExpiredPendingIntent)
        // The reminder comes the user's notification interval (in seconds) before the end, the
        // expiry notification at the end.
        val interval = SessionUtils.appUser?.notificationInterval ?: 0
        scheduleNotification(freeParkingPendingIntent, (activeParking.endDate - interval) * 1000)
        scheduleNotification(parkingExpiredPendingIntent, activeParking.endDate * 1000)
    }

    private fun cancelScheduledNotification(pendingIntent: PendingIntent) {
        val alarmManager: AlarmManager =
            AmParcatApp.getInstance().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
    }

    /**
     * Sets the alarm for this PendingIntent. A time already past sets nothing, so a reminder is
     * not shown late at each update.
     */
    private fun scheduleNotification(pendingIntent: PendingIntent, atMillis: Long) {
        if (atMillis <= System.currentTimeMillis()) return
        val alarmManager: AlarmManager =
            AmParcatApp.getInstance().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC_WAKEUP uses wall-clock time and wakes the device. On current Android, set() is
        // inexact, so delivery may come somewhat after atMillis.
        alarmManager.set(AlarmManager.RTC_WAKEUP, atMillis, pendingIntent)
    }

    companion object {
        private const val TAG = "SessionParkingUtils"

        const val PARKING_EXTENSION_THRESHOLD_S = 600
        /**
         * Extra keys for the alarm intents, carrying the place name, the area name and whether the
         * intent is the expiry notice rather than the reminder.
         */
        const val ACTIVE_PARKING_ADDRESS: String = "active_parking_address"
        const val ACTIVE_PARKING_AREA: String = "active_parking_area"
        const val EXPIRED_NOTIFICATION: String = "expired_notification"
        /**
         * Both alarm intents are otherwise equal under PendingIntent matching, so these distinct
         * request codes keep them as two separate alarms. Scheduling and cancelling must use the
         * same code.
         */
        private const val PENDING_INTENT_ID = 10
        private const val PENDING_EXPIRE_INTENT_ID = 20
    }
}
