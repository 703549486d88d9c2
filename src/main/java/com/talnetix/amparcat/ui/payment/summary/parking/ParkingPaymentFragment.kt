/*
 * Shows the payment summary for the parking order held in PlaceOrder.currentOrder and starts
 * payment with the handler that matches the order's UI payment type. onViewCreated gives every
 * handler in the map the same init options: the activity, the CTA views and the Revolut callbacks.
 * buildItems turns the order into detail rows such as duration, start date, price, location, car,
 * and card or auto-extend. Whenever rows are refreshed, updateCta clears the CTA views and lets
 * the current handler set them up again. Payment-type switch buttons, the date picker and the
 * auto-extend switch all change the shared order and then rebuild the rows. Permission and
 * activity results are passed on to the sms handler, and activity results also go to the EuPlatesc
 * handler.
 */
package com.talnetix.amparcat.ui.payment.summary.parking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.InfoPriceData
import com.talnetix.amparcat.session.SessionParkingUtils
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.payment.summary.base.PaymentDetailsAdapter
import com.talnetix.amparcat.ui.payment.summary.base.PaymentDetailsFragment
import com.talnetix.amparcat.utils.AnalyticsUtils
import com.talnetix.amparcat.utils.AsyncUtils
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.PhoneUtils
import com.talnetix.amparcat.utils.UIUtil
import com.talnetix.amparcat.utils.UIUtils
import com.talnetix.amparcat.utils.order.PlaceOrder
import java.util.Date

/**
 * The base fragment receives the payment details title resource. Outside callers get instances
 * through createWith.
 */
class ParkingPaymentFragment constructor() : PaymentDetailsFragment(R.string.payment_details) {
    companion object {
        private const val TAG = "ParkingPaymentFragment"
        /**
         * Launches the host list activity with the "parkingPayment" key instead of building this
         * fragment directly.
         */
        fun open(activity: Activity) {
            UserListActivity.start(activity, "parkingPayment")
        }

        /**
         * Attaches the bundle as the fragment's arguments. A null bundle leaves the fragment with
         * null arguments.
         */
        fun createWith(bundle: Bundle?): ParkingPaymentFragment {
            val fragment = ParkingPaymentFragment()
            fragment.setArguments(bundle)
            return fragment
        }

        /**
         * Row ids that onItemChecked and onItemInfo compare against, so they must match the ids
         * used in buildItems.
         */
        private const val ID_PARKING_COST = "parking_cost"
        private const val ID_START_DATE = "start_date"
        private const val ID_AUTO_EXTEND = "auto_extend"
    }

    /**
     * Cached price composition text. It stays null until a fetch returns data, and while it is
     * null every tap on the price info starts a new request.
     */
    private var infoPriceMessage: String? = null

    private var smsSender: PhoneUtils.SmsSender? = null

    /**
     * Kept in its own field so that onUserListActivityResult can reach it directly. It is the same
     * instance stored in the map, so the init loop also sets it up.
     */
    private val euPlatescHandler = ParkingPaymentHandler.GooglePayEuPlatesc()

