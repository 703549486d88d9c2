// Stand-in for the Revolut Pay SDK's internal setup (a renamed, minified SDK, not served), called by its minified
// names from src/main/java/com/brivabex/revolutpay/api/RevolutPayExtensions.kt: keeps the context and the theme.
package com.brivabex.revolutpay.di

import android.content.Context

class a_2 {
    object a_5 {
        var context: Context? = null; private set
        var themeId: Int = 0; private set
        fun a(context: Context) { this.context = context }
        fun a(themeId: Int) { this.themeId = themeId }
    }
}
