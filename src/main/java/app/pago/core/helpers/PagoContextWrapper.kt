/*
 * Builds a context whose resources use a requested language by switching the process default
 * locale and creating a configuration context with that locale. The legacy helpers and the API 24
 * helpers read or write the configuration locale, but wrap calls only the newer ones.
 */
package app.pago.core.helpers

import android.annotation.TargetApi
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import java.util.Locale

internal class PagoContextWrapper(base: Context) : ContextWrapper(base) {
    companion object {
        fun wrap(context: Context, language: String): ContextWrapper {
            var ctx: Context = context

            val config: Configuration = ctx.resources.configuration
            val sysLocale: Locale = getSystemLocale(config)

            // An empty language, or one equal to the first system locale's language, returns the
            // original context wrapped unchanged.
            if (language != "" && sysLocale.language != language) {
                val locale = Locale(language)
                // This changes what Locale.getDefault returns for the whole process, not only for
                // the returned context.
                Locale.setDefault(locale)
                setSystemLocale(config, locale)
                ctx = ctx.createConfigurationContext(config)
            }

            return PagoContextWrapper(ctx)
        }

        fun getSystemLocaleLegacy(config: Configuration): Locale {
            @Suppress("DEPRECATION")
            return config.locale
        }

        @TargetApi(Build.VERSION_CODES.N)
        fun getSystemLocale(config: Configuration): Locale {
            return config.locales.get(0)
        }

        fun setSystemLocaleLegacy(config: Configuration, locale: Locale?) {
            @Suppress("DEPRECATION")
            config.locale = locale
        }

        @TargetApi(Build.VERSION_CODES.N)
        fun setSystemLocale(config: Configuration, locale: Locale?) {
            config.setLocale(locale)
        }
    }
}
