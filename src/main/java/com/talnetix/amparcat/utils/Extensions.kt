package com.talnetix.amparcat.utils

import android.graphics.Bitmap
import android.text.Spannable
import androidx.compose.ui.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import java.util.Calendar
import java.util.Date

// Top-level forms of FormatUtilsKt's helpers (callers import them as functions), and small date, colour and
// barcode helpers.

fun absoluteUrl(url: String?): String? = FormatUtilsKt.absoluteUrl(url)

fun parseColor(hex: String?): Int? = FormatUtilsKt.parseColor(hex)

fun formatDistance(meters: Float): String = FormatUtilsKt.formatDistance(meters)

fun formatDurationAndPrice(seconds: Long, priceRon: Double, priceCredit: Double): Spannable =
        FormatUtilsKt.formatDurationAndPrice(seconds, priceRon, priceCredit)

/** This many seconds as a duration text. */
fun Int.formatDuration(): Spannable = FormatUtilsKt.formatDuration(this)

/** The token with all but its last characters hidden; empty for no token. */
fun maskToken(token: String?): String = FormatUtilsKt.maskToken(token) ?: ""

@JvmName("maskTokenOf")
fun String?.maskToken(): String = maskToken(this)

/** This date moved by [millis] milliseconds. */
fun Date.adding(millis: Long): Date = Date(time + millis)

/** 00:00:00.000 of this date's day. */
fun Date.startOfDay(): Date = Calendar.getInstance().apply {
    time = this@startOfDay
    set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
}.time

/** 23:59:59.999 of this date's day. */
fun Date.endOfDay(): Date = Calendar.getInstance().apply {
    time = this@endOfDay
    set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59); set(Calendar.MILLISECOND, 999)
}.time

fun isSameDay(first: Date?, second: Date?): Boolean {
    if (first == null || second == null) return false
    return first.startOfDay() == second.startOfDay()
}

/** True when this moment lies within the last [seconds] seconds (not in the future). */
fun Date.isWithinLastSeconds(seconds: Int): Boolean {
    val age = System.currentTimeMillis() - time
    return age in 0..seconds * 1000L
}

/** The app's red. */
val Color.Companion.appRed: Color
    get() = Color(0xFFE53935)

/** The barcode of [content] drawn black on white at the given size. */
fun createBarcodeBitmap(content: String, format: BarcodeFormat, width: Int, height: Int): Bitmap {
    val matrix = MultiFormatWriter().encode(content, format, width, height)
    val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    for (x in 0 until matrix.width) for (y in 0 until matrix.height) {
        bitmap.setPixel(x, y, if (matrix.get(x, y)) android.graphics.Color.BLACK else android.graphics.Color.WHITE)
    }
    return bitmap
}
