/*
 * Holds the state of one parking order while the user builds it: place, car, card, payment option,
 * duration, dates and prices. A single shared instance lives in the companion's currentOrder, and
 * initWith replaces it. Payment options come from the place-details endpoint into paymentOptions
 * and are then filtered by payment type or running subscription. Picking an option copies its
 * duration, and updatePrices sends place, car number, option id and duration to the price endpoint
 * to fill price and priceCredits. Several instance members read currentOrder instead of this, so
 * they only agree with their receiver when it is the shared order.
 */
package com.talnetix.amparcat.utils

import android.app.Activity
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
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.payment.paymentOptions.PaymentOptionsFragment
import com.talnetix.amparcat.ui.payment.summary.book.BookParkingStep1PaymentFragment
import java.util.Date

class PlaceOrder @JvmOverloads constructor(val place: Place? = null) {


    var coordinates: LatLng? = null
    var paymentOptions: List<PaymentOption> = ArrayList()
    /**
     * Only places whose config type is "Booking" get a default car type; for other places it stays
     * null, and carTypeInt then maps it to 1.
     */
    var carType: String? = if (place?.config?.type == "Booking") CarTypeVehicle else null
    var card: Card? = null
    /**
     * Starts as an empty string rather than null, so loadPaymentOptions falls back to the user's
     * default car number only after this is explicitly set to null.
     */
    var carNumber: String? = ""
    var price = 0.0
    var priceCredits = 0.0
    var runningSubscription: ParkingSubscription? = null
    var observations: String? = null

    /**
     * Setting null leaves duration as it was, while a non-null option overwrites any duration
     * chosen earlier.
     */
    var paymentOption: PaymentOption? = null
        set(value) {
            field = value
            // Fixed duration for payment Options with duration.
            if (value != null) duration = value.duration
        }
    var parking: Parking? = null

    var autoParking: Boolean = false
    var autoExtend: Boolean = false
    /**
     * Treated as seconds by the price helpers, which divide it by 3600 to get hours.
     */
    var duration: Long = 0

    var timeLimited: Boolean = false

     var fleet: Fleet? = null



     var bookPrice: Double = 0.toDouble()

    var startDate: Date? = null
    var endDate: Date? = null
    /**
     * Booking places start with one passenger; for other places this stays null.
     */
    var numberPassengers: Int? = if (place?.config?.type == "Booking") 1 else null
    var minimumDate: Date? = null

     var creditsDisabled: Boolean = false
    @ParkingPaymentMode
    val paymentMode: String
        get() {
            val paymentOption = paymentOption?: return "card"
            return paymentOption.paymentType?: "card"
        }

    /**
     * Does nothing when no option is chosen or it already matches the session's payment mode.
     * Otherwise it picks the first option of that mode with the same duration. If none exists, the
     * option becomes null and duration keeps the old option's value.
     */
    fun updatePaymentOption(){
        val paymentOption = paymentOption
        if (paymentOption==null || paymentOption.paymentType == SessionUtils.parkingPaymentMode){
            return
        }
        // switch to the option of the session's payment mode with the same duration
        this.paymentOption = paymentOptions.firstOrNull { it.paymentType == SessionUtils.parkingPaymentMode && it.duration == paymentOption.duration }

    }

    fun hasFreePaymentOption(): Boolean = paymentOption?.paymentType == "free"

    fun loadPaymentOptions(callback: ((List<PaymentOption>) -> Unit)?) {

        if (place != null && SessionUtils.appUser != null) {
            val number: String = carNumber ?: SessionUtils.appUser!!.defaultCarNumber
            // The fetched list replaces paymentOptions before the caller is notified. Because the
            // companion reports failures as an empty list, a failed request also clears the stored
            // options.
            loadPaymentOptions(place, number, timeLimited) { paymentOptions ->
                this.paymentOptions = paymentOptions
                callback?.let {
                    it(this.paymentOptions)
                }
            }
        } else {
            callback?.let {
                it(emptyList())
            }
        }

    }

    /**
     * Without a running subscription the stored list itself is returned. With one, only options
     * whose schedulable_type is non-empty are kept.
     */
    fun getPaymentValidOptions(): List<PaymentOption> {
        if (runningSubscription == null){
            return paymentOptions
        }

        return paymentOptions.filter {
            var condition = true
            if (runningSubscription!=null){
                condition =
                    (it.schedulable_type?.length?:0) > 0
            }
            condition
        }
    }

    fun getPaymentOptionsOfType(@ParkingPaymentMode type: String): List<PaymentOption> {
        return paymentOptions.filter { it.paymentType == type }
    }

    fun getPaymentValidOptionsOfType(@ParkingPaymentMode type: String): List<PaymentOption> {
        return getPaymentValidOptions().filter { it.paymentType == type }
    }

