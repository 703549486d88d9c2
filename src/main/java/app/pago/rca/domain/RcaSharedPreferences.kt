/*
 * Stores the time and language of the last static download in the preferences inherited from
 * PagoSharedPreferenceManager.
 */
package app.pago.rca.domain

import android.content.Context
import app.pago.core.prefs.PagoSharedPreferenceManager

class RcaSharedPreferences(
  private val context: Context
) : PagoSharedPreferenceManager(context) {
  /**
   * Each access reads or writes preferences directly, with 0 as the read fallback.
   */
  var lastDownloadTime: Long
    get() = preferences.getLong(LAST_STATIC_DOWNLOAD, 0)
    set(value) = preferences.putLong(LAST_STATIC_DOWNLOAD, value)

  /**
   * Reads with an empty string as the fallback value.
   */
  var lastDownloadLanguage: String
    get() = preferences.getString(LAST_STATIC_DOWNLOAD_LANGUAGE, "")
    set(value) = preferences.putString(LAST_STATIC_DOWNLOAD_LANGUAGE, value)

  companion object {
    const val LAST_STATIC_DOWNLOAD = "LAST_STATIC_DOWNLOAD"
    const val LAST_STATIC_DOWNLOAD_LANGUAGE = "LAST_STATIC_DOWNLOAD_LANGUAGE"
  }
}
