// Stand-in for the Revolut Pay SDK's promotional banner (a renamed SDK, not served): a plain text banner naming
// the offer for the order or customer it was given.
package com.brivabex.revolutpay.ui.promo_widget

import android.content.Context
import android.widget.TextView
import com.brivabex.revolutpay.api.params.PromoBannerParams

class RevolutPromoBannerWidget(context: Context) : TextView(context) {
    var params: PromoBannerParams? = null; private set

    /** Shows the banner for [params]. */
    fun a(params: PromoBannerParams) {
        this.params = params
        text = "Revolut Pay (${params.currency})"
        setPadding(32, 24, 32, 24)
    }
}
