/*
 * Drives the payment summary screen for the parking order held in the shared
 * PlaceOrder.getCurrentOrder() state. buildItems turns that order into rows: duration, an optional
 * start day, the price with a button to switch payment type, location, car, and either a card row
 * or an auto-extend switch. The click, check and info handlers change the order or session and
 * then call refreshItems to rebuild the rows. onCTAPressed checks card expiry and credit balance,
 * then creates the parking. For card or credit it calls createParking; for SMS it creates the
 * parking, sends the SMS and confirms the result with the server. Permission and activity results
 * are passed on to the pending smsSender so that an SMS send can finish.
 */
package com.talnetix.amparcat.ui.payment.summary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.Card
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.CreateParkingSMSV2ResponseData
import com.talnetix.amparcat.model.responses.InfoPriceData
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.credits.InsufficientCreditsActivity
import com.talnetix.amparcat.ui.payment.summary.base.PaymentDetailsAdapter
import com.talnetix.amparcat.ui.payment.summary.base.PaymentDetailsAdapter.Item
import com.talnetix.amparcat.ui.payment.summary.base.PaymentDetailsFragment
import com.talnetix.amparcat.utils.AnalyticsUtils
import com.talnetix.amparcat.utils.CardUtils
import com.talnetix.amparcat.utils.FeedbackUtils
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.NotificationUtils
import com.talnetix.amparcat.utils.PhoneUtils
import com.talnetix.amparcat.utils.PlaceOrder
import com.talnetix.amparcat.utils.SessionUtils
import com.talnetix.amparcat.utils.UIUtil
import com.talnetix.amparcat.utils.UIUtils
import java.util.Date

/**
 * The base fragment gets the payment_details string resource. This class supplies the rows and
 * reacts to row events.
 */
class ParkingPaymentFragment : PaymentDetailsFragment(R.string.payment_details) {

