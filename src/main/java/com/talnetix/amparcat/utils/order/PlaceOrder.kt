/*
 * Holds one parking order being put together and keeps the order in use in the shared companion
 * `currentOrder`, which `initWith` replaces. `loadPaymentOptions` fetches the place's payment
 * options. The `paymentOptions` setter adds a copy of each card option for each payment processor,
 * and `paymentValidOptions` narrows the list for subscriptions and fleets. Choosing
 * `paymentOption` copies its duration. `updatePrices` then sends the place, car, option id and
 * duration to get prices. `createParking` submits the order, and the companion helpers open the
 * matching payment screen.
 */
package com.talnetix.amparcat.utils.order

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.maps.model.LatLng
import com.talnetix.amparcat.model.Card
import com.talnetix.amparcat.model.Fleet
import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.model.ParkingPaymentMode
import com.talnetix.amparcat.model.ParkingSubscription
import com.talnetix.amparcat.model.PaymentOption
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.model.Schedule
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.CreateParkingV2ResponseData
import com.talnetix.amparcat.model.responses.ParkingPriceResponseData
import com.talnetix.amparcat.model.responses.PlaceDetailsData
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.payment.paymentOptions.PaymentOptionsFragment
import com.talnetix.amparcat.ui.payment.summary.book.BookParkingStep1PaymentFragment
import com.talnetix.amparcat.utils.FeedbackUtils
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.NotificationUtils
import com.talnetix.amparcat.utils.unleash.UnleashHandler
import java.util.Date
import kotlin.math.abs

/**
 * `place` may be null, as in the default `currentOrder`; then option loading returns an empty
 * list, every schedule check is false and `placeFullName` is empty.
 */
class PlaceOrder(val place: Place? = null) {


    /**
     * A non-null option copies its duration into `duration`, which `updatePrices` sends. Setting
     * null keeps the last duration.
     */
    var paymentOption: PaymentOption? = null
        set(value) {
            field = value
            value?.let {
                this.duration = it.duration
            }
        }

    var fleet: Fleet? = null

    /**
     * Falls back to "card" when no option is chosen or the option has no `paymentType`.
     */
    @ParkingPaymentMode
    val paymentMode: String
        get() = paymentOption?.paymentType ?: "card"


    /**
     * Keeps every option it is given and adds copies. Each card option with a null or empty
     * processor gets one copy tagged "revolut", plus a second tagged "EuPlatescPayment" only while
     * the feature flag is on. The flag is read again on each assignment. Example: [card without
     * processor, credit] with the flag on becomes four entries, and the untagged card stays in the
     * list.
     */
    var paymentOptions: List<PaymentOption> = arrayListOf()
        set(value) {

            val result = value.toMutableList()

            val hasEuPlatescFeature: Boolean = UnleashHandler.getFeature(UnleashHandler.Feature.EuPlatescParking)

            // card options without a processor get one copy per available processor
            value.filter {
                it.paymentType == "card" && it.payment_processor.isNullOrEmpty()
            }.forEach {
                if (it.price == 0F) {
                }
                result.add(it.copy(payment_processor = "revolut"))

                if (hasEuPlatescFeature) {
                    result.add(it.copy(payment_processor = "EuPlatescPayment"))
                }

            }

            field = result
        }

    /**
     * Runs only when an option is selected and its UI type differs from the session's payment
     * mode. If no alternate matches, `paymentOption` becomes null, and through the setter
     * `duration` keeps its old value.
     */
    fun updatePaymentOption() {
        paymentOption?.let {
            if (it.uiPaymentType != SessionUtils.getParkingPaymentMode()) {
                this.paymentOption =
                    getAlternatePaymentOptionFor(SessionUtils.getParkingPaymentMode())
            }
        }


    }

    fun hasFreePaymentOption(): Boolean {
        return paymentOption?.paymentType == "free"
    }

    var placeDetails: PlaceDetailsData? = null
    var price: Double = 0.0
    var priceCredits: Double = 0.0
    var bookPrice: Double = 0.0

