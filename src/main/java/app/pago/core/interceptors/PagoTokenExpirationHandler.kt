/*
 * Declares a callback that, when asked, returns a new PagoToken or null.
 */
package app.pago.core.interceptors

import app.pago.core.sdkApi.PagoToken

interface PagoTokenExpirationHandler {
    fun onNewTokenRequested(): PagoToken?
}
