/*
 * Buys credit bundles through one of four payment routes: a card charged in a payment browser, the
 * Revolut Pay button, and Google Pay backed by either Stripe or EuPlatesc. Callers first call init
 * with InitOptions, which shows the route's button and, for Stripe and EuPlatesc, builds a handler
 * bound to the activity. handlePay then starts a purchase with PayOptions. Activity results must
 * be forwarded through onUserListActivityResult so the Stripe and EuPlatesc handlers can finish.
 * Revolut runs its whole flow from the button set up in init and reports through
 * InitOptions.Revolut, not PayOptions.
 */
package com.talnetix.amparcat.ui.payment.summary.credits

import android.app.Activity
import android.content.Intent
import android.net.Uri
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
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.CreditBuyIntentResponse
import com.talnetix.amparcat.model.responses.CreditBuyResponse
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.credits.recharge.RechargeCreditsOptions
import com.talnetix.amparcat.ui.payment.PaymentBrowserActivityV2
import com.talnetix.amparcat.ui.widgets.GooglePayButton
import com.talnetix.amparcat.utils.CardUtils
import com.talnetix.amparcat.utils.AsyncUtils
import com.talnetix.amparcat.utils.EuPlatescCompletionResult
import com.talnetix.amparcat.utils.EuPlatescHandleResult
import com.talnetix.amparcat.utils.EuPlatescHandler
import com.talnetix.amparcat.utils.NotificationUtils
import com.talnetix.amparcat.utils.StripeHandler
import com.talnetix.amparcat.utils.UIUtil
import org.apache.commons.codec.binary.Base64
import org.json.JSONObject

interface CreditsPaymentHandler {
    /**
     * Settings passed to init. When activity is null, Stripe and EuPlatesc create no handler, and
     * their handlePay later returns false. Revolut reads fragment for a context and lifecycle, and
     * uses the revolut callbacks to report progress.
     */
    data class InitOptions(
        val activity: AppCompatActivity?,
        val rechargeOptions: RechargeCreditsOptions,
        val cta: CtaOptions,
        val fragment: CreditBundlePaymentFragment?,
        val revolut: Revolut? = null) {

        /**
         * Revolut progress hooks. onStartOrder fires when the button is tapped, before the payment
         * intent is requested. onDoneLoading fires once the server answers. onPayment carries the
         * final result, or an early failure, with an optional message.
         */
        class Revolut(
            val onStartOrder: () -> Unit,
            val onDoneLoading: () -> Unit,
            val onPayment: (Boolean, String?) -> Unit
        )
    }

    /**
     * The purchase buttons a screen may hold; any of them may be null. Each handler's init only
     * makes its own button visible and never hides the others.
     */
    data class CtaOptions(
        val payButton: AppCompatButton?,
        val googleButton: GooglePayButton?,
        val revolutButton: RevolutPayButton?,
        val cashbackText: View?
    ) {
        /**
         * Hides all four views, including cashbackText, which none of the handlers here make
         * visible again.
         */
        fun resetAll() {
            payButton?.visibility = View.GONE
            googleButton?.visibility = View.GONE
            revolutButton?.visibility = View.GONE
            cashbackText?.visibility = View.GONE
        }
    }

    /**
     * Settings for one purchase. onDoneLoading ends the caller's loading state and onSuccess runs
     * after a confirmed payment. Card.handlePay decides which card to use from chooseDefaultCard
     * and the session user.
     */
    data class PayOptions(
        val activity: Activity,
        val rechargeOptions: RechargeCreditsOptions,
        val chooseDefaultCard: Boolean = true,
        val card: com.talnetix.amparcat.model.Card? = null,
        val onDoneLoading: () -> Unit,
        val onSuccess: () -> Unit
    )

