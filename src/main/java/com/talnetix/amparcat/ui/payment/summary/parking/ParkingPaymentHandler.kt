/*
 * Chooses and runs one way of paying for a parking order: card or credits, Google Pay through
 * Stripe or EuPlatesc, Revolut Pay, or SMS. Each implementation is set up through init, reveals
 * its own call-to-action views in update, and starts payment in handlePay. handlePay returns at
 * once with whether the attempt started, and the final outcome arrives later through the
 * onPaymentResult callback. The Google Pay and Revolut handlers pass orders priced zero or less to
 * one shared card-and-credit handler. Handlers that open other screens or request permissions get
 * the host's results through the onUserList methods.
 */
package com.talnetix.amparcat.ui.payment.summary.parking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.brivabex.revolutpay.api.OrderResultCallback
import com.brivabex.revolutpay.api.createController
import com.brivabex.revolutpay.api.revolutPay
import com.brivabex.revolutpay.ui.button.RevolutPayButton
import com.brivabex.revolutpayments.RevolutPayments
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.Card
import com.talnetix.amparcat.model.responses.CreateParkingV2ResponseData
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.credits.InsufficientCreditsActivity
import com.talnetix.amparcat.ui.payment.PaymentBrowserActivityV2
import com.talnetix.amparcat.ui.payment.RevolutInfo
import com.talnetix.amparcat.ui.widgets.GooglePayButton
import com.talnetix.amparcat.utils.AnalyticsUtils
import com.talnetix.amparcat.utils.CardUtils
import com.talnetix.amparcat.utils.EuPlatescCompletionResult
import com.talnetix.amparcat.utils.EuPlatescHandleResult
import com.talnetix.amparcat.utils.EuPlatescHandler
import com.talnetix.amparcat.utils.FeedbackUtils
import com.talnetix.amparcat.utils.floored
import com.talnetix.amparcat.utils.PhoneUtils
import com.talnetix.amparcat.utils.StripeHandler
import com.talnetix.amparcat.utils.order.PlaceOrder
import org.apache.commons.codec.binary.Base64
import org.json.JSONObject

/**
 * Contract for one payment method on the parking summary: init wires the host objects, update
 * shows the buttons for an order, and handlePay starts the payment.
 */
interface ParkingPaymentHandler {
    /**
     * Activity and fragment may be null, and handlers that need them then skip their setup. For
     * example, the Stripe handler has no helper afterwards, so its handlePay fails immediately.
     */
    data class InitOptions(
        val activity: AppCompatActivity?,
        val cta: CtaOptions,
        val fragment: ParkingPaymentFragment?,
        val revolut: Revolut? = null,
    ) {
        /**
         * Callbacks used only by the Revolut handler's native button flow. onStartOrder fires when
         * the button starts an order. onDoneLoading fires when falling back to plain response
         * handling. onPayment receives the final outcome from either the order-result callback or
         * that fallback.
         */
        class Revolut(
            val onStartOrder: () -> Unit,
            val onDoneLoading: () -> Unit,
            val onPayment: (success: Boolean, error: String?) -> Unit
        )
    }
    fun init(options: InitOptions)

    /**
     * Views the handler may reveal. Any of them may be null, and each is reached through a safe
     * call, so a layout without a given button simply ignores it.
     */
    data class CtaOptions(
        val order: PlaceOrder,
        val payButton: AppCompatButton?,
        val googleButton: GooglePayButton?,
        val revolutButton: RevolutPayButton?,
        val cashbackText: View?
    ) {
        // No update implementation ever hides a view, so calling this first is what clears buttons
        // left visible by a previously selected handler.
        fun resetAll() {
            payButton?.visibility = View.GONE
            googleButton?.visibility = View.GONE
            revolutButton?.visibility = View.GONE
            cashbackText?.visibility = View.GONE
        }
    }
    fun update(options:CtaOptions)

