/*
 * Millisecond-timestamp helpers for date selection and display. They format timestamps, compute an
 * earliest selectable date at midnight one or two days ahead and a latest one 60 days out, and
 * clamp a time to the start or end of its day. They also build a "day month" label from string
 * resources. Each function builds a fresh Calendar or SimpleDateFormat in the default time zone,
 * so results follow the device zone.
 */
package app.pago.rca.extensions

import app.pago.core.managers.StringWrapper
import app.pago.rca.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal fun Long.parseAsTimestampWithFormat(format: String): String =
    SimpleDateFormat(format, Locale.getDefault()).format(this)

/**
 * Throws NumberFormatException when the string is not a plain long number.
 */
internal fun String.parseAsTimestampWithFormat(format: String): String =
    SimpleDateFormat(format, Locale.getDefault()).format(toLong())

internal fun Long.getDefaultRcaMinDate(shouldIgnoreAddingTwoDays: Boolean = false): Long {
    return Calendar.getInstance().apply {
        timeInMillis = this@getDefaultRcaMinDate
        // From 22:00 on, the earliest date moves two days ahead instead of one
        val hour = get(Calendar.HOUR_OF_DAY)
        // Example: 22:30 on the 10th gives midnight of the 12th, and 21:59 gives midnight of the
        // 11th; passing true always adds exactly one day.
        if (hour >= 22 && !shouldIgnoreAddingTwoDays) {
            add(Calendar.DATE, 2)
        } else {
            add(Calendar.DATE, 1)
        }
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}

/**
 * Keeps the time of day and only moves the date 60 days ahead, unlike the min date, which is
 * snapped to midnight.
 */
internal fun Long.getDefaultRcaMaxDate(): Long {
    return Calendar.getInstance().apply {
        timeInMillis = this@getDefaultRcaMaxDate
        add(Calendar.DATE, 60)
    }.timeInMillis
}

internal fun Long.resetHoursAndMinutes(): Long {
    return Calendar.getInstance().apply {
        timeInMillis = this@resetHoursAndMinutes
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}

/**
 * Milliseconds are set to 0, so the result is 23:59:59.000 rather than the last millisecond of the
 * day.
 */
internal fun Long.setTheEndOfTheDay(): Long {
    return Calendar.getInstance().apply {
        timeInMillis = this@setTheEndOfTheDay
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}

internal fun Long.getDayAndMonth(stringWrapper: StringWrapper): String {
    val calendar = Calendar.getInstance().apply { timeInMillis = this@getDayAndMonth }
    val day = calendar.get(Calendar.DAY_OF_MONTH)
    val month = when (calendar.get(Calendar.MONTH)) {
        Calendar.JANUARY -> stringWrapper.getString(R.string.pago_month_january)
        Calendar.FEBRUARY -> stringWrapper.getString(R.string.pago_month_february)
        Calendar.MARCH -> stringWrapper.getString(R.string.pago_month_march)
        Calendar.APRIL -> stringWrapper.getString(R.string.pago_month_april)
        Calendar.MAY -> stringWrapper.getString(R.string.pago_month_may)
        Calendar.JUNE -> stringWrapper.getString(R.string.pago_month_june)
        Calendar.JULY -> stringWrapper.getString(R.string.pago_month_july)
        Calendar.AUGUST -> stringWrapper.getString(R.string.pago_month_august)
        Calendar.SEPTEMBER -> stringWrapper.getString(R.string.pago_month_september)
        Calendar.OCTOBER -> stringWrapper.getString(R.string.pago_month_october)
        Calendar.NOVEMBER -> stringWrapper.getString(R.string.pago_month_november)
        Calendar.DECEMBER -> stringWrapper.getString(R.string.pago_month_december)
        else -> ""
    }
    // Example: a timestamp on 5 March gives "5 " followed by the lowercased March string.
    return "$day ${month.lowercase()}"
}

internal fun Long.formatTimestamp(): String {
    // Uses the default locale and time zone; a timestamp in the current year drops the year from
    // the pattern.
    val year = SimpleDateFormat("yyyy").format(this).toIntOrNull()
    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    val pattern =
        if (year?.equals(currentYear) == true) "dd MMM, HH:mm"
        else "dd MMM yyyy, HH:mm"
    // Dots are stripped because some locales abbreviate month names with a trailing period.
    return SimpleDateFormat(pattern).format(this).replace(".", "")
}
