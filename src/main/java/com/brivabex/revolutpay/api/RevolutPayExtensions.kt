/*
 * Adds a revolutPay property to RevolutPayments. It returns a RevolutPay implementation that
 * forwards init, pay, the app-installed check and button creation to a_2.a.a overloads. The
 * promotional banner widget is built here directly.
 */
package com.brivabex.revolutpay.api

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.Lifecycle
import com.brivabex.revolutpay.api.params.ButtonParams
import com.brivabex.revolutpay.api.params.Customer
import com.brivabex.revolutpay.api.params.PromoBannerParams
import com.brivabex.revolutpay.revolutpay.a_2
import com.brivabex.revolutpay.ui.button.RevolutPayButton
import com.brivabex.revolutpay.ui.promo_widget.RevolutPromoBannerWidget
import com.brivabex.revolutpayments.RevolutPayments

val RevolutPayments.revolutPay: RevolutPay
  get() = object : RevolutPay {

    override fun init(
      environment: RevolutPayEnvironment,
      returnUri: Uri,
      merchantPublicKey: String,
      requestShipping: Boolean,
      customer: Customer?
    ) {
      a_2.a.a(environment, returnUri, merchantPublicKey, requestShipping, customer)
    }

    override fun pay(context: Context, orderToken: String, lifecycle: Lifecycle, callback: OrderResultCallback) {
      a_2.a.a(context, orderToken, lifecycle, callback)
    }

    override fun isRevolutAppInstalled(context: Context): Boolean {
      return a_2.a.a(context)
    }

    override fun provideButton(
      context: Context,
      params: ButtonParams
    ): RevolutPayButton =
      a_2.a.a(context, params)

    override fun providePromotionalBannerWidget(
      context: Context,
      params: PromoBannerParams,
      themeId: Int
    ): View {
      // Both of these calls run before the widget is created; the first one receives the
      // application context, not the context passed in.
      com.brivabex.revolutpay.di.a_2.a_5.a(context.applicationContext)
      com.brivabex.revolutpay.di.a_2.a_5.a(themeId)
      // The widget is built on the context wrapped with themeId, so its views resolve attributes
      // from that theme. Then a(params) is applied to it before it is returned.
      val themeWrapper = ContextThemeWrapper(context, themeId)
      return RevolutPromoBannerWidget(themeWrapper).apply { a(params) }
    }
  }
