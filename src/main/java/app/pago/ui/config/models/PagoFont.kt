/*
 * Holds a regular and a bold Typeface and picks one by the exact style name "regular" or "bold",
 * throwing PagoException for any other name.
 */
package app.pago.ui.config.models

import android.graphics.Typeface
import app.pago.ui.PagoException

data class PagoFont(val regular: Typeface, val bold: Typeface) {
  @Throws(PagoException::class)
  fun getTypeface(fontStyle: String): Typeface {
    return when (fontStyle) {
      "regular" -> regular
      "bold" -> bold
      else -> throw PagoException("The font style is not valid. Valid values are regular and bold.")
    }
  }
}
