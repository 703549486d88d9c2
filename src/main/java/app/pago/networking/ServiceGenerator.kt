/*
 * Builds Retrofit service implementations, each backed by a new OkHttp client. createService first
 * adds fixed token, timeout, certificate transparency and language interceptors and a
 * token-expiration authenticator. It then adds the header interceptor and extra interceptors from
 * PagoNetworkingManager, plus debug-only tools when the SDK configurator enables debugging. The
 * base URL is the configured host URL plus a per-service suffix, and responses are parsed by a
 * lenient Gson converter. PagoSDKManager's configurator and PagoNetworkingManager's state must be
 * set before a service is created.
 */
package app.pago.networking

import app.pago.core.config.PagoSDKManager
import app.pago.core.interceptors.PagoTokenExpirationHandler
import app.pago.networking.interceptors.LanguageInterceptor
import app.pago.networking.interceptors.TimeoutInterceptor
import app.pago.networking.interceptors.TokenExpirationImplementation
import app.pago.networking.interceptors.TokenInterceptor
import app.pago.networking.interceptors.header.HeaderInterceptor
import app.pago.networking.interceptors.header.HeaderModel
import com.appmattus.certificatetransparency.certificateTransparencyInterceptor
import com.appmattus.certificatetransparency.loglist.LogListDataSourceFactory
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object ServiceGenerator {
    // Certificate transparency checks for the service hosts.

    private val certificateInterceptor: Interceptor =
        certificateTransparencyInterceptor {
            +"cloud.vendor.example"
            +"*.cloud.vendor.example"
            +"vendor.example"
            +"*.vendor.example"

            // Certificate transparency log lists are fetched from Google's public log list
            // endpoint.
            logListService {
                LogListDataSourceFactory.createLogListService("https://www.gstatic.com/ct/log_list/v3/")
            }
        }

    @Deprecated(message = "Pass the tokenExpirationHandler and headerData as parameters to the PagoNetworkingManager and call the createService method.")
    fun <S> createService(
        serviceClass: Class<S>,
        toAppend: String,
        tokenExpirationHandler: PagoTokenExpirationHandler,
        headerData: HeaderModel
    ): S {
        // Sets the shared header model and also empties both extra interceptor lists, because the
        // default empty lists are passed.
        PagoNetworkingManager.buildNetworkingManager(
            headerModel = headerData
        )
        return createService(serviceClass, toAppend)
    }

    fun <S> createService(serviceClass: Class<S>, toAppend: String): S {
        val tokenExpirationHandler: PagoTokenExpirationHandler =
            PagoSDKManager.pagoConfigurator.tokenExpirationHandler
        // Connection-failure retries are off. OkHttp consults the authenticator on 401 responses
        // to handle expired tokens.
        val okHttpClientBuilder = OkHttpClient.Builder()
            .retryOnConnectionFailure(false)
            .addInterceptor(TokenInterceptor())
            .addInterceptor(TimeoutInterceptor())
            .addNetworkInterceptor(certificateInterceptor)
            .addNetworkInterceptor(LanguageInterceptor())
            .authenticator(TokenExpirationImplementation(tokenExpirationHandler))
            .readTimeout(80, TimeUnit.SECONDS)
            .connectTimeout(80, TimeUnit.SECONDS)
        // The header interceptor is added only when a header model exists. The also block still
        // runs on a null receiver, so the extra application interceptors are added either way.
        PagoNetworkingManager.headerModel?.let { okHttpClientBuilder.addInterceptor(HeaderInterceptor(it)) }
            .also {
                PagoNetworkingManager.interceptorList.forEach { interceptor ->
                    okHttpClientBuilder.addInterceptor(interceptor)
                }
            }
        // These network interceptors run after the certificate and language interceptors, in list
        // order.
        PagoNetworkingManager.networkingInterceptorList.forEach { interceptor ->
            okHttpClientBuilder.addNetworkInterceptor(interceptor)
        }
        // Stetho inspection and BASIC logging, which records request and response lines only, are
        // added only in debug mode.
        if (PagoSDKManager.pagoConfigurator.isDebugEnabled) {
            //only for debugging
            okHttpClientBuilder.addNetworkInterceptor(StethoInterceptor())
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BASIC
            okHttpClientBuilder.addInterceptor(interceptor)
        }
        val httpClient = okHttpClientBuilder.build()
        // A new client and Retrofit instance are built on every call, so services created earlier
        // keep their old settings.
        return getBuilder(toAppend).client(httpClient).build().create(serviceClass)
    }

    private fun getBuilder(append: String?): Retrofit.Builder {
        // A null suffix becomes empty, leaving the host URL alone as the base, which Retrofit
        // requires to end in a slash.
        var appendFinal = append
        if (appendFinal == null) {
            appendFinal = ""
        }
        return Retrofit.Builder()
            .baseUrl(PagoSDKManager.pagoConfigurator.config.hostUrl + appendFinal)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
    }
}