    var duration: Long = 0L
    var card: Card? = null
    var timeLimited: Boolean = false
    /**
     * Passenger count and car type get defaults only for "Booking" places; for any other place
     * they start as null.
     */
    var numberPassengers: Int? = if (place?.config?.type == "Booking") 1 else null

    var carNumber: String? = ""
    var carType: String? = if (place?.config?.type == "Booking") CarTypeVehicle else null
    /**
     * Only `CarTypeVan` maps to 2; any other value, null included, maps to 1.
     */
    val carTypeInt: Int
        get() = if (carType == CarTypeVan) 2 else 1


    var autoParking: Boolean = false
    var autoExtend: Boolean = false

    var coordinates: LatLng? = null

    var parking: Parking? = null

    var startDate: Date? = null

    var endDate: Date? = null
    var minimumDate: Date? = null


    /**
     * Makes no request if the place or the app user is missing. The car number falls back to the
     * user's default. The result goes through the setter, so the callback receives the expanded
     * list.
     */
    fun loadPaymentOptions(callback: ((List<PaymentOption>) -> Unit)?) {

        if (place == null || SessionUtils.getAppUser() == null) {
            callback?.invoke(emptyList())
            return
        }

        loadPaymentOptions(place,
                carNumber ?: SessionUtils.getAppUser()!!.defaultCarNumber,
                timeLimited
        ) {
            this.paymentOptions = it
            callback?.invoke(this.paymentOptions)
        }
    }

    /**
     * No subscription and no fleet gives every option, and a fleet alone gives only the options
     * whose UI type is "credit". A running subscription takes precedence over a fleet and keeps
     * only the options whose `appSchedulableType` is non-null.
     */
    val paymentValidOptions: List<PaymentOption>
        get() {
            return when (runningSubscription) {
                null ->
                    when (fleet) {
                        null -> paymentOptions
                        else -> getPaymentOptionsOfType("credit", paymentOptions)
                    }
                else -> paymentOptions.filter {
                    runningSubscription == null ||
                            (it.appSchedulableType != null)
                }
            }
        }


    /**
     * Matches on `uiPaymentType`, while `getPaymentValidOptionsOfType` matches on `paymentType`;
     * the two can give different results for the same type.
     */
    fun getPaymentOptionsOfType(@ParkingPaymentMode type: String, options: List<PaymentOption>): List<PaymentOption> {
        return options.filter { it.uiPaymentType == type }
    }

    fun getPaymentOptionsOfType(@ParkingPaymentMode type: String): List<PaymentOption> {
        return getPaymentOptionsOfType(type, paymentOptions)
    }

    fun hasPaymentOptionsOfType(@ParkingPaymentMode type: String): Boolean {
        return getPaymentOptionsOfType(type).isNotEmpty()
    }

    fun getPaymentValidOptionsOfType(@ParkingPaymentMode type: String): List<PaymentOption> {
        return paymentValidOptions.filter { it.paymentType == type }
    }

    fun hasPaymentValidOptionsOfType(@ParkingPaymentMode type: String): Boolean {
        return getPaymentValidOptionsOfType(type).isNotEmpty()
    }

    /**
     * Example: name "X", area "A", code "12" gives "X - A - Cod 12". A missing area name or code
     * simply drops that part.
     */
    val placeFullName: String
        get() {
            val parkingName = StringBuilder()
            place?.let {
                parkingName.append(it.name)

                it.area?.let { area ->
                    area.name?.let { name ->
                        parkingName.append(" - $name")
                    }
                }

                it.parkingCode?.let { code ->
                    parkingName.append(" - Cod $code")
                }
            }

            return parkingName.toString()
        }


    /**
     * True if any of the place's schedules is current, as `Schedule.checkIfInSchedule` decides.
     */
    val isInSchedule: Boolean
        get() = place?.let { isInSchedule(it) } ?: false

