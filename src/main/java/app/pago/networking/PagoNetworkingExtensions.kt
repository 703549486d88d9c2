/*
 * Turns Retrofit responses that wrap PagoResponse into PagoResult success or error values. It also
 * sends text payloads as JSON through the shared Loggly client that PagoNetworkingManager holds.
 */
package app.pago.networking

import app.pago.core.config.PagoSDKManager
import app.pago.core.sdkApi.PagoErrorResponse
import app.pago.core.sdkApi.PagoResponse
import app.pago.core.sdkApi.PagoResult
import org.json.JSONObject
import retrofit2.Response

internal fun <T> Response<PagoResponse<T>>.getPagoResponse(): PagoResult<T> {
    // Success needs an HTTP 2xx status, an error flag of exactly false and non-null data. A null
    // body fails both body checks.
    return if (this.isSuccessful && this.body()?.error == false && this.body()?.data != null) {
        @Suppress("UNCHECKED_CAST")
        PagoResult.Success(data = this.body()?.data as T)
    } else if (this.isSuccessful && this.body()?.errorScreen != null) {
        PagoResult.Error(error = requireNotNull(this.body()?.errorScreen))
    } else if (this.isSuccessful) {
        PagoResult.Error(
            PagoErrorResponse(
                title = this.body()?.errorMsg,
                screenType = PagoErrorResponse.PAYMENT_ERROR_POPUP
            )
        )
    } else {
        // Non-2xx statuses give a default PagoErrorResponse, and the body is never read.
        PagoResult.Error(PagoErrorResponse())
    }
}

internal fun String.logLoggly() {
    // Any exception is caught and printed rather than thrown, including reading loggly before
    // initializeLoggly has set it.
    try {
        val errorPayload = this
        val json = JSONObject()
        json.put("appVersion", PagoSDKManager.versionCore)
        json.put("platform", "Android SDK")
        json.put("payload", errorPayload)
        json.put("email", "SDK user")
        PagoNetworkingManager.loggly.log(json.toString())
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
