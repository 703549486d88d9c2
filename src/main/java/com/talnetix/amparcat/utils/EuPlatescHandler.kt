/*
 * Runs a Google Pay checkout for the EuPlatesc gateway and passes the resulting card token to the
 * caller for confirmation. payWithGoogle builds a payment request from the app config, stores the
 * caller's tokenHandler and completion, and opens the Google Pay sheet. The host activity must
 * forward its onActivityResult calls here, or the flow never continues. The sheet's outcome
 * becomes an EuPlatescTokenResult for tokenHandler, whose reply either ends the flow or opens a
 * browser page whose own activity result ends it. Both callbacks are per-instance state that clear
 * drops once the flow ends, so a second payWithGoogle before then replaces the first call's
 * callbacks.
 */
package com.talnetix.amparcat.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.WalletConstants
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.payment.PaymentBrowserActivityV2
import com.talnetix.amparcat.utils.appConfig.AppConfigManager
import com.talnetix.amparcat.utils.appConfig.EuPlatescConfig
import com.talnetix.amparcat.utils.googlepay.GooglePayHandler
import org.json.JSONArray
import org.json.JSONObject

/**
 * Must be built with the activity whose onActivityResult is forwarded here, because both the
 * Google Pay sheet and the browser page report back to that activity.
 */
class EuPlatescHandler(private val activity: AppCompatActivity) {

    /**
     * Built once in init, so the environment chosen there holds for the instance's whole life.
     */
    private val paymentsClient: PaymentsClient
    /**
     * Cached answer of the first completed readiness check; it is meaningful only once
     * _initializedReadyToPay is true.
     */
    private var _isReadyToPay: Boolean = false
    private var _initializedReadyToPay: Boolean = false

    /**
     * Set by payWithGoogle and nulled by clear; a flow that ends with it null reports to nobody.
     */
    private var completion: ((EuPlatescCompletionResult) -> Unit)? = null
    /**
     * Receives the token result plus a reply callback, and decides by that reply whether the flow
     * ends or continues in the browser.
     */
    private var tokenHandler: ((EuPlatescTokenResult, (EuPlatescHandleResult) -> Unit) -> Unit)? = null

    /**
     * Read once at construction; if it is null, every payWithGoogle call fails at once and the
     * client runs in the test environment.
     */
    private var config: EuPlatescConfig? = AppConfigManager.getConfig(activity)?.euPlatesc

    companion object {
        private const val TAG = "EuPlatescHandler"
        private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 991
        private const val PAYMENT_ACTIVITY_REQUEST_CODE = 992

        /**
         * URLs that the browser page treats as handled; the same prefixes are matched by
         * handleLink.
         */
        private const val SuccessLink = "amparcat://euPlatesc/success"
        private const val FailureLink = "amparcat://euPlatesc/failure"

        private val allowedCardNetworks = listOf("MASTERCARD", "VISA")

        private val allowedCardAuthMethods = listOf("PAN_ONLY", "CRYPTOGRAM_3DS")


        /**
         * Returns false for any URL not starting with one of the two links, so callers can pass
         * every incoming link and fall back to their own handling. For a match it calls
         * SessionUtils.loadAppUser and claims the link, whether it signals success or failure.
         */
        fun handleLink(activity: Activity, url: String): Boolean {
            if (!(url.startsWith(SuccessLink) || url.startsWith(FailureLink)))
                return false

            SessionUtils.loadAppUser()

            return true
        }
    }

    init {
        // Only the exact string "production" selects the live environment; any other value, or a
        // missing config, selects test.
        paymentsClient = GooglePayHandler.buildClient(
            activity = activity,
            environment = if (config?.environment == "production") {
                WalletConstants.ENVIRONMENT_PRODUCTION
            } else {
                WalletConstants.ENVIRONMENT_TEST
            }
        )
    }

    private fun createIsReadyToPayRequest(): IsReadyToPayRequest {
        // Lists the same card networks and auth methods as the companion lists, written out
        // literally, so changes to those lists must be repeated here.
        val isReadyToPayRequestJson = JSONObject()
            .put("apiVersion", 2)
            .put("apiVersionMinor", 0)
            .put(
                "allowedPaymentMethods", JSONArray()
                    .put(
                        JSONObject()
                            .put("type", "CARD")
                            .put(
                                "parameters", JSONObject()
                                    .put(
                                        "allowedAuthMethods", JSONArray()
                                            .put("PAN_ONLY")
                                            .put("CRYPTOGRAM_3DS")
                                    )
                                    .put(
                                        "allowedCardNetworks", JSONArray()
                                            .put("MASTERCARD")
                                            .put("VISA")
                                    )
                            )
                    )
            )

        return IsReadyToPayRequest.fromJson(isReadyToPayRequestJson.toString())
    }