    fun isInSchedule(place: Place): Boolean = place.schedules?.any {
        Schedule.checkIfInSchedule(it)
    } ?: false


    val isBeforeTodaySchedule: Boolean
        get() = place?.let { isBeforeTodaySchedule(it) } ?: false

    fun isBeforeTodaySchedule(place: Place): Boolean =
            place.schedules?.any {
                Schedule.isBeforeTodaySchedule(it)
            }
                    ?: false

    /**
     * Uses the first schedule that is current; if none is current, or there is no place, it
     * returns the current time.
     */
    val scheduleTodayStartDate: Date
        get() =
            place?.schedules?.let {
                it.firstOrNull { schedule ->
                    Schedule.checkIfInSchedule(schedule)
                }
            }?.let {
                Schedule.getTodayStartDate(it)

            } ?: Date()


    // get next day starting schedules
    val scheduleNextDayStartDate: Date?
        get() =
            place?.schedules?.let {
                // Takes the earliest next-day start over all schedules. It is null when there is
                // no place, no schedules, or every schedule yields null.
                it.mapNotNull { schedule ->
                    Schedule.getNextDayStartDate(schedule)
                }.minOrNull()
            }

    /**
     * Gives the earliest start over all schedules that `Schedule.getNextStartDate` reports after
     * `after`, or null as in `scheduleNextDayStartDate`.
     */
    fun getScheduleNextStartDate(after: Date): Date? =
            place?.schedules?.let {
                it.mapNotNull { schedule ->
                    Schedule.getNextStartDate(schedule, after)
                }.minOrNull()
            }


    /**
     * Gives the earliest start on `day` over all schedules, or null when none applies.
     */
    fun getScheduleStartDate(day: Date): Date? =
            place?.schedules?.let {
                it.mapNotNull { schedule ->
                    Schedule.getDayStartDate(schedule, day)
                }.minOrNull()
            }


    val isAfterTodaySchedule: Boolean
        get() = place?.let { isAfterTodaySchedule(it) } ?: false

    fun isInScheduleJustDay(date: Date): Boolean {
        return place?.let {
            isInScheduleJustDay(date, it)
        } ?: false
    }


    /**
     * While this is set, `paymentValidOptions` keeps only the options that carry a schedulable
     * type.
     */
    var runningSubscription: ParkingSubscription? = null

    var chainedSubscription: SessionUtils.ChainedSubscription? = null

    /**
     * Null when the place has no area id. Otherwise it returns the user's unexpired subscriptions
     * whose car number equals `carNumber` exactly and that cover the area, sorted by ascending end
     * date.
     */
    val upcomingSubscriptions: List<ParkingSubscription>?
        get() {
            val areaId = place?.area?.id ?: return null
            return SessionUtils.getAppUser()?.subscriptions?.filter {
                it.carNumber == carNumber &&
                        !it.isExpired &&
                        it.isForArea(areaId)
            }?.sortedBy { it.endDate }
        }

    var creditsDisabled: Boolean = false

    var observations: String ? = null

    /**
     * Sends the place id, car number, selected option id and `duration`. This callback object
     * overrides only `success`, so the caller's callback is invoked from there.
     */
    fun updatePrices(callback: (() -> Unit)?) {
        Log.d("PlaceOrder", "updatePrices")
        ApiHelper.getApi().getParkingPrice(place?.id,
                carNumber, paymentOption?.id, duration)
                .enqueue(object : ApiCallback<BaseResponse<ParkingPriceResponseData>>() {
                    override fun success(data: BaseResponse<ParkingPriceResponseData>?) {
                        Log.d("PlaceOrder", "updatePrices data=$data")
                        // A body without data leaves both prices unchanged, but the callback still runs.
                        data?.data?.let {
                            price = it.price
                            priceCredits = it.priceCredit
                        }

                        callback?.invoke()
                    }
                })
    }

