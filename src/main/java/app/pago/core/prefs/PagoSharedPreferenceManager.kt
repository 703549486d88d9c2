/*
 * Exposes the token, refresh token and RCA key as string properties that read and write straight
 * through a SharedPreference opened on the default SDK preferences file.
 */
package app.pago.core.prefs

import android.content.Context
import java.util.UUID

/**
 * Provides accessors for values stored in the SDK shared preferences
 */
@Suppress("Unused")
open class PagoSharedPreferenceManager(context: Context) {

    val preferences: SharedPreference = SharedPreference.create(context)

    /**
     * A read returns the empty string when nothing is stored.
     */
    var pagoToken: String
        get() = preferences.getString(PreferenceKey.PAGO_TOKEN, "")
        set(value) = preferences.putString(PreferenceKey.PAGO_TOKEN, value)

    var pagoRefreshToken: String
        get() = preferences.getString(PreferenceKey.PAGO_REFRESH_TOKEN, "")
        set(value) = preferences.putString(PreferenceKey.PAGO_REFRESH_TOKEN, value)

    var pagoRcaKey: String
        get() {
            val rcaKey = preferences.getString(PreferenceKey.PAGO_RCA_KEY, "")
            // An empty stored key is replaced by a fresh random UUID, which is saved before
            // returning so later reads get that same value.
            if (rcaKey.isEmpty()) {
                val uuid = UUID.randomUUID().toString()
                preferences.putString(PreferenceKey.PAGO_RCA_KEY, uuid)
                return uuid
            }
            return rcaKey
        }
        set(value) = preferences.putString(PreferenceKey.PAGO_RCA_KEY, value)
}