    // Keyed by the payment option's UI payment type
    private val paymentHandlers = mapOf(
        "card" to ParkingPaymentHandler.CardAndCredit(false),
        "credit" to ParkingPaymentHandler.CardAndCredit(true),
        "sms" to ParkingPaymentHandler.Sms(),
        "google pay" to ParkingPaymentHandler.GooglePayStripe(),
        "EuPlatescPayment" to euPlatescHandler,
        "revolut pay" to ParkingPaymentHandler.Revolut()
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All handlers share these options. The CTA views are read from the binding at this point.
        // The three Revolut lambdas are, in order: start loading, stop loading, and handle the
        // result.
        val options = ParkingPaymentHandler.InitOptions(
            getUserListActivity() as AppCompatActivity,
            getCtaOptions(),
            this,
            ParkingPaymentHandler.InitOptions.Revolut(
                {
                    // While Revolut is loading, both wallet buttons are disabled and the loader is
                    // shown.
                    binding?.revolutPayButton?.isEnabled = false
                    binding?.googlePayButton?.isEnabled = false
                    binding?.payLoading?.visibility = View.VISIBLE

                },
                {
                    binding?.revolutPayButton?.isEnabled = true
                    binding?.googlePayButton?.isEnabled = true
                    binding?.payLoading?.visibility = View.GONE
                },
                { success, error ->
                    binding?.revolutPayButton?.isEnabled = false
                    binding?.googlePayButton?.isEnabled = false
                    binding?.payLoading?.visibility = View.VISIBLE

                    // After a Revolut result the buttons stay disabled. They are re-enabled only
                    // when the active parking reload calls back, and only then are rewards
                    // reloaded and the result alert shown.
                    Log.d(TAG, "onPayment success=${success} error=$error, load active parking")
                    SessionParkingUtils.ActiveParkingLoader { parking, loadError ->
                        Log.d(TAG, "onPayment load active parking: $parking error=$loadError")
                        binding?.revolutPayButton?.isEnabled = true
                        binding?.googlePayButton?.isEnabled = true
                        binding?.payLoading?.visibility = View.GONE

                        // The view's handler is null if the view is already gone by the time the
                        // loader calls back.
                        SessionUtils.rewards.loadCountExpecting(this@ParkingPaymentFragment.view?.handler)
                        showPaymentResultAlert(success, error)
                    }
                }
            )
        )
        // Every handler is initialized, not only the current one, because the user can switch
        // payment type later on this same view.
        paymentHandlers.forEach { (_, value) ->
            value.init(options)
        }

        // For schedulable options the start-date picker opens right away, except when the order
        // continues a chained subscription.
        if (PlaceOrder.currentOrder.paymentOption?.appSchedulableType != null &&
                PlaceOrder.currentOrder.chainedSubscription == null) {
            showStartDatePicker()
        }

        // Runs after the init loop so the current handler already has its options when it styles
        // the CTA.
        updateCta()
    }

    /**
     * On success the message is the completed text. On failure it is the given error, or a generic
     * fallback when the error is null. Tapping OK goes home only after a success.
     */
    private fun showPaymentResultAlert(success: Boolean, error: String?) {
        val message = if (success) {
            context?.getString(R.string.payment_completed) ?: "Payment completed"
        } else {
            error ?: (context?.getString(R.string.something_went_wrong) ?: "Something went wrong")
        }

        UIUtil.showAppAlert(activity, positiveButton = UIUtil.AlertButton("OK", onClick = {
            if (success) {
                goToHome()
            }
        }), content = message)
    }

    override fun onResume() {
        super.onResume()

        // The order is repriced on every resume. The refreshItems callback then rebuilds the rows,
        // which also runs updateCta again.
        PlaceOrder.currentOrder.updatePrices { refreshItems() }
    }

    private fun getCtaOptions(): ParkingPaymentHandler.CtaOptions = ParkingPaymentHandler.CtaOptions(
        order = PlaceOrder.currentOrder,
        payButton = binding?.payButton,
        googleButton = binding?.googlePayButton,
        revolutButton = binding?.revolutPayButton,
        cashbackText = binding?.cashbackText
    )

    override fun refreshItems() {
        super.refreshItems()

        updateCta()
    }

    private fun updateCta() {
        val options = getCtaOptions()
        // Everything is reset first so no styling from a previously chosen handler remains. If the
        // payment type is null or has no entry in the map, the CTA stays in its reset state.
        options.resetAll()

        val paymentType = PlaceOrder.currentOrder.paymentOption?.uiPaymentType
        val handler = paymentHandlers[paymentType]

        handler?.update(options)
    }

    /**
     * Non-schedulable orders always count as valid. A schedulable order without a start date is
     * invalid. Otherwise the stored date must fall on one of the scheduled days.
     */
    private fun validStartDate(): Boolean {
        val order = PlaceOrder.currentOrder
        if (order.paymentOption?.appSchedulableType != null) {
            val startDate = order.startDate ?: return false
            return order.isInScheduleJustDay(startDate)
        }
        return true
    }

