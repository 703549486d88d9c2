// Stand-in for the app's Stripe + Google Pay handler (StripeHandler; the Stripe Android SDK, com.stripe:stripe-android,
// is not in the build). Readiness and the payment sheet come from the Google Pay stand-in (stubs/.../gms/wallet), so
// every payment answers unpaid (canceled) unless a test sets PaymentSheet.paid. A paid credits purchase confirms the
// payment intent the backend returned; a paid parking is created with the Google Pay token.
package com.talnetix.amparcat.utils

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.WalletConstants
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.utils.googlepay.GooglePayHandler
import org.json.JSONObject

class StripeHandler(activity: AppCompatActivity) {
    private val client = GooglePayHandler.buildClient(activity, WalletConstants.ENVIRONMENT_TEST)
    private var ready: Boolean? = null

    fun prepareReadyToPay() = isReadyToPay(null)

    /** The last known readiness; false until the first check answers. */
    fun isReadyToPaySync(): Boolean = ready == true

    /** Results come back through the Google Pay stand-in's tasks, not through the activity. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {}

    fun isReadyToPay(callback: ((Boolean) -> Unit)?) {
        ready?.let { callback?.invoke(it); return }
        client.isReadyToPay(IsReadyToPayRequest.fromJson("{\"apiVersion\":2,\"apiVersionMinor\":0}"))
            .addOnCompleteListener { task ->
                ready = task.isSuccessful && task.result == true
                callback?.invoke(ready == true)
            }
    }

    /** Shows the Google Pay sheet for [price]; [onToken] gets its token, or null when the user closed it. */
    private fun showSheet(price: Double, label: String?, onToken: (String?) -> Unit) {
        val request = JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0)
            .put("transactionInfo", JSONObject().put("totalPrice", price.toString()).put("currencyCode", "RON")
                .put("totalPriceLabel", label ?: ""))
        client.loadPaymentData(PaymentDataRequest.fromJson(request.toString())).addOnCompleteListener { task ->
            val data: PaymentData? = if (task.isSuccessful) task.result else null
            onToken(data?.let {
                JSONObject(it.toJson()).getJSONObject("paymentMethodData").getJSONObject("tokenizationData").getString("token")
            })
        }
    }

    /**
     * Credits: the backend creates the payment ([onHandleResult] hands its client secret, or an error, to the
     * continuation), then the Google Pay sheet confirms it. [onStripeResult] gets (success, canceled, error).
     */
    fun payWithGoogle(
        price: Double,
        label: String? = null,
        onHandleResult: (continuation: (clientSecret: String?, error: String?) -> Unit) -> Unit,
        onStripeResult: (success: Boolean, canceled: Boolean, error: String?) -> Unit
    ) {
        onHandleResult { clientSecret, error ->
            if (clientSecret == null) {
                onStripeResult(false, false, error ?: "No payment intent")
                return@onHandleResult
            }
            showSheet(price, label) { token ->
                Log.d(TAG, "payment intent confirmed: ${token != null}")
                onStripeResult(token != null, token == null, null)
            }
        }
    }

    /**
     * Parking: the Google Pay sheet gives a token and the parking of the current order is created with it.
     * [onCompletion] gets (success, canceled, error).
     */
    fun payWithGoogle(
        price: Double,
        onLoadingStarted: () -> Unit,
        onCompletion: (success: Boolean, canceled: Boolean, error: String?) -> Unit
    ) {
        showSheet(price, null) { token ->
            if (token == null) {
                onCompletion(false, true, null)
                return@showSheet
            }
            onLoadingStarted()
            SessionUtils.parking.createParking(googlePayToken = token) { data, error ->
                onCompletion(data?.parking != null, false, error)
            }
        }
    }

    companion object {
        private const val TAG = "StripeHandler"
    }
}
