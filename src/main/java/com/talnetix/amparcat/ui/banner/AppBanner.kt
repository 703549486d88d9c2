/*
 * Holds one banner as received, with every field nullable or defaulted so partial data still
 * builds an object. The companion constants are the values that action_type, app_screen and
 * on_open_effect are compared against. Derived properties turn the raw fields into display and
 * behaviour decisions: whether the banner can be pressed, whether its button is large, whether it
 * is adults-only, and whether its required Android version is above a fixed threshold.
 */
package com.talnetix.amparcat.ui.banner

import android.util.Log

import androidx.compose.ui.graphics.Color

import com.talnetix.amparcat.model.Media
import com.talnetix.amparcat.model.ServerFile

class AppBanner(
    val id: String? = null,
    val active: Boolean? = true,
    val title: String? = null,
    val short_description: String? = null,
    val description: String? = null,
    val media: Media? = null,
    val image: ServerFile? = null,
    val background_image: ServerFile? = null,
    val button_text: String? = null,
    val link: String? = null,
    val action_type: String? = null,
    val app_screen: String? = null,
    val app_screen_item_id: String? = null,
    val priority: Int? = null,
    val required_app_version: AppVersion? = null,
    val dismissible: Boolean = false,
    val car_number: String? = null,
    val on_open_effect: String? = OnPressDismiss,
    val show_adults_only: Boolean? = null,
    val appData: AppData? = null,
) {

    /**
     * Extra display data for the banner; imagePadding is 5.0 unless given.
     */
    data class AppData(
        val imageUrl: String? = null,
        val imageResId: Int? = null,
        val titleColor: Color? = null,
        val imagePadding: Double = 5.0
    )

    companion object {
        const val ActionTypeUrl = "url"
        const val ActionTypeWebView = "web-view"
        const val ActionTypeAppScreen = "app-screen"

        const val AppScreenRevolut = "revolut"
        const val AppScreenLoto = "loto"
        const val AppScreenLotoScheduled = "loto-scheduled"
        const val AppScreenPago = "pago"
        const val AppScreenAvailableRewards = "available-rewards"
        const val AppScreenCarDocument = "car-document"

        const val OnPressDismiss = "dismiss"
        const val OnPressMoveToBack = "moveToBack"
    }

    /**
     * Logs on every read, and a missing show_adults_only counts as false.
     */
    val showAdultsOnly: Boolean
        get() {
            Log.d("showAdultsOnly", "app_screen=${app_screen}, show_adults_only=${show_adults_only}")
            return show_adults_only ?: false
        }

    val buttonIsLarge: Boolean
        get() = app_screen == AppScreenLoto

    /**
     * A missing required_app_version or android value gives false. Example: android "2.7" compares
     * 2=2, then 7>6, so the result is positive and this returns true; "2.6.83" compares equal and
     * returns false.
     */
    fun hasAppVersionLimitation(): Boolean {
        return required_app_version?.android?.let {
            compareVersions(it, "2.6.83") > 0
        } ?: false
    }

    /**
     * Splits on dots and treats missing or non-numeric parts as 0, so "2.6" equals "2.6.0"; the
     * first differing part decides, e.g. "2.6.9" against "2.6.83" gives 9<83, a negative result.
     */
    private fun compareVersions(a: String, b: String): Int {
        val pa = a.trim().split(".")
        val pb = b.trim().split(".")
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val x = pa.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val y = pb.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (x != y) return x.compareTo(y)
        }
        return 0
    }

    /**
     * url and web-view need a non-empty link, app-screen needs a non-empty app_screen; any other
     * or null action_type is not clickable.
     */
    val isClickable: Boolean
        get() {
            return when (action_type) {
                ActionTypeUrl, ActionTypeWebView -> {
                    link?.isNotEmpty() ?: false
                }
                ActionTypeAppScreen -> {
                    app_screen?.isNotEmpty() ?: false
                }
                else -> false
            }
        }

    class AppVersion(
        val ios: String? = null,
        val android: String? = null,
    )
}
