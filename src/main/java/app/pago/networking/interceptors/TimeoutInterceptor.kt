/*
 * Turns any exception thrown further down the chain into a synthetic response, so callers get a
 * status code instead of an exception.
 */
package app.pago.networking.interceptors

import java.net.SocketTimeoutException
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

internal class TimeoutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        return try {
            chain.proceed(request)
        } catch (e: Exception) {
            // A SocketTimeoutException maps to 408; every other Exception maps to 500.
            val (errorMessage: String, code: Int) = when (e) {

                is SocketTimeoutException -> {
                    "Socket timeout error" to 408
                }
                else -> {
                    "Unknown error" to 500
                }
            }

            // The body is the exception text wrapped in braces, for example
            // "{java.net.SocketTimeoutException: timeout}", with no content type.
            Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message(errorMessage)
                .body(
                    "{$e}".toResponseBody(null)
                ).build()
        }
    }
}
