/*
 * Serves string, string-array and plural lookups for the SDK. Each lookup reads through the
 * resources getter, so each call re-checks the application's locale against
 * PagoSDKManager.localeLang first. Only when they differ does it force the saved language onto
 * context.resources. The lookup methods then delegate straight to the Android Resources calls,
 * passing format arguments through unchanged.
 */
package app.pago.core.managers

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.annotation.ArrayRes
import androidx.annotation.IntRange
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import app.pago.core.config.PagoSDKManager
import app.pago.core.forceUpdateLanguage

class StringWrapper(private val context: Context) {

    // Re-applies the SDK language when the application's locale differs from it
    val resources: Resources
        get() {
            val languageSavedInSharedPref = PagoSDKManager.localeLang
            // The check only runs when context is an Application; for any other Context nothing is
            // forced and context.resources is returned unchanged.
            with((context as? Application)?.resources?.configuration?.locale?.language) {
                if (this != null && this != languageSavedInSharedPref) {
                    context.resources.forceUpdateLanguage(languageSavedInSharedPref)
                }
            }
            return context.resources
        }

    fun getString(@StringRes res: Int): String {
        return resources.getString(res)
    }

    fun getString(@StringRes res: Int, vararg formatArgs: Any): String {
        return resources.getString(res, *formatArgs)
    }

    fun getStringArray(@ArrayRes res: Int): Array<String> {
        return resources.getStringArray(res)
    }

    fun getQuantityString(@PluralsRes res: Int, @IntRange(from = 0) quantity: Int, vararg formatArgs: Any): String {
        return resources.getQuantityString(res, quantity, *formatArgs)
    }
}