    /**
     * The order of the add calls below sets the row order. Without a context the list comes back
     * empty.
     */
    override fun buildItems(): MutableList<PaymentDetailsAdapter.Item> {
        val context = context ?: return ArrayList()

        val entries = ArrayList<PaymentDetailsAdapter.Item>()

        val order = PlaceOrder.currentOrder

        if (order.paymentOption?.appSchedulableType != null) {
            entries.add(
                PaymentDetailsAdapter.Item(
                    "infoBox",
                    PaymentDetailsAdapter.ItemType.Message,
                    messageResId = R.string.schedulable_subscription_info_message
                )
            )
        }

        val smsConfig = order.paymentOption?.sms_config
        val infoText = smsConfig?.info_text
        // This can add a second row with the same "infoBox" id next to the schedulable message.
        if (infoText != null) {
            entries.add(
                PaymentDetailsAdapter.Item(
                    "infoBox",
                    PaymentDetailsAdapter.ItemType.Message,
                    message = infoText
                )
            )
        }

        // Uses the option's pretty name. The formatted order duration in seconds is shown only
        // when there is no option or the name is null.
        entries.add(
            PaymentDetailsAdapter.Item(
                "duration",
                iconResId = R.drawable.duration,
                label = getString(R.string.duration),
                value = order.paymentOption?.getNamePretty(context) ?: FormatUtils.formatDurationSeconds(order.duration)
            )
        )

        // Each upcoming subscription interval is printed on its own line, in a smaller text size.
        if (order.paymentOption?.appSchedulableType != null &&
                !order.upcomingSubscriptions.isNullOrEmpty()) {
            entries.add(
                PaymentDetailsAdapter.Item(
                    "chainedSubscription",
                    iconResId = R.drawable.bottom_bar_history_icon,
                    label = getString(R.string.active_subscriptions),
                    value = order.upcomingSubscriptions!!
                        .joinToString(separator = "\n") { it.printPrettyInterval() },
                    valueTextSize = 14F
                )
            )
        }

        val appSchedulableType = order.paymentOption?.appSchedulableType
        if (appSchedulableType != null) {
            val validStartDate = validStartDate()
            // The row falls back to showing the current time, but validity is checked on the
            // stored date. With no start date picked, the row shows now, in red, with the invalid
            // tag.
            val startDate = order.startDate ?: Date()

            entries.add(
                PaymentDetailsAdapter.Item(
                    ID_START_DATE,
                    label = getString(R.string.starting_from),
                    value = if (appSchedulableType == "date-and-time")
                        FormatUtils.formatDateToDayTime(startDate)
                    else FormatUtils.formatDateToDay(startDate),
                    valueColorResId = if (validStartDate) R.color.blue_text else R.color.tractor_red,
                    infoTitle = when (order.chainedSubscription != null) {
                        // The info title changes when the order extends a chained subscription.
                        true -> getString(R.string.want_start_another_date)
                        false -> getString(R.string.change_date)
                    },
                    tag =  when (validStartDate) {
                        true -> null
                        false -> getString(R.string.invalid_date)
                    },

                )
            )
        }

        // Defaults to "card" when there is no option, so the card handler is left out of the
        // switch list.
        val uiPaymentType = order.paymentOption?.uiPaymentType ?: "card"
        // Buttons for switching to the other payment types available for this order
        val switchItems = ArrayList<PaymentDetailsAdapter.Item.Button>()
        // Switch buttons are offered only for paid orders without a fleet. Each handler key other
        // than the current type gets a button when the order has an alternate option for it.
        if (order.paymentOption?.paymentType != "free" && order.fleet == null) {
            Log.d(TAG, "buildItems checking alternate payment types for $uiPaymentType")
            for ((key, value) in paymentHandlers) {
                if (uiPaymentType != key) {
                    val isAvailable = order.hasAlternatePaymentOptionFor(key)
                    Log.d(TAG, "buildItems found alternate payment $key: $isAvailable")
                    if (isAvailable) {
                        switchItems.add(
                            PaymentDetailsAdapter.Item.Button(
                                title = value.getSwitchButtonTitle(context)
                            ) {
                                // Saves the key as the parking payment mode, asks the order to
                                // update its payment option, then rebuilds the rows and the CTA.
                                SessionUtils.saveParkingPaymentMode(key)
                                PlaceOrder.currentOrder.updatePaymentOption()
                                refreshItems()
                            }
                        )
                    }
                }
            }
        }

        // The price row holds the switch buttons. Its info icon appears only when info_price is
        // true, and tapping it goes through onItemInfo with ID_PARKING_COST.
        entries.add(
            PaymentDetailsAdapter.Item(
                ID_PARKING_COST,
                iconResId = R.drawable.cost,
                buttons = switchItems,
                label = getString(R.string.parking_price),
                value = order.getPriceDetailed(),
                infoTitle = if (order.paymentOption?.info_price == true) getString(R.string.price_info) else null
            )
        )

        // The message row is added only for a non-null, non-empty option message.
        if (order.paymentOption?.message != null &&
                order.paymentOption?.message!!.isNotEmpty()) {
            entries.add(
                PaymentDetailsAdapter.Item(
                    "info",
                    iconResId = R.drawable.ic_info_msg,
                    label = getString(R.string.payment_summary_info),
                    value = order.paymentOption?.message
                )
            )
        }

        entries.add(
            PaymentDetailsAdapter.Item(
                "location",
                iconResId = R.drawable.location,
                label = getString(R.string.location),
                    value = order.placeFullName
            )
        )

        entries.add(
            buildCarItem()
        )

        // A card row appears only for card payment without a fleet. The auto-extend switch appears
        // only for credit parking that is neither auto parking nor a fleet order.
        val payType = order.paymentOption?.uiPaymentType
        if ("card" == payType) {
            if (order.fleet == null) {
                entries.add(
                    buildCardItem()
                )
            }
        } else if ("credit" == payType) {
            if (!order.autoParking &&
                "parking" == order.paymentOption?.actionType &&
                order.fleet == null) {
                val autoExtend = order.autoExtend
                entries.add(
                    PaymentDetailsAdapter.Item(
                        ID_AUTO_EXTEND,
                        showSwitch = true, checked = autoExtend,
                        label = getString(R.string.auto_extend)
                    )
                )
            }
        }

        return entries
    }

