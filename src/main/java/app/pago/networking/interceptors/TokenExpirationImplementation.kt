/*
 * Refreshes the access token when OkHttp asks for re-authentication, retrying the failed request
 * with the new token header and storing the token in PagoSDKManager for later requests. Once the
 * chain of responses reaches three, it closes the SDK flow and gives up.
 */
package app.pago.networking.interceptors

import app.pago.core.config.PagoSDKManager
import app.pago.core.interceptors.PagoTokenExpirationHandler
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import timber.log.Timber

internal class TokenExpirationImplementation(
    private val tokenExpirationHandler: PagoTokenExpirationHandler
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        // Count 1 is the first failure and count 2 the first retry, so two retries with fresh
        // tokens happen; the third failure returns null and OkHttp stops.
        if (responseCount(response) == 3) {
            PagoSDKManager.closeCurrentFlow()
            Timber.e("Couldn't get token, closing the Pago SDK flow.")
            return null
        }

        // A null token ends the retry without closing the flow.
        val newToken = tokenExpirationHandler.onNewTokenRequested() ?: return null

        val key = PagoSDKManager.pagoTokenKey
        PagoSDKManager.loadPagoToken(newToken.accessToken)

        val value = PagoSDKManager.pagoTokenPrefix + newToken.accessToken

        return response.request.newBuilder()
            .removeHeader(key)
            .addHeader(key, value)
            .build()
    }

    private fun responseCount(prevResponse: Response): Int {
        var result = 1
        var response: Response? = prevResponse
        while (response?.priorResponse.also { response = it } != null) {
            result++
        }
        return result
    }
}
