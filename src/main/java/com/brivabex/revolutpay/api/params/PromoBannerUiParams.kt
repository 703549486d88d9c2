/*
 * Describes how a promo banner is drawn: stroke width, pixel corner radius, an accent color int,
 * and the color sets for text on its background and foreground.
 */
package com.brivabex.revolutpay.api.params

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.Px
import com.brivabex.revolutpay.ui_kit.params.ColorParams
import com.brivabex.revolutpay.ui_kit.params.DarkColorParams
import com.brivabex.revolutpay.ui_kit.params.LightColorParams

data class PromoBannerUiParams(
    val strokeWidth: Float,
    @Px val bannerCornerRadius: Float,
    @ColorInt
    val colorAccent: Int,
    val backgroundTextColorVariant: ColorParams,
    val foregroundTextColorVariant: ColorParams
) {

    companion object {
        /**
         * Color.parseColor runs on each call and returns a packed ARGB int; background text uses
         * dark colors and foreground text uses light ones.
         */
        fun default(): PromoBannerUiParams = PromoBannerUiParams(
            strokeWidth = 0f,
            bannerCornerRadius = 12f,
            colorAccent = Color.parseColor("#0666EB"),
            backgroundTextColorVariant = DarkColorParams,
            foregroundTextColorVariant = LightColorParams
        )
    }
}
