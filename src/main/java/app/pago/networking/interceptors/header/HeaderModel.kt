/*
 * Header values for HeaderInterceptor; a null field, or an empty posUuid, omits that header.
 */
package app.pago.networking.interceptors.header

class HeaderModel(
    val sdkVersion: String? = null,
    val sdkType: String? = null,
    val userAgent: String,
    val acceptLanguage: String? = null,
    val country: String? = null,
    val posUuid: String? = null,
    val sessionId: String? = null
)