    fun onUserListActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun onUserListRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)

    fun init(options: InitOptions)
    /**
     * Card always returns false. Revolut always returns true. Stripe and EuPlatesc return true
     * once the Google Pay flow has started, and false when init built no handler or no bundle is
     * selected.
     */
    fun handlePay(options: PayOptions): Boolean

    /**
     * Card payment with no in-app result handling: the purchase runs entirely in the payment
     * browser.
     */
    object Card: CreditsPaymentHandler {
        override fun onUserListActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
        override fun onUserListRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}

        override fun init(options: InitOptions) {
            options.cta.payButton?.visibility = View.VISIBLE
        }

        override fun handlePay(options: PayOptions): Boolean {
            val user = SessionUtils.getAppUser()
            // A card is picked only when chooseDefaultCard is set and a user is logged in.
            // Otherwise card stays null and no cardId is sent.
            val card: com.talnetix.amparcat.model.Card? = if (options.chooseDefaultCard && user != null) user.defaultCard else null
            // An expired default card stops the purchase with a message before any URL is built.
            if (CardUtils.isCardExpired(card)) {
                NotificationUtils.showMessage(R.string.your_credit_card_has_expired)
                return false
            }

            val activity = options.activity
            val rm = options.rechargeOptions
            // The bundle id and access token travel as query parameters on the credit buy
            // endpoint, so the browser page authenticates from the URL alone.
            val uriBuilder = Uri.parse(ApiHelper.getBaseUrl() + "v1/credit/buy?").buildUpon()
                .appendQueryParameter("packageId", rm.creditBundle?.id)
                .appendQueryParameter("access-token", SessionUtils.getAccessToken())

            if (card != null) {
                card.id?.let { uriBuilder.appendQueryParameter("cardId", it) }
            }

            // creditAccountType is appended only when set, so the server's own default applies
            // otherwise.
            rm.creditAccountType?.let { uriBuilder.appendQueryParameter("creditAccountType", it) }

            val url = uriBuilder.toString()
            // finishMode is handed to the browser activity, which takes over the rest of the
            // purchase flow.
            PaymentBrowserActivityV2.open(activity, PaymentBrowserActivityV2.Options(
                url,
                rm.finishMode
            ))

            return false
        }

    }

    class Revolut: CreditsPaymentHandler {
        override fun onUserListActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
        override fun onUserListRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}

        override fun init(options: InitOptions) {
            // Only the Revolut button is revealed. The payment starts from its click handler, set
            // below, not from handlePay.
            options.cta.revolutButton?.visibility = View.VISIBLE

            // Logged for diagnosis only. It runs only when a fragment with a context was given.
            options.fragment?.context?.let { context ->
                Log.d("RevolutPay", "revolut app is installed: " + RevolutPayments.revolutPay.isRevolutAppInstalled(context))
            }

            // Without a Revolut button nothing is wired up, and tapping elsewhere cannot start a
            // Revolut order.
            options.cta.revolutButton?.let { button ->
                button.createController().let { controller ->
                    controller.setHandler { paymentFlow ->
                        options.revolut?.onStartOrder?.invoke()

                        val rm = options.rechargeOptions
                        // Each tap asks the server for a fresh payment intent for the selected
                        // bundle and payment method. The Revolut order token comes from that
                        // reply.
                        ApiHelper.getApi().buyCreditsIntentKt(
                            packageId = rm.creditBundle?.id,
                            paymentType = rm.paymentMethod,
                            creditAccountType = rm.creditAccountType,
                            accessToken = SessionUtils.getAccessToken()
                        ).enqueue(ApiCallbackKt<CreditBuyIntentResponse>(callback@{ _, data, errorMessage, _ ->
                            options.revolut?.onDoneLoading?.invoke()

                            // payment_intent.data is a JSON string. If the response, the intent or
                            // that string is null, the block is skipped and the failure call after
                            // it runs.
                            data?.data?.payment_intent?.data?.let {
                                JSONObject(it).apply {
                                    Log.d("Revolut", "revolut json: ${toString(2)}")

                                    // The server's public_id is the order token that the Revolut
                                    // flow confirms against.
                                    val token = getString("public_id")
                                    if (token == null) {
                                        options.revolut?.onPayment?.invoke(false, errorMessage)
                                        return@callback
                                    }

                                    // The token must be set before confirmation. The lifecycle is
                                    // attached only when a fragment exists, so the flow can follow
                                    // it while the Revolut confirmation runs.
                                    paymentFlow.setOrderToken(token)
                                    options.fragment?.lifecycle?.let {lifecycle -> paymentFlow.attachLifecycle(lifecycle)  }
                                    paymentFlow.continueConfirmationFlow()
                                    // Returning here keeps the failure report below from also
                                    // firing after a started confirmation.
                                    return@callback
                                }
                            }

                            // Reached whenever no usable intent came back. errorMessage may be
                            // null, for example when the body simply lacked an intent.
                            options.revolut?.onPayment?.invoke(false, errorMessage)
                        }))
                    }

                    // The final outcome arrives here after continueConfirmationFlow. Success
                    // reports true with no message, and failure passes the error's message.
                    controller.setOrderResultCallback(object : OrderResultCallback {
                        override fun onOrderCompleted() {
                            Log.d("RevolutPay", "onOrderCompleted")
                            options.revolut?.onPayment?.invoke(true, null)
                        }

                        override fun onOrderFailed(error: Throwable) {
                            error.printStackTrace()
                            Log.d("RevolutPay", "onOrderFailed " + error.message)
                            options.revolut?.onPayment?.invoke(false, error.message)
                        }
                    })
                }
            }
        }

        /**
         * Returns true without acting, since the Revolut button starts its own order.
         */
        override fun handlePay(options: PayOptions): Boolean { return true }
    }

    class Stripe: CreditsPaymentHandler {
        /**
         * Set only by init when an activity is present. Both handlePay and activity results go
         * through it.
         */
        private var stripeHandler: StripeHandler? = null

        override fun init(options: InitOptions) {
            options.activity?.let {
                stripeHandler = StripeHandler(it)
            }
            options.cta.googleButton?.visibility = View.VISIBLE
        }

        override fun handlePay(options: PayOptions): Boolean {
            return handleStripePay(options)
        }

        override fun onUserListActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            stripeHandler?.onActivityResult(requestCode, resultCode, data)
        }

        override fun onUserListRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}

        private fun handleStripePay(options: PayOptions): Boolean {
            // Without init having an activity, or without a chosen bundle, nothing starts and
            // false is returned.
            val stripeHandler = this.stripeHandler ?: return false
            val product = options.rechargeOptions.creditBundle ?: return false

            // The Google Pay sheet is opened inside the readiness callback, charging the bundle
            // price converted to Double.
            stripeHandler.isReadyToPay { ready ->
                stripeHandler.payWithGoogle(product.price.toDouble(), onHandleResult = { continuation ->
                    val rm = options.rechargeOptions
                    ApiHelper.getApi()
                        .buyCreditsKt(packageId = product.id,
                            paymentType = product.paymentType,
                            creditAccountType = rm.creditAccountType,
                            accessToken = SessionUtils.getAccessToken())
                        .enqueue(object : ApiCallback<BaseResponse<CreditBuyResponse>>() {
                            // The server's payment intent is passed on for the Stripe handler to
                            // confirm. Loading ends here because the rest happens in Stripe's own
                            // UI.
                            override fun success(data: BaseResponse<CreditBuyResponse>?) {
                                options.onDoneLoading()
                                continuation(data?.data?.payment_intent, null)
                            }

                            // A failed intent request reaches the handler as a null intent with
                            // the error text, which then ends in onStripeResult.
                            override fun failure(error: String?) {
                                super.failure(error)
                                options.onDoneLoading()
                                continuation(null, error)
                            }
                        })
                }, onStripeResult = { success, userCancel, error ->
                    when {
                        // The user is reloaded and a delayed credit refresh is flagged, since the
                        // new balance may not be ready yet. onDoneLoading already ran when the
                        // server answered, so it is not called again.
                        success -> {
                            SessionUtils.loadAppUser()
                            SessionUtils.setPendingUserCreditsDelayedUpdate(true)
                            options.onSuccess()
                        }
                        // A user cancel is checked before the generic error, so a cancel shows its
                        // own alert instead of the error text.
                        userCancel -> {
                            options.onDoneLoading()
                            UIUtil.showAppAlert(options.activity, message = "User canceled action")
                        }
                        else -> {
                            options.onDoneLoading()
                            UIUtil.showAppAlert(options.activity, message = error ?: "Unknown error")
                        }
                    }
                })
            }
            // Returns true at once, before readiness or payment is known. Results come only
            // through the callbacks.
            return true
        }
    }

    class EuPlatesc: CreditsPaymentHandler {
        /**
         * Created in init when an activity is given, and also used to route activity results.
         */
        private var euPlatescHandler: EuPlatescHandler? = null

        companion object {
            private const val TAG = "EuPlatesc"
        }

        override fun init(options: InitOptions) {
            options.activity?.let {
                euPlatescHandler = EuPlatescHandler(it)
            }
            options.cta.googleButton?.visibility = View.VISIBLE
        }

        override fun handlePay(options: PayOptions): Boolean {
            return handleEuPlatesc(options)
        }

        override fun onUserListActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            euPlatescHandler?.onActivityResult(requestCode, resultCode, data)
        }
        override fun onUserListRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}

        private fun handleEuPlatesc(options: PayOptions): Boolean {
            // Same guards as Stripe: no handler or no bundle means false and no payment sheet.
            val euPlatescHandler = this.euPlatescHandler ?: return false
            val product = options.rechargeOptions.creditBundle ?: return false

            euPlatescHandler.isReadyToPay { ready ->
                euPlatescHandler.payWithGoogle(product.price.toDouble(), tokenHandler = { result, continuation ->
                    val nonBase64Token = result.token
                    if (nonBase64Token == null) {
                        continuation(EuPlatescHandleResult.Failed(null))
                    } else {
                        // The raw token string is sent to the server Base64-encoded. Its bytes
                        // come from the platform's default charset.
                        val base64Token = try {
                            val base = Base64()
                            String(base.encode(nonBase64Token.toByteArray()))
                        } catch (e: Exception) {
                            Log.e(TAG, "handleEuPlatesc error=${e.message}")
                            continuation(EuPlatescHandleResult.Failed(e.message))
                            // An encoding error has already been reported to the continuation, so
                            // the lambda ends without calling the server.
                            return@payWithGoogle
                        }

                        // The encoded token is sent with the purchase, and the server replies with
                        // a payment intent used as a confirmation URL.
                        ApiHelper.getApi()
                            .buyCreditsKt(packageId = product.id,
                                paymentType = options.rechargeOptions.paymentMethod,
                                creditAccountType = options.rechargeOptions.creditAccountType,
                                accessToken = SessionUtils.getAccessToken(),
                                googlePayToken = base64Token)
                            .enqueue(object : ApiCallback<BaseResponse<CreditBuyResponse>>() {
                                override fun success(data: BaseResponse<CreditBuyResponse>?) {
                                    val intent = data?.data?.payment_intent
                                    if (intent != null) {
                                        // The delayed credit refresh is flagged as soon as a
                                        // confirmation URL exists, before the payment is
                                        // confirmed.
                                        SessionUtils.setPendingUserCreditsDelayedUpdate(true)
                                        continuation(EuPlatescHandleResult.ConfirmUrl(intent))
                                    } else {
                                        // A successful reply without an intent is still treated as
                                        // a failure, so no confirmation step is tried.
                                        continuation(EuPlatescHandleResult.Failed("No payment url"))
                                    }
                                }

                                override fun failure(error: String?) {
                                    super.failure(error)
                                    continuation(EuPlatescHandleResult.Failed(error))
                                }
                            })
                    }
                }, completion = {
                    Log.d(TAG, "handleEuPlatesc completion=$it")
                    when (it) {
                        // Loading ends and onSuccess runs first. The user reload is deferred by
                        // waitALittle so it runs after a short wait.
                        EuPlatescCompletionResult.Success -> {
                            options.onDoneLoading()
                            options.onSuccess()
                            AsyncUtils.waitALittle { SessionUtils.loadAppUser() }
                        }
                        is EuPlatescCompletionResult.Failed -> {
                            options.onDoneLoading()
                            it.error?.let { error ->
                                UIUtil.showAppAlert(options.activity, message = error)
                            }
                        }
                    }
                })
            }
            // Like Stripe, returns true before the outcome is known.
            return true
        }
    }
}