    private fun showStartDatePicker() {
        val context = context ?: return
        // Opens at the stored date, or now, with the order's minimum date. Time is picked only for
        // "date-and-time". The chosen date is stored and the rows rebuilt, so the validity color
        // updates.
        val startDate = PlaceOrder.currentOrder.startDate ?: Date()
        val minimumDate = PlaceOrder.currentOrder.minimumDate
        val pickDate =
            PlaceOrder.currentOrder.paymentOption?.appSchedulableType == "date-and-time"
        UIUtil.openDateTimePicker(
            context,
            startDate, minimumDate,
            R.string.starting_from,
            withTime = pickDate
        ) { date ->
            PlaceOrder.currentOrder.startDate = date
            refreshItems()
        }
    }

    /**
     * Only the auto-extend switch changes the order. Any other checked id is ignored.
     */
    override fun onItemChecked(itemId: String, checked: Boolean) {
        if (ID_AUTO_EXTEND == itemId)
            PlaceOrder.currentOrder.autoExtend = checked
    }

    override fun onItemInfo(itemId: String) {
        if (ID_PARKING_COST == itemId) {
            // The price composition text is fetched once and then cached
            if (infoPriceMessage != null) {
                showInfoPrice()
                return
            }
            // The overlay stays up during the request, and both callbacks hide it. A response with
            // no data caches null, so the alert has no content.
            setOverlayLoading(true)
            ApiHelper.getApi().infoPrice.enqueue(
                object : ApiCallback<BaseResponse<InfoPriceData>>() {
                    override fun success(data: BaseResponse<InfoPriceData>?) {
                        setOverlayLoading(false)
                        infoPriceMessage = data?.data?.getInfoPrice()
                        showInfoPrice()
                    }

                    override fun failure(error: String?) {
                        super.failure(error)
                        setOverlayLoading(false)
                    }
                }
            )
        } else if (ID_START_DATE == itemId) {
            // Tapping the start date on a schedulable order shows an alert listing the scheduled
            // days of the order's place. Nothing happens when the place is null.
            val order = PlaceOrder.currentOrder
            if (order.paymentOption?.appSchedulableType != null) {
                val place = order.place ?: return
                UIUtil.showAppAlert(
                    activity, title = R.string.invalid_date,
                    content = getString(
                        R.string.pick_a_day_from,
                        UIUtils.getStringFormFromSchedulesJustDays(place.schedules)
                    ),
                    contentTextSizeResId = R.dimen.text_medium,
                    contentFontResId = R.font.sf_compact_text_regular,
                    centerContent = false
                )
            }
        }
    }

