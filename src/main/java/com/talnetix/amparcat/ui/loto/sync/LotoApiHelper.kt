package com.talnetix.amparcat.ui.loto.sync

import android.os.Handler
import android.os.Looper
import com.google.gson.GsonBuilder
import com.talnetix.amparcat.sync.BaseApiSettings
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Holder of the Retrofit client of [LotoApiScheme] on the loto backend. The base URL comes from the
 * system property "amparcat.loto.url" (set by the loto backend stand-in when it starts). Requests carry
 * the loto session token of [LotoSession].
 */
class LotoApiHelper private constructor(private val baseUrl: String) {

    private val retrofitApi: LotoApiScheme = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    val builder = chain.request().newBuilder().headers(BaseApiSettings.buildBaseHeaders())
                    LotoSession.lotoAccessToken?.let { builder.header("Authorization", "Bearer $it") }
                    chain.proceed(builder.build())
                }
                .build()
        )
        // Answers reach the callbacks on the main thread, as Retrofit does on a device.
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
        .build()
        .create(LotoApiScheme::class.java)

    fun getApi(): LotoApiScheme = retrofitApi

    @get:JvmName("apiProperty")
    val api: LotoApiScheme get() = retrofitApi

    companion object {
        const val BASE_URL_PROPERTY = "amparcat.loto.url"

        private var current: LotoApiHelper? = null

        @JvmStatic
        fun getBaseUrl(): String = System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8490/")

        @JvmStatic
        @Synchronized
        fun getInstance(): LotoApiHelper {
            val baseUrl = getBaseUrl()
            current?.let { if (it.baseUrl == baseUrl) return it }
            return LotoApiHelper(baseUrl).also { current = it }
        }

        @get:JvmName("instanceProperty")
        val instance: LotoApiHelper get() = getInstance()
    }
}
