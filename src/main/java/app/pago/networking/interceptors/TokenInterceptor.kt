/*
 * Attaches the stored Pago token to each request under the configured header key, after the
 * configured prefix.
 */
package app.pago.networking.interceptors

import app.pago.core.config.PagoSDKManager
import okhttp3.Interceptor
import okhttp3.Response

internal class TokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val pagoToken = PagoSDKManager.pagoToken
        val pagoTokenPrefix = PagoSDKManager.pagoTokenPrefix
        val pagoTokenKey = PagoSDKManager.pagoTokenKey

        // An empty token sends the request untouched; otherwise removeHeader first ensures only
        // one token header goes out.
        return if (pagoToken.isNotEmpty()) {
            val builder = originalRequest.newBuilder()
                .removeHeader(pagoTokenKey)
                .addHeader(pagoTokenKey, pagoTokenPrefix + pagoToken)
            chain.proceed(builder.build())
        } else {
            chain.proceed(originalRequest)
        }
    }
}
