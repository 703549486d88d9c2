/*
 * Adds the SDK's fixed and configured headers to every request, taking most values from the
 * HeaderModel given at construction. User-Agent, Platform and appId are always added, and each
 * optional model field is added only when it is non-null. LogglyInterceptor also reads the
 * companion's header names and platform value to fill its log entries.
 */
package app.pago.networking.interceptors.header

import app.pago.core.config.PagoSDKManager
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class HeaderInterceptor(private val headerData: HeaderModel) : Interceptor {

    companion object {
        const val USER_AGENT = "User-Agent"
        const val SESSION_ID = "Session-ID"
        const val PLATFORM = "Platform"
        const val SDK_VERSION = "SDK-Version"
        const val SDK_TYPE = "SDK-Type"
        const val ACCEPT_LANGUAGE = "Accept-Language"
        const val COUNTRY = "Country"
        const val POS_UUID = "Pos-UUID"
        const val APP_ID = "appId"

        const val PLATFORM_ANDROID = "Android"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val builder = request.newBuilder()

        builder.addHeader(USER_AGENT, headerData.userAgent)
        builder.addHeader(PLATFORM, PLATFORM_ANDROID)
        headerData.sdkVersion?.let {
            builder.addHeader(SDK_VERSION, headerData.sdkVersion)
        }
        headerData.sdkType?.let {
            builder.addHeader(SDK_TYPE, headerData.sdkType)
        }
        headerData.acceptLanguage?.let {
            builder.addHeader(ACCEPT_LANGUAGE, headerData.acceptLanguage)
        }
        headerData.country?.let {
            builder.addHeader(COUNTRY, headerData.country)
        }
        // posUuid is also skipped when empty, unlike the other optional fields.
        headerData.posUuid?.let {
            if (it.isNotEmpty()) {
                builder.addHeader(POS_UUID, headerData.posUuid)
            }
        }
        headerData.sessionId?.let {
            builder.addHeader(SESSION_ID, headerData.sessionId)
        }
        // appId is read from the SDK configuration on every request rather than held in the model.
        builder.addHeader(APP_ID, PagoSDKManager.pagoConfigurator.config.appId)

        return chain.proceed(builder.build())
    }
}