    /**
     * Joins the place name with optional area and code parts, e.g. name "P1", area "Z" and code 7
     * give "P1 - Z - Cod 7". It returns an empty string when there is no place.
     */
    fun getPlaceFullName(): String {
        var fullName = StringBuilder()
        place?.let{
            fullName.append(it.name)
            it.area?.name?.let {
                fullName.append(" - $it")
            }
            it.parkingCode?.let {
                fullName.append(" - Cod $it")
            }
        }
        return fullName.toString()
    }



    /**
     * These three wrappers return false when the order has no place, instead of calling the
     * companion checks.
     */
    fun isInSchedule(): Boolean {
        return isInSchedule(place?: return false)
    }

    fun isBeforeTodaySchedule(): Boolean {
        return isBeforeTodaySchedule(place?: return false)
    }

    fun isInScheduleJustDay(dateToCheck: Date): Boolean {
        return isInScheduleJustDay(dateToCheck, place?: return false)
    }

    /**
     * The callback runs after a successful response even when it has no data; in that case price
     * and priceCredits keep their previous values. No failure handler is overridden here.
     */
    fun updatePrices(callback: (() -> Unit)?) {
        Log.d("PlaceOrder", "updatePrices")

        ApiHelper.getApi()
            .getParkingPrice(place?.id, carNumber, paymentOption?.id, duration)
            .enqueue(object : ApiCallback<BaseResponse<ParkingPriceResponseData>>() {
                override fun success(data: BaseResponse<ParkingPriceResponseData>?) {
                    Log.d("PlaceOrder", "updatePrices data=$data")
                    data?.data?.let {
                        price = it.price
                        priceCredits = it.priceCredit
                    }
                    callback?.let {
                        it()
                    }
                }
            })
    }

    /**
     * Merges the two callbacks into one: data with a null error on success, and null data with the
     * error text on failure.
     */
    fun createParking(callback: ((data: CreateParkingV2ResponseData?, error: String?)->Unit)){
        createParking({
            callback(it, null)
        },{
            callback(null, it)
        })
    }

    /**
     * The request is built from the session's parking object, not from this order's fields. A
     * response without a payment URL means the parking was settled by credits or was free. Only
     * when the chosen option is not "free" is the parking then recorded as paid. Responses that
     * carry a payment URL are passed on without being marked.
     */
    private fun createParking(successCallback: ((CreateParkingV2ResponseData?)->Unit)?, failureCallback: ((String?)->Unit)?) {
        Log.d("PlaceOrder", "createParking")

        val parking = SessionUtils.parking

        parking.createParking { data, error ->
            if (data!=null) {
                if (data.paymentURL == null) {
                    Log.d(TAG, "createParking parking=" + data.parking)

                    //paid with credits or free
                    val parking = data.parking
                    if (parking != null) {
                        if (paymentOption?.paymentType != "free") {
                            //it is paid
                            FeedbackUtils.setParkingPaid(parking)
                        }
                    }
                }

                successCallback?.let {
                    it(data)
                }
            }else{
                // The error is shown to the user before the failure callback runs.
                NotificationUtils.showMessage(error, 0)

                failureCallback?.let {
                    it(error)
                }
            }
        }
    }

    /**
     * Uses the chosen option's preformatted price. Without an option it computes hours times the
     * area's hourly rate, e.g. duration 5400 with rate 4 gives 1.5 × 4 = 6, formatted in RON for
     * card mode or in CRD otherwise. A missing area rate counts as 0.
     */
    fun getPriceDetailed(): String {
        val order = currentOrder
        if (order.paymentOption != null) {
            return order.paymentOption!!.priceDetailed
        } else {
            return if (SessionUtils.isParkingPaymentModeCard) {
                FormatUtils.formatPrice(order.duration / 3600f * (order.place?.area?.price?: 0f), "RON")
            } else {
                FormatUtils.formatPrice(order.duration / 3600f * (order.place?.area?.priceCredits?: 0f), "CRD")
            }
        }
    }

    /**
     * Uses the option's own price only for credit options, with null treated as 0. Every other
     * case falls back to duration in hours times the area's credit rate.
     */
    fun getPriceCreditsFull(): Float {
        val order = currentOrder
        if (order.paymentOption != null) {
            return if (order.paymentOption!!.paymentType == "credit") {
                order.paymentOption!!.price ?: 0f
            } else {
                order.duration / 3600f * (order.place?.area?.priceCredits?: 0f)
            }
        } else {
            return order.duration / 3600f * (order.place?.area?.priceCredits?: 0f)
        }
    }

    /**
     * Searches this instance's options for another option with a different id and payment type but
     * the same action type, duration and schedulable_type. It returns the first match, or null if
     * none matches or the shared order has no option.
     */
    fun getAlternatePaymentOption(): PaymentOption? {
        var result: PaymentOption? = null
        val mainPayment = currentOrder.paymentOption ?: return null

        for (item in paymentOptions) {
            if (item.id != mainPayment.id && item.paymentType != mainPayment.paymentType && item.actionType == mainPayment.actionType) {
                if (item.duration == mainPayment.duration && (item.schedulable_type == mainPayment.schedulable_type)) {
                    result = item
                    break
                }
            }
        }
        return result
    }