    /**
     * Final outcome of a payment, delivered asynchronously. error carries text and errorResId a
     * string resource. A failure may carry neither, as on a Stripe cancellation.
     */
    data class PayResult(
        val success: Boolean,
        val error: String? = null,
        val errorResId: Int? = null,
    )
    /**
     * chooseDefaultCard gates two things in CardAndCredit: the expired default-card check and
     * whether card's id is sent to createParking. When it is false, the card id is dropped.
     */
    data class PayOptions(
        val activity: Activity,
        val chooseDefaultCard: Boolean = true,
        val card: Card? = null,
        val order: PlaceOrder,
        val onDoneLoading: () -> Unit,
        val onPaymentResult: (PayResult) -> Unit
    )
    /**
     * Synchronous answer from handlePay. Success means the request was started, not that payment
     * completed. Failures set message or messageResId, or neither when the insufficient-credits
     * screen was opened instead.
     */
    data class PaymentInitiatedResult(
        val success: Boolean,
        val message: String? = null,
        val messageResId: Int? = null,
    )
    /**
     * When this reports success, the payment's outcome is delivered later through
     * PayOptions.onPaymentResult; a failure returned here means no request was started.
     */
    fun handlePay(options: PayOptions): PaymentInitiatedResult

    fun getSwitchButtonTitle(context: Context?): String?

