/*
 * Holds the key strings for SDK preference entries.
 */
package app.pago.core.prefs

@Suppress("Unused")
object PreferenceKey {
    const val PAGO_TOKEN = "PAGO_TOKEN"
    const val PAGO_REFRESH_TOKEN = "PAGO_REFRESH_TOKEN"
    /**
     * The stored name must stay as is, because SharedPreference reads the older file by this same
     * key during migration.
     */
    const val PAGO_RCA_KEY = "PAGO_RCA_TOKEN"
    const val LAST_STATIC_DOWNLOAD = "LAST_STATIC_DOWNLOAD"
    const val LAST_STATIC_DOWNLOAD_LANGUAGE = "LAST_STATIC_DOWNLOAD_LANGUAGE"
    const val IS_FIRST_PAYMENT = "IS_FIRST_PAYMENT"
}