    /**
     * Folds both outcomes into one callback: data with a null error on success, or null data with
     * the error text on failure. The error text itself may be null.
     */
    fun createParking(callback: (CreateParkingV2ResponseData?, String?) -> Unit) {
        createParking({
            callback.invoke(it, null)
        }, {
            callback.invoke(null, it)
        })
    }

    private fun createParking(
            successCallback: ((CreateParkingV2ResponseData) -> Unit)?,
            failureCallback: ((String?) -> Unit)?) {
        Log.d("PlaceOrder", "createParking")
        // The request comes from the session's parking object, not from this order's fields. Only
        // a Handler on the main looper is passed to it.
        SessionUtils.getParking().createParking(Handler(Looper.getMainLooper())) { data, error ->
            if (data != null) {
                // Feedback is recorded only when no payment URL came back, a parking is present
                // and the option is not "free". The success callback runs either way.
                if (data.paymentUrl == null) {
                    Log.d(TAG, "createParking parking=${data.parking}")
                    data.parking?.let {
                        if (paymentOption?.paymentType != "free") {
                            FeedbackUtils.onParkingPaid(it)
                        }
                    }

                }

                successCallback?.invoke(data)
            } else {
                // The error message is shown before the failure callback runs.
                NotificationUtils.showMessage(error, 0)
                failureCallback?.invoke(error)
            }
        }
    }


    /**
     * Reads the companion `currentOrder`, not this instance. It prefers the option's own
     * `priceDetailed`. Otherwise it multiplies duration/3600 by the area's price for the session's
     * mode: duration 5400 and area price 4 give 1.5 × 4 = 6, formatted with "RON", or with "CRD"
     * for credits.
     */
    fun getPriceDetailed(): String {
        return currentOrder.paymentOption
                ?.priceDetailed ?: when (SessionUtils.isParkingPaymentModeCard()) {
            true -> FormatUtils.formatPrice((currentOrder.duration / 3600f) * (currentOrder.place?.area?.price
                    ?: 0f), "RON")

            false -> FormatUtils.formatPrice((currentOrder.duration / 3600f) * (currentOrder.place?.area?.priceCredits
                    ?: 0f), "CRD")

        }
    }

    /**
     * For a "credit" option this is the option's price. Otherwise it is computed from duration as
     * in `getPriceDetailed`, again on `currentOrder`.
     */
    val priceCreditsFull: Float
        get() {
            return if (currentOrder.paymentOption?.paymentType == "credit") {
                currentOrder.paymentOption?.price ?: 0f
            } else {
                (currentOrder.duration / 3600f) * (currentOrder.place?.area?.priceCredits ?: 0f)
            }
        }

    /**
     * Looks for options other than the current one that have the requested UI type and the same
     * action and schedulable type, then picks the nearest duration. Example: current 3600 with
     * candidates 1800 and 7200 gives 1800 (difference 1800 against 3600). On a tie the first in
     * list order wins.
     */
    fun getAlternatePaymentOptionFor(@ParkingPaymentMode paymentType: String): PaymentOption? {
        val currentOption = currentOrder.paymentOption ?: return null

        return paymentOptions.filter {
            it.uiId != currentOption.uiId &&
                    it.uiPaymentType == paymentType &&
                    it.actionType == currentOption.actionType &&
                    it.schedulable_type == currentOption.schedulable_type
        }.minByOrNull { abs(it.duration - currentOption.duration) }

    }


    fun hasAlternatePaymentOptionFor(@ParkingPaymentMode paymentType: String): Boolean {
        return getAlternatePaymentOptionFor(paymentType) != null
    }

    /**
     * Needs credits to be enabled and at least one option whose UI type is "credit".
     */
    val canPayWithCredits: Boolean
        get() = !currentOrder.creditsDisabled && currentOrder.getPaymentOptionsOfType("credit").isNotEmpty()

    /**
     * Card payment is ruled out by a free option, by auto parking or by a fleet.
     */
    val canPayWithCard: Boolean
        get() = !currentOrder.hasFreePaymentOption() && !currentOrder.autoParking && currentOrder.fleet == null

