// Stand-in for the Revolut Pay SDK's locale helper (a renamed SDK, not served): the context's current locale.
package com.brivabex.revolutpay.utils

import android.content.Context
import java.util.Locale

object LocaleResolver {
    fun resolveLocale(context: Context): Locale = context.resources.configuration.locales.get(0) ?: Locale.getDefault()
}
