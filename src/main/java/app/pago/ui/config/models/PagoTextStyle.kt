/*
 * Groups a text size, color, font-style name and all-caps flag, and exposes the color only as a
 * resolved color int.
 */
package app.pago.ui.config.models

import androidx.annotation.ColorInt

class PagoTextStyle(
    val textSize: Int,
    internal val textColor: PagoColor,
    val fontStyle: String,
    val isAllCaps: Boolean = false
) {
    @ColorInt
    fun getTextColor(): Int {
        return textColor.color
    }
}