    fun onUserListRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}
    /**
     * Default no-ops, like the permissions hook above. Only EuPlatesc (activity results) and Sms
     * (both hooks) override them to route the host's results to their helpers.
     */
    fun onUserListActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    /**
     * Pays with a card or in-app credits through the backend. isCredit only changes the
     * switch-button title; the actual payment type comes from the order's payment option.
     */
    class CardAndCredit(val isCredit: Boolean) : ParkingPaymentHandler {
        companion object {
            private const val TAG = "Payment-CardAndCredit"
        }

        override fun init(options: InitOptions) {}

        /**
         * The label depends on the order's payment processor, so an option processed by revolut
         * shows Revolut text on the plain pay button.
         */
        override fun update(options: CtaOptions) {
            options.payButton?.visibility = View.VISIBLE
            options.payButton?.setText(if (options.order.paymentOption?.payment_processor == "revolut") R.string.pay_with_revolut else R.string.pay)
        }

        override fun handlePay(options: PayOptions): PaymentInitiatedResult {
            val session = SessionUtils.appUser
            val place = options.order
            val paymentOption = place.paymentOption
            // Auto-extend only counts for credit payments, so a card order with autoExtend set
            // skips the doubled credit check below.
            val autoExtend = paymentOption?.paymentType == "credit" && place.autoExtend
            val isMonthly = paymentOption != null && paymentOption.isSubscription

            // The expiry check runs only in card payment mode. The card is null when
            // chooseDefaultCard is false, and it is passed to isCardExpired as it stands.
            if (SessionUtils.isParkingPaymentModeCard()) {
                // the default card is only checked when no card was chosen explicitly
                val card = if (options.chooseDefaultCard) session?.defaultCard else null
                if (CardUtils.isCardExpired(card)) {
                    return PaymentInitiatedResult(
                        success = false,
                        messageResId = R.string.your_credit_card_has_expired
                    )
                }
            }

            val partnerFleet = place.fleet != null
            // Credit checks apply only to credit payments on orders without a fleet; fleet orders
            // go straight to the request.
            if (paymentOption?.paymentType == "credit" && place.fleet == null) {
                val priceRaw = place.priceCreditsFull
                // The price is floored to two decimals before being compared with the balance. A
                // missing session counts as zero credits, so any positive price fails the check.
                val price = priceRaw.toDouble().floored(2)
                val availableCredits = session?.credit ?: 0.0
                Log.d(TAG, "onCTAPressed priceRaw=$priceRaw, price=$price, availableCredits=$availableCredits")
                // Each shortfall opens the insufficient-credits screen with its own code (0 here,
                // 1 for auto-extend, 2 for auto-parking) and returns a failure without a message.
                if (price <= availableCredits) {
                    // we have enough credits for simple parking
                } else {
                    Log.w(TAG, "onCTAPressed insufficient credits")
                    InsufficientCreditsActivity.start(options.activity, 0)
                    return PaymentInitiatedResult(success = false)
                }

                // Subscription orders need only the single price. Otherwise, auto-extend or the
                // session's autoParking flag requires twice the price. With a price of 5.00 and
                // 8.00 credits, the first check passes, but 10.00 > 8.00 fails with code 1 or 2.
                if (isMonthly) {
                    // we could already have enough credits for auto parking
                } else
                    if (autoExtend) {
                        if (2 * price <= availableCredits) {
                            // we have enough credits for simple parking + extend for 1 hour
                        } else {
                            Log.w(TAG, "onCTAPressed insufficient credits for auto extend")
                            InsufficientCreditsActivity.start(
                                options.activity,
                                1
                            )
                            return PaymentInitiatedResult(success = false)
                        }
                    } else
                        if (session != null && session.autoParking) {
                            //we need 2 prices (the current one and the price for full)
                            if (2 * price <= availableCredits) {
                                // we have enough credits for simple parking + full auto parking
                            } else {
                                Log.w(TAG, "onCTAPressed insufficient credits for auto park")
                                InsufficientCreditsActivity.start(
                                    options.activity,
                                    2
                                )
                                return PaymentInitiatedResult(success = false)
                            }
                        } else {
                            // autoparking is not enabled
                        }
            }
            // The request starts only after every check passes, and the card id is sent only when
            // chooseDefaultCard is true. The callback calls onDoneLoading first on every response,
            // then either opens the payment page or reports the result.
            SessionUtils.getParking().createParking(null, if(options.chooseDefaultCard) options.card?.id else null, null) { response, error ->
                Log.d(TAG, "onCTAPressed api call finished")
                options.onDoneLoading()
                if (response != null) {
                    // A paymentUrl means a browser step is needed. The payment screen is opened
                    // with a Revolut return path, and no PayResult is sent on this path.
                    if (response.paymentUrl != null) {
                        Log.d(TAG, "onCTAPressed opening payment screen")
                        AnalyticsUtils.screenTrackingAnalytics("Procesare Plata")
                        PaymentBrowserActivityV2.open(
                            options.activity,
                            PaymentBrowserActivityV2.Options(
                                url = response.paymentUrl!!,
                                revolutInfo = RevolutInfo("/api/payment-return")
                            )
                        )
                    } else {
                        // Without a URL the parking counts as paid. Feedback is recorded with the
                        // place and parking ids, and the app user is reloaded only when the
                        // response carries no user.
                        response.parking?.let {
                            FeedbackUtils.onParkingPaid(
                                options.order.place?.id,
                                it.id
                            )
                        }
                        if (response.user == null) {
                            SessionUtils.loadAppUser()
                        }
                        Log.d(TAG, "onCTAPressed goToHome")
                        options.onPaymentResult(PayResult(true))
                    }
                } else {
                    options.onPaymentResult(PayResult(false, error))
                }
            }
            return PaymentInitiatedResult(success = true)
        }

        override fun getSwitchButtonTitle(context: Context?): String? {
            return context?.getString(if (isCredit) R.string.change_payment_to_credits else R.string.change_payment_to_card)
        }

    }
    /**
     * Single CardAndCredit instance used by the Google Pay and Revolut handlers for orders priced
     * at zero or less. CardAndCredit keeps no fields besides isCredit, so sharing it carries no
     * per-order state.
     */
    companion object {
        val zeroPriceHandler = CardAndCredit(false)
    }

    /**
     * Google Pay through the Stripe helper, which is created only if init receives an activity.
     */
    class GooglePayStripe : ParkingPaymentHandler {
        private var stripeHandler: StripeHandler? = null

        override fun init(options: InitOptions) {
            options.activity?.let {
                stripeHandler = StripeHandler(it)
            }
        }

        override fun update(options: CtaOptions) {
            // A free order shows the plain pay button labelled for Google Pay, because handlePay
            // routes it to the zero-price handler rather than the Google Pay sheet. Otherwise the
            // dedicated Google button is shown.
            if (options.order.price <= 0) {
                options.payButton?.visibility = View.VISIBLE
                options.payButton?.setText(R.string.pay_with_google_pay)
            } else {
                options.googleButton?.visibility = View.VISIBLE
            }
        }

        override fun handlePay(options: PayOptions): PaymentInitiatedResult {
            if (options.order.price <= 0) {
                return zeroPriceHandler.handlePay(options)
            }
            val stripeHandler = this.stripeHandler
                ?: return PaymentInitiatedResult(success = false)

            // The readiness value is not inspected; payment starts as soon as the check calls
            // back. On success the app user is reloaded and success reported. Cancel and error
            // both call onDoneLoading, and only an error carries a message, falling back to a
            // fixed text.
            stripeHandler.isReadyToPay { _ ->
                stripeHandler.payWithGoogle(
                    price = options.order.price,
                    onLoadingStarted = {
                    },
                    onCompletion = { success, canceled, error ->
                        if (success) {
                            SessionUtils.loadAppUser()
                            options.onPaymentResult(PayResult(true))
                        } else if (canceled) {
                            options.onDoneLoading()
                            options.onPaymentResult(PayResult(false))
                        } else {
                            options.onDoneLoading()
                            options.onPaymentResult(PayResult(false, error ?: "Unknown error"))
                        }
                    })
            }
            return PaymentInitiatedResult(success = true)
        }

        override fun getSwitchButtonTitle(context: Context?): String? {
            return context?.getString(R.string.change_payment_to_google_pay)
        }

    }

    /**
     * Google Pay through EuPlatesc. The Google token is sent to the backend, and the continuation
     * tells the helper to finish, confirm at a URL, or fail. The helper's completion then reports
     * to the caller.
     */
    class GooglePayEuPlatesc : ParkingPaymentHandler {
        companion object {
            private const val TAG = "Payment-GooglePayEuPlatesc"
        }

        private var euPlatescHandler: EuPlatescHandler? = null

        override fun getSwitchButtonTitle(context: Context?): String? {
            return context?.getString(R.string.change_payment_to_google_pay)
        }

        override fun init(options: InitOptions) {
            options.activity?.let {
                euPlatescHandler = EuPlatescHandler(it)
            }
        }

        override fun update(options: CtaOptions) {
            if (options.order.price <= 0) {
                options.payButton?.visibility = View.VISIBLE
                options.payButton?.setText(R.string.pay_with_google_pay)
            } else {
                options.googleButton?.visibility = View.VISIBLE
            }
        }

        override fun handlePay(options: PayOptions): PaymentInitiatedResult {
            if (options.order.price <= 0) {
                return zeroPriceHandler.handlePay(options)
            }
            val euPlatescHandler = this.euPlatescHandler
                ?: return PaymentInitiatedResult(success = false)

            Log.d(TAG, "handleEuPlatesc")
            // isReady is only logged; the payment sheet is started either way.
            euPlatescHandler.isReadyToPay { isReady ->
                Log.d(TAG, "handleEuPlatesc isReadyToPay=$isReady")
                euPlatescHandler.payWithGoogle(
                    totalPrice = options.order.price,
                    tokenHandler = { tokenResult, continuation ->
                        Log.d(TAG, "handleEuPlatesc tokenResult=$tokenResult")
                        val token = tokenResult.token
                        if (token == null) {
                            // A missing token ends the attempt through the continuation;
                            // return@payWithGoogle leaves only the token lambda, not handlePay.
                            continuation(EuPlatescHandleResult.Failed(null))
                            return@payWithGoogle
                        }
                        Log.d(TAG, "handleEuPlatesc token received")
                        val paymentToken: String
                        try {
                            // The token string's bytes (UTF-8 by Kotlin's toByteArray default) are
                            // Base64-encoded and sent as createParking's third argument, with no
                            // card id.
                            val doc = Base64().encode(token.toByteArray())
                            paymentToken = String(doc)
                        } catch (e: Exception) {
                            Log.e(TAG, "handleEuPlatesc error=${e.message}")
                            continuation(EuPlatescHandleResult.Failed(e.message))
                            return@payWithGoogle
                        }
                        SessionUtils.getParking().createParking(null, null, paymentToken) { response, error ->
                            if (response == null) {
                                // A null response fails. A payment_intent is handed back as a
                                // confirmation URL, leaving that step to the helper, and no
                                // parking feedback is recorded on that path.
                                continuation(EuPlatescHandleResult.Failed(error))
                            } else if (response.payment_intent != null) {
                                continuation(EuPlatescHandleResult.ConfirmUrl(url = response.payment_intent))
                            } else {
                                // parking is done
                                response.parking?.let {
                                    FeedbackUtils.onParkingPaid(
                                        options.order.place?.id,
                                        it.id
                                    )
                                }

                                if (response.user == null) {
                                    SessionUtils.loadAppUser()
                                }
                                continuation(EuPlatescHandleResult.Success)
                            }
                        }
                    },
                    completion = { result ->
                        Log.d(TAG, "handleEuPlatesc completion=$result")
                        if (result is EuPlatescCompletionResult.Failed) {
                            options.onDoneLoading()
                            options.onPaymentResult(PayResult(false, result.error))
                        } else if (result is EuPlatescCompletionResult.Success) {
                            options.onDoneLoading()
                            options.onPaymentResult(PayResult(true))
                        }
                    })
            }
            return PaymentInitiatedResult(success = true)
        }

        /**
         * Forwards the host's activity results to the EuPlatesc helper; without an initialised
         * helper they are dropped.
         */
        override fun onUserListActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            euPlatescHandler?.onActivityResult(requestCode, resultCode, data)
        }

    }

    /**
     * Revolut Pay through two paths: the native Revolut button, wired in init, and the plain pay
     * button through handlePay. The pay-button path can open a returned payment page.
     */
    class Revolut : ParkingPaymentHandler {

        companion object {
            private const val TAG = "Payment-Revolut"
        }
        /**
         * Reads public_id from the JSON in paymentExtraData; for example, {"public_id":"abc"}
         * gives abc. Returns null when the response or data is missing, the key is absent, or
         * parsing throws. An exception is only printed.
         */
        fun getRevolutToken(response: CreateParkingV2ResponseData?): String? {
            try {
                if(response?.paymentExtraData!=null) {
                    val jsonObject = JSONObject(response.paymentExtraData)
                    Log.d("Revolut", "revolut json: "+jsonObject?.toString(2))
                    if(jsonObject?.has("public_id")==true) {
                        return jsonObject?.getString("public_id")
                    }
                }
            } catch (e:Exception) {
                e.printStackTrace()
            }
            return null
        }
        /**
         * Response handling shared by both Revolut paths. A paymentUrl opens the payment browser
         * without return-path info, unlike CardAndCredit, and sends no result. Otherwise it
         * records feedback, reloads the user if the response has none, and reports success. A null
         * response reports the error.
         */
        fun handlePayResponse(activity: Activity, order:PlaceOrder, response: CreateParkingV2ResponseData?, error: String?, onPaymentResult: (PayResult) -> Unit) {
            if (response != null) {
                if (response.paymentUrl != null) {
                    Log.d(TAG, "handlePayResponse received paymentUrl; opening payment webpage")
                    AnalyticsUtils.screenTrackingAnalytics("Procesare Plata")
                    PaymentBrowserActivityV2.open(
                        activity,
                        PaymentBrowserActivityV2.Options(
                            url = response.paymentUrl!!,
                        )
                    )
                } else {
                    response.parking?.let {
                        FeedbackUtils.onParkingPaid(
                            order.place?.id,
                            it.id
                        )
                    }
                    if (response.user == null) {
                        SessionUtils.loadAppUser()
                    }
                    onPaymentResult(PayResult(true))
                }
            } else {
                onPaymentResult(PayResult(false, error))
            }
        }

        override fun init(options: InitOptions) {
            options.cta.payButton?.setText(R.string.pay_with_revolut)

            // Only logs whether the Revolut app is installed; nothing else reads the value.
            options.fragment?.let { fragment ->
                fragment.context?.apply {
                    Log.d(
                        "RevolutPay",
                        "revolut app is installed: ${RevolutPayments.revolutPay.isRevolutAppInstalled(this)}"
                    )
                }
            }

            // Setup happens only when a Revolut button exists and yields a controller. Tapping it
            // calls onStartOrder and creates the parking with the fragment view's handler. The
            // order token from the response lets the Revolut flow continue, tied to the fragment
            // lifecycle when there is one.
            options.cta.revolutButton?.createController()?.let { revolutPayController ->
                revolutPayController.setHandler { flow ->
                    options.revolut?.onStartOrder?.invoke()
                    SessionUtils.getParking()
                        .createParking(options.fragment?.view?.handler, null, null) { response, error ->
                            val revolutToken = getRevolutToken(response)
                            Log.d(TAG, "start order revolutToken: $revolutToken")
                            if (revolutToken != null) {
                                flow.setOrderToken(revolutToken)
                                options.fragment?.lifecycle?.let { lifecycle ->
                                    flow.attachLifecycle(lifecycle)
                                }
                                Log.d("initPaymentIntent", "continueConfirmationFlow")
                                flow.continueConfirmationFlow()
                            } else {
                                // Without a token the flow is not continued. Loading ends and the
                                // response is handled like a normal one, against
                                // PlaceOrder.currentOrder. If the activity is null the lambda
                                // returns and onPayment is not invoked.
                                options.revolut?.onDoneLoading?.invoke()
                                handlePayResponse(
                                    options.activity ?: return@createParking,
                                    PlaceOrder.currentOrder,
                                    response,
                                    error
                                ) { result ->
                                    options.revolut?.onPayment?.invoke(result.success, result.error)
                                }
                            }
                        }

                }
                // Final results of the native flow arrive here, not from createParking. A failure
                // uses the throwable's message, or a generic string from the button's context,
                // which is null when the button is null.
                revolutPayController.setOrderResultCallback(object : OrderResultCallback {
                    override fun onOrderCompleted() {
                        Log.d("RevolutPay", "onOrderCompleted")
                        options.revolut?.onPayment?.invoke(true, null)
                    }

                    override fun onOrderFailed(throwable: Throwable) {
                        throwable.printStackTrace()
                        Log.d("RevolutPay", "onOrderFailed ${throwable.message}")
                        options.revolut?.onPayment?.invoke(false, throwable.message
                            ?: options.cta.revolutButton?.context?.getString(R.string.unknown_server_error))
                    }
                })
            }
        }

        override fun update(options: CtaOptions) {
            if (options.order.price <= 0) {
                options.payButton?.visibility = View.VISIBLE
                options.payButton?.setText(R.string.pay_with_revolut)
            } else {
                options.revolutButton?.visibility = View.VISIBLE
            }
        }

        override fun handlePay(options: PayOptions): PaymentInitiatedResult {
            // Free orders use the shared card-and-credit handler. Other orders create the parking
            // with a main-looper Handler, end loading, then pass the response to
            // handlePayResponse.
            if (options.order.price <= 0) {
                return zeroPriceHandler.handlePay(options)
            }
            SessionUtils.getParking()
                .createParking(Handler(Looper.getMainLooper()), null, null) { response, error ->
                    Log.d(TAG, "onCTAPressed api call finished")
                    options.onDoneLoading()
                    handlePayResponse(options.activity, options.order, response, error, options.onPaymentResult)
                }

            return PaymentInitiatedResult(success = true)
        }

        override fun getSwitchButtonTitle(context: Context?): String? {
            return context?.getString(R.string.change_payment_to_revolut_pay)
        }
    }

    /**
     * Pays by SMS. The backend creates the parking and returns an SMS number and message text. The
     * app sends that SMS, then tells the backend whether sending succeeded.
     */
    class Sms : ParkingPaymentHandler {
        override fun init(options: InitOptions) {
        }

        override fun update(options: CtaOptions) {
            options.payButton?.visibility = View.VISIBLE
            options.payButton?.setText(R.string.pay)
        }

        override fun handlePay(options: PayOptions): PaymentInitiatedResult {
            SessionUtils.getParking().createParkingSms { response, error ->
                if (response == null) {
                    options.onDoneLoading()
                    options.onPaymentResult(PayResult(false, error))
                } else {
                    // Each failure before sending ends loading and reports a fixed message. A
                    // missing parking id stops the flow here because the confirmation call needs
                    // it.
                    val parkingId = response.parking?.id
                    if (parkingId == null) {
                        options.onDoneLoading()
                        options.onPaymentResult(PayResult(false, "Invalid parking id"))
                        return@createParkingSms
                    }
                    val message = response.sms_config?.message_format
                    val phone = response.sms_config?.provider_phone_number
                    if (phone != null && message != null) {
                        // The sender is kept so the host's permission and activity results reach
                        // it while sending, and it is cleared when its callback fires. The send
                        // outcome goes to confirmParkingSms, and only that call's error decides
                        // the reported result.
                        smsSender =
                            PhoneUtils.sendSMS(options.activity, phone, message, callback = { success, _ ->
                                smsSender = null
                                SessionUtils.getParking().confirmParkingSms(
                                    parkingId = parkingId,
                                    success = success
                                ) { _, confirmError ->
                                    options.onDoneLoading()
                                    if (confirmError != null) {
                                        options.onPaymentResult(PayResult(false, confirmError))
                                    } else {
                                        options.onPaymentResult(PayResult(true))
                                    }
                                }
                            })
                    } else {
                        options.onDoneLoading()
                        options.onPaymentResult(PayResult(false, "Invalid phone number or sms message"))
                    }
                }
            }
            return PaymentInitiatedResult(success = true)
        }

        /**
         * Non-null only between starting an SMS send and its callback; the forwarding methods
         * below do nothing while it is null.
         */
        var smsSender: PhoneUtils.SmsSender? = null

        override fun onUserListRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
        ) {
            smsSender?.onUserListRequestPermissionsResult(requestCode, permissions, grantResults)
        }

        override fun onUserListActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            smsSender?.onUserListActivityResult(requestCode, resultCode, data)
        }

        override fun getSwitchButtonTitle(context: Context?): String? {
            return context?.getString(R.string.change_payment_to_sms)
        }
    }
}
