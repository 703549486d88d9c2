// Stand-in for the Revolut Pay SDK's button controller (a renamed SDK, not served): a tap on the button asks the
// handler for the order (token + lifecycle), then the payment runs through RevolutPay.pay (stand-in: unpaid unless
// a test sets RevolutPayStandIn.paid) and its outcome goes to the order result callback.
package com.brivabex.revolutpay.ui.button

import androidx.lifecycle.Lifecycle
import com.brivabex.revolutpay.api.OrderResultCallback
import com.brivabex.revolutpay.revolutpay.a_2

class RevolutPayButtonController internal constructor(private val button: RevolutPayButton) {
    /** One payment started by a tap on the button. */
    inner class ConfirmationFlow internal constructor() {
        private var token: String? = null
        private var lifecycle: Lifecycle? = null
        fun setOrderToken(orderToken: String) { token = orderToken }
        fun attachLifecycle(lifecycle: Lifecycle) { this.lifecycle = lifecycle }
        fun continueConfirmationFlow() {
            val callback = resultCallback ?: return
            val orderToken = token ?: return callback.onOrderFailed(IllegalStateException("No order token"))
            a_2.a.pay(orderToken, callback)
        }
    }

    private var resultCallback: OrderResultCallback? = null

    fun setHandler(handler: (ConfirmationFlow) -> Unit) {
        button.setOnClickListener { handler(ConfirmationFlow()) }
    }

    fun setOrderResultCallback(callback: OrderResultCallback) { resultCallback = callback }
}
