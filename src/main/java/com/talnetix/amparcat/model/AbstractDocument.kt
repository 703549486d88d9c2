/*
 * Base for parcelable documents whose subclasses supply identity, media, dates, a type tag and a
 * raw extra-details JSON string. Two derived properties build on those values. `extraDetails`
 * parses the JSON into a string map using the shared Gson from `ApiHelper`. `expireInfo` sorts
 * `expireDate` into one of six `ExpiredInfo` singletons by comparing it against
 * `DateUtils.getCurrentDay` boundaries. Each singleton bundles the drawable, string and color
 * resources the UI shows for that expiry state.
 */
package com.talnetix.amparcat.model

import android.content.Context
import android.os.Parcelable
import android.util.Log
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talnetix.amparcat.R
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.utils.DateUtils
import java.util.Date

abstract class AbstractDocument : Parcelable {
    /**
     * Each expiry state is a stateless object, so states can be compared by identity. Nullable
     * resource ids let a state omit a label; `Active` and `NotExpirable` return null for
     * `labelResId`.
     */
    interface ExpiredInfo {
        val id: String

        @get:DrawableRes
        val backgroundResId: Int?

        @get:DrawableRes
        val iconResId: Int

        @get:DrawableRes
        val bubbleBackground: Int?

        @get:StringRes
        val labelResId: Int?

        @get:ColorRes
        val textColorRes: Int
        /**
         * Returns null when no context is given; otherwise it resolves the same color resource as
         * `textColorRes` through `Context.getColor` and wraps it as a Compose `Color`.
         */
        fun getComposeTextColor(context: Context?): Color?

        object Active : ExpiredInfo {
            // Each object returns its own object name, giving a plain string that tells the states
            // apart.
            override val id: String
                get() = "Active"

            override fun getComposeTextColor(context: Context?): Color? {
                return context?.let { Color(it.getColor(R.color.green_text)) }
            }

            override val backgroundResId: Int?
                get() = R.drawable.btn_green_rounded_corners_bg
            override val iconResId: Int
                get() = R.drawable.circle_green

            // No label resource exists for this state, so callers must handle a null label.
            override val labelResId: Int?
                get() = null

            override val bubbleBackground: Int?
                get() = R.drawable.white_circle

            override val textColorRes: Int
                get() = R.color.green_text
        }

        object NotExpirable : ExpiredInfo {
            override val id: String
                get() = "NotExpirable"

            override fun getComposeTextColor(context: Context?): Color? {
                return context?.let { Color(it.getColor(R.color.blue_text)) }
            }

            override val backgroundResId: Int?
                get() = R.drawable.btn_blue_rounded_corners_bg

            override val iconResId: Int
                get() = R.drawable.circle_blue

            override val labelResId: Int?
                get() = null

            override val bubbleBackground: Int?
                get() = R.drawable.white_circle

            override val textColorRes: Int
                get() = R.color.blue_text
        }

        object Expired : ExpiredInfo {
            override val id: String
                get() = "Expired"

            override fun getComposeTextColor(context: Context?): Color? {
                return context?.let { Color(it.getColor(R.color.red)) }
            }

            /**
             * Overriding `Int?` with non-null `Int` narrows the type, so code that holds `Expired`
             * directly gets a non-null id.
             */
            override val backgroundResId: Int
                get() = R.drawable.btn_red_rounded_corners_bg

            override val labelResId: Int
                get() = R.string.has_expired

            override val bubbleBackground: Int
                get() = R.drawable.white_circle_red_border

            override val textColorRes: Int
                get() = R.color.red
            override val iconResId: Int
                get() = R.drawable.circle_red
        }

        object ExpiresSoon : ExpiredInfo {
            override val id: String
                get() = "ExpiresSoon"

            override fun getComposeTextColor(context: Context?): Color? {
                return context?.let { Color(it.getColor(R.color.orange_end_color_gradient)) }
            }

            override val backgroundResId: Int
                get() = R.drawable.btn_orange_rounded_corners_bg

            override val labelResId: Int
                get() = R.string.expires_soon

            override val bubbleBackground: Int
                get() = R.drawable.white_circle_orange_border

            override val iconResId: Int
                get() = R.drawable.circle_orange
            override val textColorRes: Int
                get() = R.color.orange_end_color_gradient
        }

        object ExpiresToday : ExpiredInfo {
            override val id: String
                get() = "ExpiresToday"

