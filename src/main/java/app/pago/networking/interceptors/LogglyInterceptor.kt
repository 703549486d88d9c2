/*
 * Sends a JSON log entry to Loggly for each completed HTTP exchange, covering URL, bodies, timing,
 * status, method and SDK headers. Construction initializes the shared Loggly client in
 * PagoNetworkingManager, which logRequest later reads. A response body can be read only once, so
 * it is read into a string and the caller gets a rebuilt response with the same bytes. Two lists
 * of URL substrings hide either the response body or both bodies in the entry.
 */
package app.pago.networking.interceptors

import app.pago.networking.PagoNetworkingManager
import app.pago.networking.interceptors.header.HeaderInterceptor
import kotlin.UninitializedPropertyAccessException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.HttpUrl
import okio.Buffer
import org.json.JSONObject

internal class LogglyInterceptor(
    apiToken: String,
    tag: String,
    val identifier: String,
    val excludeLogResponse: List<String> = listOf("/pdf"),
    val excludeLogRequests: List<String> = listOf("rca/static")
) : Interceptor {

    init {
        PagoNetworkingManager.initializeLoggly(apiToken, tag)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        var response = chain.proceed(request)

        // get data for loggly
        val responseCode = response.code
        val requestData = bodyToString(request)
        // Milliseconds between OkHttp sending the request and receiving the response headers.
        val requestTime =
            response.receivedResponseAtMillis - response.sentRequestAtMillis

        // Substring match on the full URL: with the default "/pdf", a URL like
        // ".../invoice/pdf?id=1" logs "hiddenResponseBody" and leaves the body unread.
        val hiddenResponse = excludeLogResponse.any { rule ->
            request.url.toString().contains(rule)
        }

        // string() consumes the body, so the response is swapped for a copy built from that
        // string; returning the original would hand the caller an exhausted body.
        val responseString = if (hiddenResponse) "hiddenResponseBody" else
            response.body?.let { body ->
                body.string().also { responseBodyString ->
                    response = copyResponse(response, body, responseBodyString)
                }
            }
        // A response with no body yields null here, and nothing is logged.
        responseString?.let { responseBody ->
            logRequest(
                request.url,
                requestData,
                responseBody,
                requestTime,
                responseCode,
                request.method,
                request.headers[HeaderInterceptor.SDK_TYPE] ?: "",
                request.headers[HeaderInterceptor.SDK_VERSION] ?: ""
            )
        }

        return response
    }

    private fun copyResponse(response: Response, responseBody: ResponseBody, responseBodyString: String): Response {
        return response.newBuilder()
            .body(
                responseBodyString
                    .toByteArray()
                    .toResponseBody(responseBody.contentType())
            ).build()
    }

    /**
     * Returns true when the URL contains any excludeLogRequests entry; an empty list never
     * filters.
     */
    private fun shouldFilterRequest(url: String): Boolean {
        if (excludeLogRequests.isNotEmpty()) {
            for (rule in excludeLogRequests) {
                if (url.contains(rule)) {
                    return true
                }
            }
        }
        return false
    }

    private fun logRequest(
        url: HttpUrl, requestBody: String, responseBodyString: String, time: Long,
        responseCode: Int, method: String, sdkType: String, sdkVersion: String
    ) {
        val urlString = url.toString()
        val (requestBodyFinal, responseBodyFinal) = if (shouldFilterRequest(urlString)) {
            Pair("hiddenRequestBody", "hiddenResponseBody")
        } else Pair(requestBody, responseBodyString)

        val packet = JSONObject()
        packet.put("platform", HeaderInterceptor.PLATFORM_ANDROID)
        packet.put("URL", urlString)
        packet.put("request", requestBodyFinal)
        packet.put("response", responseBodyFinal)
        packet.put("responseTime", time)
        packet.put("responseCode", responseCode)
        packet.put("requestVerb", method)
        packet.put("email", identifier)
        packet.put("SDK-Type", sdkType)
        packet.put("SDK-Version", sdkVersion)

        // The catch covers a Loggly client that is not yet initialized; the stack trace is printed
        // and the response still returns normally.
        try {
            PagoNetworkingManager.loggly.log(packet.toString())
        } catch (e: UninitializedPropertyAccessException) {
            e.printStackTrace()
        }
    }

    private fun bodyToString(request: Request): String {
        // Any failure writing the body, such as an IOException, gives an empty string, as does a
        // request with no body.
        return try {
            val copy = request.newBuilder().build()
            val buffer = Buffer()
            copy.body?.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: Throwable) {
            ""
        }
    }
}
