/*
 * Stamps each outgoing request with an Accept-Language header chosen from the SDK's current
 * locale.
 */
package app.pago.networking.interceptors

import app.pago.core.config.PagoLocale
import app.pago.core.config.PagoSDKManager
import okhttp3.Interceptor
import okhttp3.Response

internal class LanguageInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()

        // addHeader appends rather than replaces, so any Accept-Language already on the request
        // stays alongside this one.
        builder.addHeader(
            "Accept-Language",
            when (PagoSDKManager.locale) {
                PagoLocale.EN -> "en_RO"
                PagoLocale.RO -> "ro_RO"
            }
        )

        return chain.proceed(builder.build())
    }
}