            override fun getComposeTextColor(context: Context?): Color? {
                return context?.let { Color(it.getColor(R.color.red)) }
            }

            override val backgroundResId: Int
                get() = R.drawable.btn_red_rounded_corners_bg

            override val labelResId: Int
                get() = R.string.expires_today

            override val bubbleBackground: Int
                get() = R.drawable.white_circle_red_border

            override val iconResId: Int
                get() = R.drawable.circle_red
            override val textColorRes: Int
                get() = R.color.red
        }

        object ExpiresThisWeek : ExpiredInfo {
            override val id: String
                get() = "ExpiresThisWeek"

            override fun getComposeTextColor(context: Context?): Color? {
                return context?.let { Color(it.getColor(R.color.red)) }
            }

            override val backgroundResId: Int
                get() = R.drawable.btn_red_rounded_corners_bg

            override val labelResId: Int
                get() = R.string.expires_this_week

            /**
             * This state pairs red text and a red background with the orange-bordered bubble,
             * unlike `ExpiresToday`, which uses the red-bordered one.
             */
            override val bubbleBackground: Int
                get() = R.drawable.white_circle_orange_border

            override val iconResId: Int
                get() = R.drawable.circle_red
            override val textColorRes: Int
                get() = R.color.red
        }
    }

    abstract val id: String
    abstract val media: Media?
    abstract val mediaId: String?
    abstract val created_at: Date?
    abstract val expireDate: Date?
    abstract val externalUrl: String?
    abstract val _type: String
    /**
     * Raw JSON expected to hold a flat object of string keys to string values; null means no
     * details.
     */
    abstract val _extraDetails: String?

    // Deserializes JSON using a type token built from the reified type argument
    inline fun <reified T> Gson.fromJson(json: String): T =
        this.fromJson(json, object : TypeToken<T>() {}.type)

    /**
     * Parsed again on every access, with no caching. It yields null when the raw string is null or
     * when parsing throws. For example, `{"k":"v"}` gives a map with key `k` mapped to `v`.
     */
    val extraDetails: Map<String, String>?
        get() {
            // Logs the raw value on every read of the property.
            Log.d("Document", "extraDetails extra_details=$_extraDetails")
            if (_extraDetails == null) {
                return null
            }
            try {
                val gson: Gson = ApiHelper.getGson()
                // The `!!` is required because an abstract property cannot be smart-cast after the
                // null check. The reified helper keeps the `HashMap<String, String>` type
                // arguments for Gson.
                return gson.fromJson<HashMap<String, String>>(_extraDetails!!)
            } catch (e: Exception) {
                Log.e("Document", "extraDetails cannot deserialize=" + e.message)
                e.printStackTrace()
                return null
            }
        }

    override fun toString(): String {
        // Only id, type, expiry date, raw extra details and media id appear; media, `created_at`
        // and `externalUrl` are left out.
        return "Document(" + "id='" + id + '\'' + ", _type='" + _type + '\'' + ", expireDate=" + expireDate + ", _extraDetails=" + _extraDetails + ", mediaId=" + mediaId + ')'
    }

    val expireInfo: ExpiredInfo
        get() {
            // A document without an expiry date is treated as never expiring, which is checked
            // before any date comparison.
            if (expireDate == null) {
                return ExpiredInfo.NotExpirable
            }
            // The checks run from the nearest boundary to the furthest, and the first match wins.
            // `getCurrentDay` is called with offsets 0, 1, 7 and 30. A date equal to the offset-0
            // boundary is not before it, so it falls through to the offset-1 check and yields
            // `ExpiresToday`.
            if (expireDate!!.before(DateUtils.getCurrentDay())) {
                return ExpiredInfo.Expired
            }
            if (expireDate!!.before(DateUtils.getCurrentDay(1))) {
                return ExpiredInfo.ExpiresToday
            }
            // A date at or after the offset-1 boundary but before the offset-7 one yields
            // `ExpiresThisWeek`.
            if (expireDate!!.before(DateUtils.getCurrentDay(7))) {
                return ExpiredInfo.ExpiresThisWeek
            }
            // A date at or beyond the offset-30 boundary yields `Active`; anything earlier that
            // reached this point yields `ExpiresSoon`.
            return if (expireDate!!.before(DateUtils.getCurrentDay(30))) {
                ExpiredInfo.ExpiresSoon
            } else {
                ExpiredInfo.Active
            }
        }
}
