// Stand-in for the Revolut Pay SDK's public API types (com.brivabex.revolutpay.api, a renamed SDK, not served):
// the members the app and src/main/java/com/brivabex call.
package com.brivabex.revolutpay.api

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.lifecycle.Lifecycle
import com.brivabex.revolutpay.api.params.ButtonParams
import com.brivabex.revolutpay.api.params.Customer
import com.brivabex.revolutpay.api.params.PromoBannerParams
import com.brivabex.revolutpay.ui.button.RevolutPayButton

interface RevolutPay {
    fun init(environment: RevolutPayEnvironment, returnUri: Uri, merchantPublicKey: String, requestShipping: Boolean, customer: Customer?)
    fun pay(context: Context, orderToken: String, lifecycle: Lifecycle, callback: OrderResultCallback)
    fun isRevolutAppInstalled(context: Context): Boolean
    fun provideButton(context: Context, params: ButtonParams): RevolutPayButton
    fun providePromotionalBannerWidget(context: Context, configuration: PromoBannerParams, themeId: Int = android.R.style.Theme_Material_Light): View
}

enum class RevolutPayEnvironment { MAIN, SANDBOX }

enum class Currency { RON, EUR, GBP, USD }

interface OrderResultCallback {
    fun onOrderCompleted()
    fun onOrderFailed(throwable: Throwable)
    fun onUserPaymentAbandoned() {}
}