    val canPayWithCredits: Boolean
        get() {
            val order = currentOrder
            // Credits are offered only when they are not disabled and at least one credit-type
            // option was loaded.
            return !order.creditsDisabled && order.getPaymentOptionsOfType("credit").isNotEmpty()
        }

    val canPayWithCard: Boolean
        get() {
            val order = currentOrder
            // Card payment is ruled out for free options, auto parking and fleet parkings.
            return !order.hasFreePaymentOption() && !order.autoParking && order.fleet == null
        }

    val carTypeInt: Int
        get() = if (PlaceOrder.CarTypeVan == carType) {
            2
        } else {
            1
        }

    companion object {

        private val TAG = PlaceOrder::class.simpleName
        /**
         * Shared by the whole process and created with no place at first. initWith swaps in a new
         * instance, so a reference taken earlier keeps pointing at the old order.
         */
        var currentOrder = PlaceOrder()

        const val CarTypeVehicle = "autoturism"
        const val CarTypeVan = "microbuz"

        fun initWith(place: Place, carNumber: String?, card: Card?, coordinates: LatLng?) {
            currentOrder = PlaceOrder(place)
            currentOrder.carNumber = carNumber
            currentOrder.card = card
            currentOrder.coordinates = coordinates
        }

        /**
         * Prepares an order for an existing parking, taking its car number, position and parking
         * record.
         */
        fun initWith(parking: Parking, card: Card?) {
            currentOrder = PlaceOrder(parking.place)
            currentOrder.carNumber = parking.carNumber
            currentOrder.card = card
            currentOrder.coordinates = LatLng(parking.latitude, parking.longitude)
            currentOrder.parking = parking

            if ("Booking" == parking.place?.config?.type) {
                // The parking's end date is in seconds and is multiplied by 1000 for Date, so a
                // booking extension starts where the current parking ends.
                currentOrder.startDate = Date(parking.endDate * 1000)
            }

        }

        /**
         * Reports an empty list when the response has no data or no options, and also after the
         * base failure handling runs.
         */
        fun loadPaymentOptions(place: Place, carNumber: String, timeLimited: Boolean, callback: ((List<PaymentOption>) -> Unit)?) {
            ApiHelper
                .getApi()
                .getPlaceDetails(place.id, carNumber, timeLimited)
                .enqueue(object : ApiCallback<BaseResponse<PlaceDetailsData>>() {
                    override fun success(data: BaseResponse<PlaceDetailsData>) {
                        var paymentOptions : List<PaymentOption> = ArrayList()
                        if (data.data!=null && data.data!!.options!=null){
                            paymentOptions = data.data!!.options!!
                        }

                        callback?.let {
                            it(paymentOptions)
                        }
                    }

                    override fun failure(error: String?) {
                        super.failure(error)
                        callback?.let { it(ArrayList())}
                    }
                })
        }

        /**
         * True as soon as any schedule matches; a place with null schedules counts as not
         * matching. The next two checks follow the same rule with their own Schedule tests.
         */
        fun isInSchedule(place: Place): Boolean {
            val schedules = place.schedules
            if (schedules != null) {
                return schedules.firstOrNull { Schedule.checkIfInSchedule(it) } != null
            }
            return false
        }

        fun isBeforeTodaySchedule(place: Place): Boolean {
            val schedules = place.schedules
            if (schedules != null) {
                return schedules.firstOrNull { Schedule.isBeforeTodaySchedule(it) } != null
            }
            return false
        }

        fun isInScheduleJustDay(dateToCheck: Date, place: Place): Boolean {
            val schedules = place.schedules
            if (schedules != null) {
                return schedules.firstOrNull { Schedule.checkIfInScheduleJustDay(dateToCheck, it) } != null
            }
            return false
        }

        /**
         * Booking places open the booking screen even with a null activity. Other places need an
         * activity, coordinates and a place; if any is missing it returns without opening
         * anything.
         */
        fun openPaymentScreen(activity: Activity?) {
            val order = currentOrder
            if ("Booking" == order.place?.config?.type) {
                BookParkingStep1PaymentFragment.open(activity)
            } else {

                PaymentOptionsFragment.open(activity?: return, order.coordinates?: return,order.place?: return , null)
            }
        }

        fun openPaymentScreenToExtend(activity: Activity?) {
            if ("Booking" == currentOrder.place?.config?.type) {
                BookParkingStep1PaymentFragment.open(activity)
            } else {
                // Extension passes the existing parking instead of coordinates and a place.
                PaymentOptionsFragment.open(activity?: return, null, null, currentOrder.parking)
            }
        }
    }

}
