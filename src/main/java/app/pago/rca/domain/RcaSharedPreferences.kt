package app.pago.rca.domain

import android.content.Context
import app.pago.core.prefs.PagoSharedPreferenceManager

class RcaSharedPreferences(
  private val context: Context
) : PagoSharedPreferenceManager(context) {
  /**
   * Returns 0 until a download time has been stored.
   */
  var lastDownloadTime: Long
    get() = getPreferences().getLong(LAST_STATIC_DOWNLOAD, 0)
    set(value) = getPreferences().putLong(LAST_STATIC_DOWNLOAD, value)

  /**
   * Returns an empty string until a language has been stored.
   */
  var lastDownloadLanguage: String
    get() = getPreferences().getString(LAST_STATIC_DOWNLOAD_LANGUAGE, "")
    set(value) = getPreferences().putString(LAST_STATIC_DOWNLOAD_LANGUAGE, value)

  companion object {
    const val LAST_STATIC_DOWNLOAD = "LAST_STATIC_DOWNLOAD"
    const val LAST_STATIC_DOWNLOAD_LANGUAGE = "LAST_STATIC_DOWNLOAD_LANGUAGE"
  }
}