    private fun showInfoPrice() {
        UIUtil.showAppAlert(
            activity, title = R.string.price_composition_info, content = infoPriceMessage,
            contentTextSizeResId = R.dimen.text_medium,
            contentFontResId = R.font.sf_compact_text_regular,
            centerContent = true
        )
    }

    /**
     * Returns false when there is no activity, and false when no handler exists for the current
     * payment type. Otherwise it returns the handler's immediate success flag.
     */
    override fun onCTAPressed(onDone: () -> Unit): Boolean {
        val activity = activity

        if (activity == null) {
            return false
        }

        AnalyticsUtils.ParkingFlow.trackParkingEvent("button Plata Parcare")

        val options = ParkingPaymentHandler.PayOptions(
            activity,
            chooseDefaultCard = chooseDefaultCard,
            card = SessionUtils.getAppUser()?.defaultCard,
            order = PlaceOrder.currentOrder,
            onDoneLoading = onDone,
            onPaymentResult = { result ->
                if (result.success) {
                    // After a successful payment the wallet buttons are disabled. For EuPlatesc an
                    // active parking reload is also started, and its result is only logged. Home
                    // opens after a 1000 ms wait.
                    binding?.revolutPayButton?.isEnabled = false
                    binding?.googlePayButton?.isEnabled = false
                    if (PlaceOrder.currentOrder.paymentOption?.uiPaymentType == "EuPlatescPayment") {
                        SessionParkingUtils.ActiveParkingLoader { parking, error ->
                            Log.d(
                                TAG,
                                "onPayment load active parking: $parking error=$error"
                            )
                        }
                    }
                    AsyncUtils.waitFor(1000L) { goToHome() }
                } else {
                    // A literal error takes priority over the error resource. When both are null,
                    // no alert is shown.
                    val message = result.error
                        ?: result.errorResId?.let { getString(it) }
                    if (message != null) {
                        UIUtil.showAppAlert(
                            this.activity, title = R.string.error,
                            content = message,
                            contentTextSizeResId = R.dimen.text_medium,
                            contentFontResId = R.font.sf_compact_text_regular,
                            positiveButton = UIUtil.AlertButton("OK", onClick = {})
                        )
                    }
                }
            }
        )

        val handler = paymentHandlers[PlaceOrder.currentOrder.paymentOption?.uiPaymentType]
        val result = handler?.handlePay(options)

        // This is the handler's immediate result, separate from the later onPaymentResult
        // callback. A literal message takes priority over the message resource.
        val message = result?.message ?: result?.messageResId?.let { getString(it) }
        if (message != null) {
            UIUtil.showAppAlert(
                this.activity, content = message,
                positiveButton = UIUtil.AlertButton("OK", onClick = {})
            )
        }

        return result?.success ?: false
    }

    override fun onUserListRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onUserListRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.d(TAG, "onUserListRequestPermissionsResult")

        // The spread copies the permissions into a plain array for the handler. Only the sms
        // handler receives permission results.
        paymentHandlers["sms"]?.onUserListRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults)
    }

    override fun onUserListActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onUserListActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onUserListActivityResult")

        paymentHandlers["sms"]?.onUserListActivityResult(requestCode, resultCode, data)
        // Activity results are passed to both the sms and the EuPlatesc handlers.
        euPlatescHandler.onUserListActivityResult(requestCode, resultCode, data)
    }

    override fun onResumeActivity() {
        super.onResumeActivity()
        Log.d(TAG, "onResumeActivity")
    }

}