    companion object {

        const val CarTypeVehicle = "autoturism"
        const val CarTypeVan = "microbuz"

        val TAG = PlaceOrder::class.simpleName


        /**
         * The JVM names keep the property's accessors from clashing with the explicit
         * `getCurrentOrder()` below, which would otherwise have the same JVM signature.
         */
        @get:JvmName("currentOrderValue")
        @set:JvmName("currentOrderValue")
        var currentOrder: PlaceOrder = PlaceOrder()

        // Function form of currentOrder, as Java and Kotlin callers both use it.
        fun getCurrentOrder() = currentOrder

        /**
         * Replaces the shared order outright, so every earlier selection, price and option list is
         * dropped.
         */
        fun initWith(place: Place,
                     carNumber: String?, card: Card?,
                     coordinates: LatLng?) {

            currentOrder = PlaceOrder(place)
            currentOrder.carNumber = carNumber
            currentOrder.card = card
            currentOrder.coordinates = coordinates
        }

        fun initWith(parking: Parking, card: Card?) {

            // Rebuilds the order from an existing parking, used by the extend flow; `parking` is
            // kept for `openPaymentScreenToExtend`.
            currentOrder = PlaceOrder(parking.place)
            currentOrder.carNumber = parking.carNumber
            currentOrder.card = card
            currentOrder.coordinates = LatLng(parking.latitude, parking.longitude)

            currentOrder.parking = parking

            if (parking.place?.config?.type == "Booking") {
                // `endDate` is multiplied by 1000 to turn seconds into the milliseconds `Date`
                // takes, so a booking extension starts where the parking ends.
                currentOrder.startDate = Date(parking.endDate * 1000)
            }

        }

        /**
         * A response without data and a failed request both give the callback an empty list. On
         * failure the base handler runs first.
         */
        fun loadPaymentOptions(place: Place, carNumber: String, timeLimited: Boolean,
                               callback: ((List<PaymentOption>) -> Unit)?) {
            ApiHelper.getApi().getPlaceDetails(place.id,
                    carNumber, timeLimited)
                    .enqueue(object : ApiCallback<BaseResponse<PlaceDetailsData>>() {
                        override fun success(data: BaseResponse<PlaceDetailsData>) {
                            callback?.invoke(data.data?.options
                                    ?: arrayListOf())
                        }

                        override fun failure(error: String?) {
                            super.failure(error)
                            callback?.invoke(arrayListOf())
                        }
                    })
        }


        /**
         * True if any of the place's schedules counts as after today's schedule; no schedules
         * gives false.
         */
        fun isAfterTodaySchedule(place: Place): Boolean = place.schedules?.any {
            Schedule.isAfterTodaySchedule(it)
        } ?: false


        /**
         * Checks only the day part of `date` against each schedule.
         */
        fun isInScheduleJustDay(date: Date, place: Place): Boolean {
            return place.schedules?.any {
                Schedule.checkIfInScheduleJustDay(date, it)
            } ?: false
        }


        /**
         * "Booking" places open the booking screen even when `activity` is null. Otherwise the
         * screen opens only if an activity, coordinates and a place all exist; a missing
         * coordinate or place returns from this function without opening anything.
         */
        fun openPaymentScreen(activity: Activity?) {
            if (currentOrder.place?.config?.type == "Booking") {
                BookParkingStep1PaymentFragment.open(activity)
            } else {
                activity?.let {
                    PaymentOptionsFragment.open(it,
                            currentOrder.coordinates ?: return,
                            currentOrder.place ?: return, null);
                }
            }
        }


        /**
         * The non-booking screen gets only the existing parking, with null coordinates and place.
         */
        fun openPaymentScreenToExtend(activity: Activity?) {
            if (currentOrder.place?.config?.type == "Booking") {
                BookParkingStep1PaymentFragment.open(activity)
            } else {
                activity?.let {
                    PaymentOptionsFragment.open(it, null, null, currentOrder.parking);
                }
            }
        }

    }

}