    private fun createGooglePaymentDataRequest(
        price: Double,
        priceCurrencyCode: String = "RON"
    ): PaymentDataRequest? {
        // Returns null when config is missing, when GooglePayHandler yields no JSON, or when
        // PaymentDataRequest.fromJson throws; payWithGoogle treats all three as one failure.
        val config = config ?: return null
        var request: PaymentDataRequest? = null

        val paymentDataRequestJson = GooglePayHandler.getPaymentDataRequest(
            allowedCardAuthMethods = allowedCardAuthMethods,
            allowedCardNetworks = allowedCardNetworks,
            gateway = config.googlePay.gateway ?: "euplatesc",
            gatewayMerchantId = config.googlePay.gatewayMerchantId,
            merchantInfo = GooglePayHandler.MerchantInfo(
                name = config.googlePay.merchantName ?: "AmParcat",
                id = config.googlePay.merchantId,
                origin = config.googlePay.merchantOrigin
            ),
            price = price,
            currency = priceCurrencyCode
        )
        if (paymentDataRequestJson == null) {
            Log.e(TAG, "Can't fetch payment data request")
            return null
        }
        Log.d(TAG, " paymentDataRequestJson $paymentDataRequestJson")
        try {
            request = PaymentDataRequest.fromJson(paymentDataRequestJson.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, e.localizedMessage ?: "Unknown error")
        }
        return request
    }


    fun isReadyToPay(callback: ((isReadyToPay: Boolean) -> Unit)?) {
        // After the first check completes, later calls answer from the cache without contacting
        // Google Play services; calls made before that each start their own check.
        if (_initializedReadyToPay) {
            callback?.invoke(_isReadyToPay)
            return
        }

        val readyToPayRequest = createIsReadyToPayRequest()
        val task = paymentsClient.isReadyToPay(readyToPayRequest)
        task.addOnCompleteListener { completedTask ->
            _initializedReadyToPay = true
            try {
                // Because of the short-circuit, result is read only for a successful task; a
                // failed task yields false.
                _isReadyToPay = completedTask.isSuccessful && completedTask.result == true
            } catch (exception: ApiException) {
                _isReadyToPay = false
            }
            Log.d(TAG, "isReadyToPay addOnCompleteListener _isReadyToTest=${_isReadyToPay}")
            callback?.invoke(_isReadyToPay)
        }
    }

    /**
     * Without a stored tokenHandler the result is dropped and the state cleared, so a stale
     * activity result cannot reach an old caller.
     */
    private fun respondPayment(token: String?, canceled: Boolean, error: String?) {
        val tokenHandler = tokenHandler
        if (tokenHandler == null) {
            clear()
            return
        }
        tokenHandler(EuPlatescTokenResult(token, canceled, error)) { result ->
            when (result) {
                is EuPlatescHandleResult.ConfirmUrl -> {
                    Log.d(TAG, "respondPayment result.url ${result.url}")
                    // The flow stays open here: tokenHandler and completion are kept until the
                    // browser's result arrives under PAYMENT_ACTIVITY_REQUEST_CODE.
                    PaymentBrowserActivityV2.openForResult(
                        activity,
                        requestCode = PAYMENT_ACTIVITY_REQUEST_CODE,
                        options = PaymentBrowserActivityV2.Options(
                            url = result.url,
                            handledUrls = listOf(SuccessLink, FailureLink)
                        ),
                    )
                }
                is EuPlatescHandleResult.Success -> {
                    Log.d(TAG, "respondPayment success")
                    endWithCompletion(EuPlatescCompletionResult.Success)
                }
                is EuPlatescHandleResult.Failed -> {
                    Log.e(TAG, "respondPayment error ${result.error}")
                    endWithCompletion(EuPlatescCompletionResult.Failed(result.error))
                }
            }
        }
    }

    private fun endWithCompletion(completionResult: EuPlatescCompletionResult) {
        // The completion runs before the callbacks are cleared.
        completion?.invoke(completionResult)
        clear()
    }

