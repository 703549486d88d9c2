/*
 * Collects standalone device and app helpers: amount formatting with a fixed RON label, root
 * detection through RootBeer, emulator and debugger checks, and a forced locale switch. The switch
 * changes the process default locale as well as the given Resources configuration.
 */
package app.pago.core

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import app.pago.core.helpers.FindDebugger
import com.scottyab.rootbeer.RootBeer
import java.util.Locale
import timber.log.Timber

@Deprecated(message = "Use the function Double.toLocalCurrency() from the buffer library.")
fun Double.toLocalCurrency(shouldStripDecimals: Boolean = false): String {
    val currencyName = getCurrencyName()
    val amountInt = this.toInt()
    return when {
        // Same stripping rule as the buffer version, but the label is always RON whatever the
        // theme.
        shouldStripDecimals && this == amountInt.toDouble() -> String.format("$amountInt $currencyName")
        else -> String.format("%.2f $currencyName", this)
    }
}

fun getCurrencyName() = "RON"

val currencyName: String
    /**
     * The JVM name keeps this getter from clashing with the getCurrencyName() function, whose JVM
     * signature the default getter would otherwise share.
     */
    @JvmName("currencyNameValue") get() = getCurrencyName()

fun Context.isRooted(): Boolean {
    return RootBeer(this).isRooted()
}

/**
 * Checks whether the app is running on an emulator.
 */
fun isEmulator(): Boolean {
    // Any single match flags an emulator; these are string heuristics on Build fields, so a real
    // device with matching values also counts.
    var isEmulator =
        Build.FINGERPRINT.startsWith("generic") ||
            Build.FINGERPRINT.startsWith("unknown") ||
            Build.MODEL.contains("google_sdk") ||
            Build.MODEL.contains("sdk_goog3") ||
            Build.MODEL.lowercase().contains("emulator") ||
            Build.MODEL.contains("Android SDK built for x86") ||
            "QC_Reference_Phone" == Build.BOARD && !"Xiaomi".equals(Build.MANUFACTURER, true) ||
            Build.MANUFACTURER.contains("Genymotion") ||
            Build.HOST == "Build2" ||
            Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic") ||
            "google_sdk" == Build.PRODUCT
    // These later checks lower-case each field first, so a mixed-case emulator in product, user,
    // board or fingerprint still matches.
    isEmulator = isEmulator || Build.PRODUCT.lowercase().contains("emulator")
    isEmulator = isEmulator || Build.USER.lowercase().contains("emulator")
    isEmulator = isEmulator || Build.BOARD.lowercase().contains("emulator")
    isEmulator = isEmulator || Build.FINGERPRINT.lowercase().contains("emulator")
    // Google Play emulator
    isEmulator =
        isEmulator || Build.FINGERPRINT.startsWith("google/sdk_gphone") &&
        Build.FINGERPRINT.endsWith(":user/release-keys") &&
        Build.MANUFACTURER == "Google" &&
        Build.PRODUCT.startsWith("sdk_gphone") &&
        Build.BRAND == "google" &&
        Build.MODEL.startsWith("sdk_gphone")
    // Microsoft subsystem for Android
    isEmulator = isEmulator || (Build.MANUFACTURER.lowercase().contains("microsoft corporation") &&
            Build.MODEL.lowercase().contains("subsystem for android"))
    return isEmulator
}

fun hasDebuggerAttached(): Boolean {
    var hasTracerPid = false
    // If either probe throws, the error is logged and adb detection counts as false. hasTracerPid
    // keeps any value it already had.
    val hasAdbInEmulator = try {
        hasTracerPid = FindDebugger.hasTracerPid()
        FindDebugger.hasAdbInEmulator()
    } catch (e: java.lang.Exception) {
        Timber.e("Debugger exception", e.message ?: "")
        false
    }
    // isBeingDebugged runs outside the try, so an exception from it reaches the caller.
    return FindDebugger.isBeingDebugged() || hasTracerPid || hasAdbInEmulator
}

/**
 * Forces locale update resources for language switch
 *
 * @param newLangId language id
 */
fun Resources.forceUpdateLanguage(newLangId: String) {
    try {
        val locale = Locale(newLangId)
        // The new default locale also affects later locale-dependent formatting in the process,
        // such as the %.2f amounts above.
        Locale.setDefault(locale)
        val config: Configuration? = configuration
        config?.setLocale(locale)
        updateConfiguration(config, displayMetrics)
    } catch (e: Exception) {
        // A failure is only printed, and any step that already ran, such as setting the default
        // locale, stays in effect.
        e.printStackTrace()
    }
}
