/*
 * Turns raw numbers into display text: durations and prices become Spannable strings whose unit
 * labels are drawn at 70% size, while distances, hex colors, relative URLs and tokens become plain
 * strings. A duration is converted to a day-time Period and printed by one of three cached
 * Joda-Time formatters, chosen by its size. Each label found in the printed text is then shrunk.
 * The formatter fields are shared state: they keep the labels from their first build until
 * invalidate() clears them.
 */
package com.talnetix.amparcat.utils

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan

import com.talnetix.amparcat.R

import java.text.DecimalFormat
import java.util.Locale

import kotlin.math.roundToInt

import org.joda.time.Period
import org.joda.time.PeriodType
import org.joda.time.chrono.ISOChronology
import org.joda.time.format.PeriodFormatter
import org.joda.time.format.PeriodFormatterBuilder

object FormatUtilsKt {

    /**
     * Lazily built caches; null means not built yet or cleared by invalidate().
     */
    private var dayHourFormatter: PeriodFormatter? = null
    private var hourMinuteFormatter: PeriodFormatter? = null
    private var minuteSecondFormatter: PeriodFormatter? = null

    private const val Tag = "FormatUtilsKt"

    private var dayTimeFormatter: PeriodFormatter? = null

    /**
     * Drops trailing zeros and keeps at most two decimals, so 12.50 prints as "12.5" and 3.0 as
     * "3".
     */
    private val mCleanNumberFormat = DecimalFormat("0.##")

    // Formatters are built once with the first labels passed in; call invalidate() to rebuild them
    private fun getDayHourFormatter(dayLabel: String, hourLabel: String): PeriodFormatter {
        if (dayHourFormatter == null)
            // Only days and hours are printed, so with labels "d" and "h", 90000 seconds prints as
            // "1d 1h" and any minutes are dropped.
            dayHourFormatter = PeriodFormatterBuilder()
                .appendDays()
                .appendSuffix(dayLabel)
                .appendSeparator(" ")
                .appendHours()
                .appendSuffix(hourLabel)
                .toFormatter()
        return dayHourFormatter!!
    }

    private fun getHourMinuteFormatter(hourLabel: String, minuteLabel: String): PeriodFormatter {
        if (hourMinuteFormatter == null)
            hourMinuteFormatter = PeriodFormatterBuilder()
                .appendHours()
                .appendSuffix(hourLabel)
                .appendSeparator(" ")
                .appendMinutes()
                .appendSuffix(minuteLabel)
                .toFormatter()
        return hourMinuteFormatter!!
    }

    private fun getMinuteSecondFormatter(minuteLabel: String, secondsLabel: String): PeriodFormatter {
        if (minuteSecondFormatter == null)
            minuteSecondFormatter = PeriodFormatterBuilder()
                .appendMinutes()
                .appendSuffix(minuteLabel)
                .appendSeparator(" ")
                .appendSeconds()
                .appendSuffix(secondsLabel)
                .toFormatter()
        return minuteSecondFormatter!!
    }

    /**
     * After this, the next call to each getter rebuilds its formatter with the labels it is then
     * given.
     */
    fun invalidate() {
        dayHourFormatter = null
        hourMinuteFormatter = null
        minuteSecondFormatter = null
        dayTimeFormatter = null
    }

    // Format time duration

    private const val LABEL_SPAN_SIZE = 0.7f
    /**
     * Thresholds in seconds that formatDuration uses to pick a formatter.
     */
    private const val SECONDS_IN_A_MINUTE = 60
    private const val SECONDS_IN_A_HOUR = 60 * SECONDS_IN_A_MINUTE
    private const val SECONDS_IN_A_DAY = 24 * SECONDS_IN_A_HOUR

    fun formatDuration(seconds: Int): Spannable {
        return formatDuration(seconds.toLong())
    }

    fun formatDuration(seconds: Long): Spannable {
        val dayLabel = UIUtils.getString(R.string.d)
        val hourLabel = UIUtils.getString(R.string.h)
        val minuteLabel = UIUtils.getString(R.string.m)

        // Below 3600 seconds gives minutes and seconds, below 86400 gives hours and minutes, and
        // anything longer gives days and hours.
        val formatter =
            if (seconds < SECONDS_IN_A_HOUR)
                getMinuteSecondFormatter(minuteLabel, "S")
            else if (seconds < SECONDS_IN_A_DAY)
                getHourMinuteFormatter(hourLabel, minuteLabel)
            else
                getDayHourFormatter(dayLabel, hourLabel)

        // A dayTime Period in UTC splits the milliseconds into fixed-length days, hours, minutes
        // and seconds, with no weeks or months. For example, 3700 seconds becomes 1h 1m 40s, which
        // prints as "1h 1m".
        val durationText = formatter.print(
            Period(
                seconds * 1000, PeriodType.dayTime(),
                ISOChronology.getInstanceUTC()
            )
        )

        // Only the first occurrence of each label gets the smaller span, and labels that are
        // absent are skipped.
        val ret = SpannableString(durationText)
        setLabelSize(ret, dayLabel)
        setLabelSize(ret, hourLabel)
        setLabelSize(ret, minuteLabel)
        setLabelSize(ret, "S")
        return ret
    }


