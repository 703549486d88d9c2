/*
 * Exposes a method for handing over a push token, and its body has no effect.
 */
package app.pago.networking

import android.content.Context

class PagoPushClient {
    fun sentTokenToPago(context: Context, notificationToken: String) {
        // Intentionally does nothing.
    }
}
