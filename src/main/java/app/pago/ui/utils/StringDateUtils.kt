/*
 * Parses the wrapped string strictly against a given pattern and returns epoch milliseconds.
 */
package app.pago.ui.utils

import app.pago.ui.PagoException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class StringDateUtils(private val field: String) {
  @Throws(PagoException::class)
  fun parseDateFromString(dateFormat: String): Long {
    val sdf = SimpleDateFormat(dateFormat, Locale.getDefault())
    // Strict parsing rejects out-of-range parts such as month 13 instead of rolling them over, and
    // any ParseException is rethrown as PagoException.
    sdf.isLenient = false
    try {
      return sdf.parse(field).time
    } catch (parseException: ParseException) {
      throw PagoException("Date bound of PagoSelectorView doesn't respect the selected date format")
    }
  }
}
