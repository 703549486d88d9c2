/*
 * Switches the default Locale and the resources configuration to the language from LanguageUtils,
 * but only when it differs from the current first locale's language, then returns the same
 * context.
 */
package com.talnetix.amparcat.utils.language

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

fun Context.applyAppLocale(): Context {
    val locale = LanguageUtils.getSelectedLocale(this)
    val config = resources.configuration
    val current = config.locales[0]
    if (current.language != locale.language) {
        Locale.setDefault(locale)
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }
    return this
}
