/*
 * Receives the payment entity chosen in the Pago SDK and waits one second. It then opens the
 * loading screen through a context supplied by the caller and sends a purchase request. It posts
 * PagoPaymentUrlLoaded on the bus after every response and forwards the payment URL to
 * onPaymentUrl when the response has one. setContextProvider should be called before pay, or the
 * loading screen receives a null context.
 */
package com.talnetix.amparcat.utils.pago

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import app.pago.rca.sdkApi.listeners.PagoPaymentEntitySelectedListener
import app.pago.rca.sdkApi.models.PagoRcaPayment

import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.utils.BusHelper

class PaymentEntityListener(val onPaymentUrl: (String) -> Unit): PagoPaymentEntitySelectedListener {
    companion object {
        private const val TAG = "PaymentEntityListener"
    }

    /**
     * Called only when loading is shown, so it yields whatever context the caller holds at that
     * moment.
     */
    private var provider: (() -> Context?)? = null

    fun setContextProvider(provider: () -> Context?) {
        this.provider = provider
    }

    private fun showLoading() {
        Log.d(TAG, "showLoading provider: ${this.provider}")
        PagoLoadingFragment.open(this.provider?.invoke())
    }

    /**
     * Only logs; nothing is closed here.
     */
    fun closeLoading() {
        Log.d(TAG, "closeLoading")
    }

    override fun pay(paymentEntity : PagoRcaPayment?) {
        // A null entity is ignored, so no request is sent.
        paymentEntity ?: return
        closeLoading()

        Log.d(TAG, "pay paymentEntity=$paymentEntity")
        Handler(Looper.getMainLooper()).postDelayed({
            showLoading()

            ApiHelper.api.purchaseRca(PagoPurchaseRequest(paymentEntity)).enqueue(ApiCallbackKt(
                result@{ success, response, status, errorResponse ->
                    closeLoading()
                    // Posted before the URL check, so listeners hear of completion even on failure
                    // or an empty response.
                    BusHelper.getBus().post(PagoPaymentUrlLoaded())
                    // A missing response, data or URL ends the callback without calling
                    // onPaymentUrl.
                    val url = response?.data?.paymentUrl ?: return@result
                    onPaymentUrl(url)
                }
            ))
        }, 1000L)
    }
}
