/*
 * Launches a WhatsApp chat link with ACTION_VIEW from the given context; any failure to start it,
 * such as no app to handle it, is printed and not rethrown.
 */
package com.talnetix.amparcat.ui.account

import android.content.Context
import android.content.Intent
import android.net.Uri

internal class AccountScreenViewWhatsAppAction(private val context: Context) : kotlin.jvm.functions.Function0<Unit> {

    override fun invoke() {
        try {
            val browserIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=+40700000000"))
            context.startActivity(browserIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
