/*
 * A border made of a PagoColor and a width in dp; widthPx converts the width to pixels. hasBorder
 * reports no border when the width is zero or the hex is null or empty.
 */
package app.pago.ui.config.models

import android.graphics.Color
import app.pago.ui.getFromDpToPx

data class PagoBorder(
  internal val color: PagoColor,
  internal val width: Int
) {

  val widthPx get() = getFromDpToPx(width)

  fun getColor(): Int = color.color

  fun getWidth(): Int = width

  fun hasBorder(): Boolean {
    return !((width == 0) || color.colorHex.isNullOrEmpty())

  }

  /**
   * Change the opacity of the border color
   * alpha: value from 1 to 100
   */
    fun changeOpacity(alpha: Int): PagoColor {
        val initialColor = getColor()

        val red = Color.red(initialColor)
        val green = Color.green(initialColor)
        val blue = Color.blue(initialColor)

        // For example, alpha 50 gives 50 * 255 / 100 = 127 by integer division, written as the
        // leading byte, as in #7f…, of an ARGB hex string.
        val opacity = alpha * 255 / 100

        val hexColor = String.format("#%02x%02x%02x%02x", opacity, red, green, blue)

        return PagoColor(hexColor)
    }
}
