/*
 * Describes a button's background, text color, font, shadow, corner radius and caps setting, and
 * turns them into a color int and a rounded background drawable.
 */
package app.pago.ui.config.models

import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt

import app.pago.ui.getFromDpToPx

data class PagoUiButtonConfig(
    val backgroundColor: PagoBackground,
    val textColor: PagoColor,
    val height: Int? = null,
    val font: String,
    val shadow: PagoShadow,
    val cornerRadius: Int = 12,
    val allCaps: Boolean = false
) {
    @ColorInt
    fun getTextColorValue(): Int {
        return textColor.color
    }

    /**
     * Takes the background's gradient and sets its corner radius on it. cornerRadius is stored in
     * dp and converted to pixels first.
     */
    fun getBackgroundDrawable(): GradientDrawable {
        val gradientDrawable = backgroundColor.getGradientDrawable()
        gradientDrawable.cornerRadius =
            getFromDpToPx(cornerRadius).toFloat()
        return gradientDrawable
    }
}