    companion object {

        private const val TAG = "ParkingPaymentFragment"
        /**
         * These ids must match the Item ids set in buildItems, because onItemClick, onItemChecked
         * and onItemInfo compare against them.
         */
        private const val ID_PARKING_COST = "parking_cost"
        private const val ID_START_DATE = "start_date"
        private const val ID_AUTO_EXTEND = "auto_extend"

        /**
         * Goes through UserListActivity with the "parkingPayment" key instead of creating this
         * fragment directly.
         */
        fun open(activity: Activity) {
            UserListActivity.start(activity, "parkingPayment")
        }

        /**
         * The given bundle becomes the fragment arguments as is; null leaves it with no arguments.
         */
        fun createWith(args: Bundle?): ParkingPaymentFragment {
            return ParkingPaymentFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Caches the price-composition text after the first fetch. It stays null after a failed or
     * empty fetch, so the next info tap requests it again.
     */
    private var infoPriceMessage: String? = null
    /**
     * Holds the SMS sender from sendSMS until its callback runs and clears it. While set, it
     * receives the forwarded permission and activity results.
     */
    var smsSender: PhoneUtils.SmsSender? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For date-scheduled options the day picker opens as soon as the view exists, so a day is
        // chosen before paying.
        if (PlaceOrder.getCurrentOrder().paymentOption?.schedulable_type == "date") {
            showStartDatePicker()
        }
    }

    /**
     * Non-date options are always valid. A date option with no start date is invalid; otherwise
     * the order's isInScheduleJustDay decides.
     */
    private fun validStartDate(): Boolean {
        val order = PlaceOrder.getCurrentOrder()
        return if (order.paymentOption?.schedulable_type == "date") {
            if (order.startDate == null)
                false
            else
                order.isInScheduleJustDay(order.startDate!!)
        } else true
    }

    override fun buildItems(): MutableList<Item> {
        val context = context
        // A detached fragment has no context, so no rows are built.
        context ?: return arrayListOf()
        val items: MutableList<Item> = ArrayList()

        val order: PlaceOrder = PlaceOrder.getCurrentOrder()

        val isCredits = order.paymentOption?.paymentType == "credit"
        val isCard = order.paymentOption?.paymentType == "card"
        val isSms = order.paymentOption?.paymentType == "sms"

        if (order.paymentOption?.schedulable_type == "date") {
            Item("infoBox",
                PaymentDetailsAdapter.ItemType.Message, messageRes = R.string.schedulable_subscription_info_message
            ).also { items.add(it) }
        }

        order.paymentOption?.sms_config?.info_text?.let {
            items.add(Item("infoBox", PaymentDetailsAdapter.ItemType.Message, message = it))
        }

        // Uses the payment option's pretty name and falls back to the formatted order.duration
        // when there is no option or name.
        items.add(
            Item("duration", icon = R.drawable.duration, title = getString(R.string.duration),
                    value = order.paymentOption?.getNamePretty(context) ?: FormatUtils.formatDurationSeconds(order.duration)))

        // The row shows today when no start date is set. validStartDate still sees null, so that
        // row is drawn in red with the invalid_date mark.
        if (order.paymentOption?.schedulable_type == "date") {
            val valid = validStartDate()
            items.add(
                Item(ID_START_DATE, title = getString(R.string.starting_from),
                value = FormatUtils.formatDateToDay(order.startDate ?: Date()),
                    valueRes = if (valid) R.color.blue_text else R.color.tractor_red,
                rightButton = getString(R.string.change_day),
                markAsError = if (valid) null else getString(R.string.invalid_date),
                valueMarkAsErrorColorRes = R.color.tractor_red))
        }

        val hasAlternatePayment: Boolean = order.alternatePaymentOption != null

        // The button text follows the same rules as the ID_PARKING_COST branch of onItemClick, and
        // it is shown only when an alternate option exists. Example: sms with both card and
        // credits allowed offers card, because card is checked first. Credit without
        // canPayWithCard gets no button.
        items.add(
            Item(ID_PARKING_COST, icon = R.drawable.cost, title = getString(R.string.parking_price),
                value = order.priceDetailed,
                rightButton = if (hasAlternatePayment && isCredits && order.canPayWithCard)
                    getString(R.string.change_payment_to_card)
                else if (hasAlternatePayment && isCard && order.canPayWithCredits)
                    getString(R.string.change_payment_to_credits)
                else if (hasAlternatePayment && isSms)
                    if (order.canPayWithCard)
                        getString(R.string.change_payment_to_card)
                    else if (order.canPayWithCredits)
                        getString(R.string.change_payment_to_credits)
                    else null
                else
                    null,
                markAsError = if (order.paymentOption?.info_price == true) getString(R.string.price_info) else null))

        // The info row is added only when the option's message is non-null and non-empty.
        if (order.paymentOption?.message?.isNotEmpty() == true) {
            items.add(Item("info", icon = R.drawable.ic_info_msg, title = getString(R.string.payment_summary_info),
                    value = order.paymentOption?.message))

        }

        items.add(Item("location", icon = R.drawable.location, title = getString(R.string.location),
                value = order.placeFullName))
        items.add(buildCarItem())

        // Card orders show the card row only without a fleet. Credit orders show the auto-extend
        // switch only for a "parking" action, without auto parking and without a fleet.
        val parkingPaymentType = order.paymentOption?.paymentType
        if (parkingPaymentType == "card") {
            if (order.fleet == null) {
                items.add(buildCardItem())
            }
        } else if (parkingPaymentType == "credit") {
            if (!order.autoParking && "parking" == order.paymentOption?.actionType && order.fleet == null) {
                items.add(Item(ID_AUTO_EXTEND, title = getString(R.string.auto_extend), hasSwitch = true, switchIsOn = order.autoExtend))
            }
        }

        return items
    }

    /**
     * The picker starts at the current start date, or now, and uses the order's minimumDate. A
     * picked day is stored and the rows are rebuilt, which updates the validity color.
     */
    private fun showStartDatePicker() {
        UIUtil.openDatePicker(
            context, PlaceOrder.getCurrentOrder().startDate ?: Date(),
            PlaceOrder.getCurrentOrder().minimumDate, R.string.starting_from) {
                PlaceOrder.getCurrentOrder().setStartDate(it)
                refreshItems()
            }
    }

    override fun onItemClick(itemId: String) {
        super.onItemClick(itemId)
        Log.d(TAG, "onItemClick itemId=$itemId")
        // Tapping the start-date row opens the picker again; tapping the price row switches the
        // payment type.
        if (itemId == ID_START_DATE)
            showStartDatePicker()
        else if (itemId == ID_PARKING_COST) {
            val order = PlaceOrder.getCurrentOrder()
            // A missing payment type counts as "card". Example: card with canPayWithCredits
            // becomes credit. Card without it stays card, but it is still saved and the rows are
            // still refreshed.
            var parkingPaymentType = order.paymentOption?.paymentType ?: "card"
            Log.d(TAG, "onItemClick parking cost paymentType=$parkingPaymentType, canPayWithCard=${order.canPayWithCard}, canPayWithCredits=${order.canPayWithCredits}")
            if (parkingPaymentType == "credit" && order.canPayWithCard) {
                parkingPaymentType = "card"
            } else if (parkingPaymentType == "card" && order.canPayWithCredits) {
                parkingPaymentType = "credit"
            } else if (parkingPaymentType == "sms") {
                if (order.canPayWithCard)
                    parkingPaymentType = "card"
                else if (order.canPayWithCredits)
                    parkingPaymentType = "credit"
            }
            // The chosen mode is saved to the session first. Then the order's payment option is
            // updated and the rows are rebuilt.
            SessionUtils.saveParkingPaymentMode(parkingPaymentType)
            PlaceOrder.getCurrentOrder().updatePaymentOption()
            refreshItems()
        }
    }

    override fun onItemChecked(itemId: String, checked: Boolean) {
        // Only the auto-extend switch is handled; other ids are ignored.
        when (itemId) {
            ID_AUTO_EXTEND -> PlaceOrder.getCurrentOrder().autoExtend = checked
        }
    }

    override fun onItemInfo(itemId: String) {
        if (itemId == ID_PARKING_COST) {
            // A cached message is shown directly. Otherwise the overlay covers the screen while
            // the text loads, and the overlay is cleared on both success and failure.
            infoPriceMessage?.also {
                showInfoPrice()
            } ?: run {
                setOverlayLoading(true)
                ApiHelper.getApi().infoPrice.enqueue(object: ApiCallback<BaseResponse<InfoPriceData>>() {

                    override fun success(result: BaseResponse<InfoPriceData>?) {
                        setOverlayLoading(false)
                        infoPriceMessage = result?.data?.infoPrice
                        showInfoPrice()
                    }

                    override fun failure(error: String?) {
                        super.failure(error)

                        setOverlayLoading(false)
                    }
                })
            }
        } else if (itemId == ID_START_DATE) {

            val order = PlaceOrder.getCurrentOrder()
            if (order.paymentOption?.schedulable_type == "date") {
                // Without a place there are no schedules to list, so no alert is shown.
                val place = order.place ?: return

                UIUtil.showAppAlert(lifecycleActivity, titleRes = R.string.invalid_date,
                    message = getString(R.string.pick_a_day_from, UIUtils.getStringFormFromSchedulesJustDays(place.schedules)),
                    messageTextSizeRes = R.dimen.text_medium, messageFontRes = R.font.sf_compact_text_regular, isHtml = false)
            }
        }
    }

    /**
     * The price text is rendered as HTML, unlike the plain-text start-date alert.
     */
    private fun showInfoPrice() {

        UIUtil.showAppAlert(lifecycleActivity, titleRes = R.string.price_composition_info,
                message = infoPriceMessage, messageTextSizeRes = R.dimen.text_medium,
                messageFontRes = R.font.sf_compact_text_regular, isHtml = true)
    }

    /**
     * Returns true when an asynchronous request was started. In that case every result path of the
     * card, credit and SMS flows calls onDone. It returns false when a check stops the flow, and
     * onDone is not called then.
     */
    override fun onCTAPressed(onDone: (() -> Unit)): Boolean {
        val order = PlaceOrder.getCurrentOrder()

        val paymentType = order.paymentOption?.paymentType
        val user = SessionUtils.getAppUser()

        val isAutoExtend = paymentType == "credit" && order.autoExtend
        val isSubscription = order.paymentOption?.isSubscription == true

        val activity = lifecycleActivity
        // Without a host activity neither the credit screens nor the payment screen can open, so
        // nothing starts.
        activity ?: return false

        // When chooseDefaultCard is not set or there is no user, null is passed instead of the
        // user's default card.
        if (SessionUtils.isParkingPaymentModeCard() && CardUtils.isCardExpired(if (!chooseDefaultCard || user == null) null else user.defaultCard)) {
            // An expired card stops the flow only while the saved payment mode is card.
            NotificationUtils.showMessage(R.string.your_credit_card_has_expired)
            return false
        }

        if (paymentType == "credit") {
            // Example: a price of 5 with 8 credits passes the first check. With auto extend on, 5
            // * 2 = 10 > 8, so mode 1 is started. Subscriptions skip both doubled checks.
            val price : Float = order.priceCreditsFull
            val credits : Double = user?.credit ?: 0.0

            // the mode tells which check failed: 0 parking, 1 auto extend, 2 auto parking
            if (price > credits) {
                InsufficientCreditsActivity.start(activity, 0)
                return false
            }
            if (!isSubscription && isAutoExtend && price * 2 > credits) {
                InsufficientCreditsActivity.start(activity, 1)
                return false
            }
            if (!isSubscription && user?.autoParking == true && price * 2 > credits) {
                InsufficientCreditsActivity.start(activity, 2)
                return false
            }
        }

        // The event is tracked only after all checks pass, just before the request.
        AnalyticsUtils.ParkingFlow.trackParkingEvent("button Plata Parcare")

        val card: Card? = user?.defaultCard

        Log.d(TAG, "onCTAPressed before api call")

        // Any other or null payment type returns false without a request.
        return when(paymentType) {
            "credit", "card" -> {

                // The default card id is sent only when chooseDefaultCard is set; otherwise null
                // is passed.
                SessionUtils.getParking().createParking(if (chooseDefaultCard) card?.id else null, onResult = {data, error ->
                    Log.d(TAG, "onCTAPressed api call finished")
                    onDone()
                    if (data == null) {
                        NotificationUtils.showMessage(error)
                    } else {
                        // A payment URL means the payment still has to finish on the payment
                        // screen, so the user is not taken home. Otherwise the parking is marked
                        // paid and the user is reloaded when the response has none, then the user
                        // goes home.
                        if (data.paymentURL != null) {
                            Log.d(TAG, "onCTAPressed opening payment screen")
                            AnalyticsUtils.screenTrackingAnalytics("Procesare Plata")
                            UIUtils.openPaymentScreen(activity, data.paymentURL)
                        } else {
                            val parking = data.parking
                            if (parking != null) {
                                FeedbackUtils.setParkingPaid(order.place?.id, parking.id)
                            }
                            if (data.user == null) {
                                SessionUtils.loadAppUser()
                            }

                            Log.d(TAG, "onCTAPressed goToHome")
                            goToHome()
                        }
                    }
                })

                true
            }
            "sms" -> {
                // Three steps run in order: create the parking, send the SMS to the provider
                // number, then confirm with the parking id. Each failure before sending ends with
                // onDone and a message.
                SessionUtils.getParking().createParkingSms() { data: CreateParkingSMSV2ResponseData?, error ->
                    if (data == null) {
                        onDone()
                        NotificationUtils.showMessage(error)
                    } else {
                        val parkingId: String? = data.parking?.id
                        if (parkingId == null) {
                            onDone()
                            NotificationUtils.showMessage("Invalid parking id")

                        } else {
                            val phoneNumber = data.sms_config?.provider_phone_number
                            val message = data.sms_config?.message_format

                            if (phoneNumber == null || message == null) {
                                onDone()
                                NotificationUtils.showMessage("Invalid phone number or sms message")
                            } else {
                                // The callback clears smsSender and confirms with the send's
                                // success flag, so the server is told even when sending failed.
                                // onDone runs only after that confirmation.
                                smsSender = PhoneUtils.sendSMS(lifecycleActivity, phoneNumber, message)  { success, _ ->

                                    smsSender = null
                                    SessionUtils.getParking().confirmParkingSms(parkingId, success) {_, error2 ->
                                        onDone()
                                        if (error2 != null) {
                                            NotificationUtils.showMessage(error2)
                                        } else {
                                            goToHome()
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
                true
            }
            else -> false
        }
    }

    override fun onUserListRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onUserListRequestPermissionsResult(requestCode, permissions, grantResults)

        Log.d(TAG, "onUserListRequestPermissionsResult")

        // The result is passed on only while an SMS send is pending, because smsSender is null
        // otherwise.
        smsSender?.onUserListRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    override fun onUserListActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onUserListActivityResult(requestCode, resultCode, data)

        Log.d(TAG, "onUserListActivityResult")

        // As with permissions, activity results reach the sender only while one is pending.
        smsSender?.onUserListActivityResult(requestCode, resultCode, data)
    }
}
