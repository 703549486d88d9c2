// Stand-in for the Revolut Pay SDK's internal entry points (a renamed, minified SDK, not served) that
// src/main/java/com/brivabex/revolutpay/api calls by their minified names. Payments answer unpaid
// (onOrderFailed) unless a test sets [RevolutPayStandIn.paid]; a paid order is then reported to the app's backend
// (amparcat.api.url, POST v1/payment/revolut/notify), as the payment provider does, before the app hears of it.
package com.brivabex.revolutpay.revolutpay

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import com.brivabex.revolutpay.api.OrderResultCallback
import com.brivabex.revolutpay.api.RevolutPayEnvironment
import com.brivabex.revolutpay.api.params.ButtonParams
import com.brivabex.revolutpay.api.params.Customer
import com.brivabex.revolutpay.ui.button.RevolutPayButton
import com.brivabex.revolutpay.ui.button.RevolutPayButtonController

object RevolutPayStandIn {
    /** Set only by a test: the next orders are paid. */
    @JvmStatic var paid = false
    var environment: RevolutPayEnvironment? = null; internal set
    var returnUri: Uri? = null; internal set
}

class a_2 {
    object a {
        fun a(button: RevolutPayButton) = RevolutPayButtonController(button)

        fun a(environment: RevolutPayEnvironment, returnUri: Uri, merchantPublicKey: String, requestShipping: Boolean, customer: Customer?) {
            RevolutPayStandIn.environment = environment
            RevolutPayStandIn.returnUri = returnUri
        }

        fun a(context: Context, orderToken: String, lifecycle: Lifecycle, callback: OrderResultCallback) = pay(orderToken, callback)

        /** The Revolut app is not on this host. */
        fun a(context: Context): Boolean = false

        fun a(context: Context, params: ButtonParams) = RevolutPayButton(context).apply { applyParams(context, params) }

        internal fun pay(orderToken: String, callback: OrderResultCallback) {
            if (!RevolutPayStandIn.paid) {
                Handler(Looper.getMainLooper()).post { callback.onOrderFailed(IllegalStateException("Order $orderToken was not paid")) }
                return
            }
            Thread {
                System.getProperty("amparcat.api.url")?.let { base ->
                    val connection = java.net.URL("${base}v1/payment/revolut/notify").openConnection() as java.net.HttpURLConnection
                    connection.requestMethod = "POST"
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                    connection.outputStream.use { it.write("order_token=${java.net.URLEncoder.encode(orderToken, "UTF-8")}".toByteArray()) }
                    connection.responseCode
                    connection.disconnect()
                }
                Handler(Looper.getMainLooper()).post { callback.onOrderCompleted() }
            }.start()
        }
    }
}