    private fun clear() {
        tokenHandler = null
        completion = null
    }

    fun payWithGoogle(
        totalPrice: Double,
        currency: String = "RON",
        tokenHandler: (EuPlatescTokenResult, (EuPlatescHandleResult) -> Unit) -> Unit,
        completion: (EuPlatescCompletionResult) -> Unit
    ) {
        // A missing request fails immediately through the passed completion, before any state is
        // stored.
        val request = createGooglePaymentDataRequest(totalPrice, currency)
        if (request == null) {
            completion(EuPlatescCompletionResult.Failed("Can't fetch payment data request"))
            return
        }
        Log.d(TAG, "payWithGoogle request ${request.toJson()}")

        this.tokenHandler = tokenHandler
        this.completion = completion


        // The sheet's outcome comes back through the activity's onActivityResult with
        // LOAD_PAYMENT_DATA_REQUEST_CODE, not through a task listener.
        AutoResolveHelper.resolveTask(
            paymentsClient.loadPaymentData(request),
            activity,
            LOAD_PAYMENT_DATA_REQUEST_CODE
        )
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes other than the two owned here are ignored, so the activity can forward
        // every result.
        when (requestCode) {
            LOAD_PAYMENT_DATA_REQUEST_CODE -> {
                Log.d(TAG, "onActivityResult data:")
                data?.extras?.printDebugLog()
                when (resultCode) {
                    Activity.RESULT_OK -> handlePaymentSuccess(data)
                    // Cancellation reaches tokenHandler as canceled=true with no token and no
                    // error, leaving the response to the caller.
                    Activity.RESULT_CANCELED -> {
                        respondPayment(null, true, null)
                    }
                    // A null status is still reported as an error, so tokenHandler is always
                    // called once per sheet result.
                    AutoResolveHelper.RESULT_ERROR -> {
                        val status = AutoResolveHelper.getStatusFromIntent(data)
                        if (status == null) {
                            respondPayment(null, false, "No status found")
                        }
                        else {
                            Log.d(TAG, "onActivityResult status ${status}")
                            respondPayment(null, false, status.statusMessage)
                        }
                    }

                    else -> {
                        respondPayment(null, false, "Unknown error. resultCode: ${resultCode}")
                    }
                }
            }
            PAYMENT_ACTIVITY_REQUEST_CODE -> {
                Log.d(TAG, "onActivityResult PAYMENT_ACTIVITY_REQUEST_CODE data:")
                data?.extras?.printDebugLog()
                // The browser page's result ends the flow directly without consulting
                // tokenHandler; a back-out there counts as a failure, not a cancel.
                val result: EuPlatescCompletionResult = when (resultCode) {
                    Activity.RESULT_OK -> {
                        data?.extras?.getString("result_url")
                        EuPlatescCompletionResult.Success
                    }
                    Activity.RESULT_CANCELED -> {
                        EuPlatescCompletionResult.Failed("Payment canceled")
                    }
                    else -> {
                        EuPlatescCompletionResult.Failed("Unknown error. resultCode: ${resultCode}")
                    }
                }
                endWithCompletion(result)
            }
        }
    }

    /**
     * Each failure path still calls respondPayment with a message, so the caller is never left
     * waiting.
     */
    private fun handlePaymentSuccess(data: Intent?) {
        if (data == null) {
            respondPayment(null, false, "No data found")
            return
        }
        val paymentData = PaymentData.getFromIntent(data)
        if (paymentData == null) {
            respondPayment(null, false, "No payment data found")
            return
        }
        try {
            val paymentInformation = paymentData.toJson()
            Log.d(TAG, "handlePaymentSuccess paymentInformation received")
            // The gateway token sits under paymentMethodData.tokenizationData.token
            val token =
                JSONObject(paymentInformation)
                    .getJSONObject("paymentMethodData")
                    .getJSONObject("tokenizationData")
                    .getString("token")

            respondPayment(
                token = token,
                canceled = false,
                error = null
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error: $e")
            respondPayment(
                token = null,
                canceled = false,
                error = e.message
            )
        }
    }
}

/** Logs every extra of a result bundle, one key a line. */
private fun Bundle.printDebugLog() {
    for (key in keySet()) {
        Log.d("EuPlatescHandler", "extra $key=${get(key)}")
    }
}
