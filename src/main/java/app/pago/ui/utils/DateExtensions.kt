/*
 * Formats calendars and millisecond timestamps as date text in the device's default locale,
 * dropping the year for dates in the current year. It also offers string date parsing through
 * StringDateUtils.
 */
package app.pago.ui.utils

import app.pago.ui.components.base.PagoCalendarImplementation
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.text.toIntOrNull

fun Calendar.toStringWithFormat(format: String): String {
  return SimpleDateFormat(format, Locale.getDefault()).format(this.time)
}

val String.dateUtils: StringDateUtils
  get() {
    return StringDateUtils(this)
  }

@Deprecated(
  message = "used in a lot of places in RCA, should be replaced",
  replaceWith = ReplaceWith("parseAsTimestampWithFormat(enum)")
)
fun Long.parseAsTimestampWithFormat(format: String): String =
  SimpleDateFormat(format, Locale.getDefault()).format(this)

fun Long.parseAsTimestampWithFormat(format: PagoCalendarImplementation.PagoSelectorViewDateFormat): String {
  // If the formatted year does not parse as an integer, year is null and the full format is used.
  val year = SimpleDateFormat("yyyy").format(this).toIntOrNull()
  val currentYear = Calendar.getInstance().get(Calendar.YEAR)
  val baseFormat = format.format
  return if (year != null && year == currentYear) {
    // drop the trailing " yyyy" part for dates in the current year
    val monthDay = when (format) {
      PagoCalendarImplementation.PagoSelectorViewDateFormat.DD_MMM_YYYY_SPACE_SEPARATOR,
      PagoCalendarImplementation.PagoSelectorViewDateFormat.DD_MM_YYYY_DOT_SEPARATOR
      -> baseFormat.substring(0, baseFormat.length - " yyyy".length)
    }
    SimpleDateFormat(monthDay, Locale.getDefault()).format(this)
  } else {
    SimpleDateFormat(baseFormat, Locale.getDefault()).format(this)
  }
}

fun Long.formatDateTimestamp(): String {
  val year = SimpleDateFormat("yyyy").format(this).toIntOrNull()
  val currentYear = Calendar.getInstance().get(Calendar.YEAR)
  // Timestamps in the current year show only the day and abbreviated month; all others also get
  // the four-digit year.
  val monthDay = if (year != null && year == currentYear) {
    "dd MMM"
  } else {
    "dd MMM yyyy"
  }
  return SimpleDateFormat(monthDay).format(this)
}