    // Format money


    fun clean(value: Double): String {
        return mCleanNumberFormat.format(value)
    }

    /**
     * An amount appears only when it is above zero, so if both are zero or negative the result is
     * empty. With 5.5 and 2, the text is "5.5 " plus the currency, then " / 2 " plus the credit
     * label.
     */
    fun formatPrice(priceRon: Double, priceCredit: Double): Spannable {
        val ronCurrency = UIUtils.getString(R.string.history_currency)
        val creditLabel = UIUtils.getString(R.string.crd)
        // Locale.ROOT keeps the uppercasing independent of the device locale's casing rules.
        val creditCurrency = creditLabel.toUpperCase(Locale.ROOT)

        val builder = StringBuilder()
        if (priceRon > 0) {
            builder.append(clean(priceRon) + " " + ronCurrency)
        }

        if (priceCredit > 0) {
            if (builder.isNotEmpty()) {
                builder.append(" / ")
            }
            builder.append(clean(priceCredit) + " " + creditCurrency)
        }

        val ret = SpannableString(builder.toString())
        if (priceRon > 0) {
            setLabelSize(ret, ronCurrency)
        }

        if (priceCredit > 0) {
            setLabelSize(ret, creditCurrency)
        }
        return ret
    }





    fun formatDurationAndPrice(seconds: Long, priceRon: Double, priceCredit: Double): Spannable {
        val priceText = formatPrice(priceRon, priceCredit)
        // An empty price returns the duration alone, without the " - " separator.
        if (priceText.isEmpty()) {
            return formatDuration(seconds)
        }
        return formatDuration(seconds) + SpannableString(" - ") + formatPrice(priceRon, priceCredit)
    }

    /**
     * Copying the receiver into a SpannableStringBuilder keeps its spans, and append carries over
     * the spans of other.
     */
    operator fun Spannable.plus(other: Spannable): Spannable {
        return SpannableStringBuilder(this).append(other)
    }

    /**
     * SPAN_EXCLUSIVE_EXCLUSIVE stops text inserted at either edge of the label from taking the
     * smaller size.
     */
    private fun setLabelSize(spannable: Spannable, label: String) {
        val text = spannable.toString()
        if (text.indexOf(label) > -1)
            spannable.setSpan(
                RelativeSizeSpan(LABEL_SPAN_SIZE),
                text.indexOf(label), text.indexOf(label) + label.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
    }


    /**
     * 12345 gives "12 km" (rounded), 1234 gives "1.2 km" using the default locale's decimal mark,
     * and 850 gives "850.0 m" because the raw Float is printed.
     */
    fun formatDistance(meters: Float): String {
        return when {
            meters >= 10000 -> {
                val kmValue = (meters / 1000).roundToInt().toString()
                "$kmValue km"
            }
            meters >= 1000 -> {
                val kmValue = String.format("%.1f", meters / 1000)
                "$kmValue km"
            }
            else -> {
                "$meters m"
            }
        }
    }


    /**
     * Null or empty input gives null, and input starting with "http" is returned unchanged.
     * Otherwise one leading slash is removed and the fixed base address is prefixed, so
     * "/img/a.png" becomes the base plus "img/a.png".
     */
    fun absoluteUrl(url: String?): String? {
        if (url.isNullOrEmpty()) {
            return null
        }
        if (url.startsWith("http")) {
            return url
        }
        var finalUrl = url
        if (finalUrl.startsWith("/")) {
            finalUrl = finalUrl.substring(1)
        }
        return "https://api.v2.parking-app.example/$finalUrl"
    }

    fun parseColor(hex: String?): Int? {
        // Color.parseColor throws on an unrecognised format; that exception is caught and null is
        // returned, the same result as for null input.
        return try {
            if (hex != null)
                Color.parseColor(hex)
            else
                null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The result is always numStars stars followed by the last numVisible characters, or by the
     * whole token if it is shorter. With the defaults, "abcdefgh" gives "**********cdefgh".
     */
    fun maskToken(token: String?, numStars: Int = 10, numVisible: Int = 6): String? {
        if (token == null) return null
        val sb = StringBuilder("*".repeat(numStars))
        if (token.length > numVisible) {
            sb.append(token.substring(token.length - numVisible, token.length))
        } else {
            sb.append(token)
        }
        return sb.toString()
    }
}
