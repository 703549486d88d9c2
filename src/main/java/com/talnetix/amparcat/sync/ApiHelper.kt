/*
 * Builds and caches the single Retrofit client for AmParcatApi, rebuilding it whenever the
 * resolved base URL changes, and assembles multipart document uploads. Each request first passes
 * an interceptor that sets the base headers and, when a session token exists, the token under two
 * header names. It then passes a logging interceptor that skips methods annotated DisableApiLog.
 * One Gson with one date format serves response parsing and the upload's date and JSON parts.
 */
package com.talnetix.amparcat.sync

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.talnetix.amparcat.model.DocumentFileType
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.CarDocumentResponse
import com.talnetix.amparcat.model.responses.UserDocumentResponse
import com.talnetix.amparcat.session.SessionUtils
import android.os.Handler
import android.os.Looper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Invocation
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Holder of the Retrofit client of [AmParcatApi]. The base URL comes from the system property
 * "amparcat.api.url" (set by the backend stand-in when it starts) unless a developer set [userBaseUrl].
 */
object ApiHelper {
    /**
     * Read on every getBaseUrl call, so setting this property at run time takes effect on the next
     * getApi.
     */
    const val BASE_URL_PROPERTY = "amparcat.api.url"
    private const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"

    /** Developer override of the base URL (DevApiPanel); null means the default. */
    @JvmStatic
    var userBaseUrl: String? = null

    /**
     * The URL the cached client was built for; getApi reuses retrofitApi only while this equals
     * the current base URL.
     */
    private var retrofitBaseUrl: String? = null
    private var retrofitApi: AmParcatApi? = null

    /**
     * userBaseUrl wins over the system property, which wins over the built-in local default.
     */
    @JvmStatic
    fun getBaseUrl(): String = userBaseUrl ?: System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8480/api/")

    private val gson: Gson = GsonBuilder().setDateFormat(DATE_FORMAT).create()

    @JvmStatic
    fun getGson(): Gson = gson

    /**
     * Synchronized so concurrent callers cannot each build a client and overwrite the cache. The
     * URL check runs on every call, so a changed override or property makes the next call rebuild,
     * while clients already handed out keep the old URL.
     */
    @JvmStatic
    @Synchronized
    fun getApi(): AmParcatApi {
        val baseUrl = getBaseUrl()
        retrofitApi?.let { if (baseUrl == retrofitBaseUrl) return it }
        val logging = HttpLoggingInterceptor()
        // BODY level logs full request and response bodies of every call that reaches it.
        logging.level = HttpLoggingInterceptor.Level.BODY
        val client = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    val builder = chain.request().newBuilder().headers(BaseApiSettings.buildBaseHeaders())
                    // headers() above replaces the request's own headers with the base set before
                    // this. The token is then sent under both names, and with no token neither
                    // header is added.
                    SessionUtils.getAccessToken()?.let {
                        builder.header("access_token", it)
                        builder.header("Access-Token", it)
                    }
                    chain.proceed(builder.build())
                }
                .addInterceptor { chain ->
                    // Methods marked DisableApiLog are not logged.
                    val method = chain.request().tag(Invocation::class.java)?.method()
                    // Retrofit tags each call with its Invocation, which gives the interface
                    // method. A request without the tag has a null method and is logged.
                    if (method?.isAnnotationPresent(DisableApiLog::class.java) == true) chain.proceed(chain.request())
                    else logging.intercept(chain)
                }
                .build()
        val api = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // Answers reach the callbacks on the main thread, as Retrofit does on a device (it cannot tell a
                // Robolectric host from a plain JVM).
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(AmParcatApi::class.java)
        // The cache is written only after the build succeeds, so a base URL that Retrofit rejects
        // leaves the previous client and URL in place.
        retrofitBaseUrl = baseUrl
        retrofitApi = api
        return api
    }

    /**
     * The JvmName is needed because the property's default getter would be getApi, clashing on the
     * JVM with the function above.
     */
    @get:JvmName("api")
    val api: AmParcatApi
        get() = getApi()

    /** A relative URL (e.g. a confirm/cancel link of a credit payment) made absolute against the base URL. */
    @JvmStatic
    fun fillUrl(url: String): String =
            if (url.startsWith("http://") || url.startsWith("https://")) url else getBaseUrl() + url.removePrefix("/")

    /**
     * Parts are passed by position in the order documentParts returns them, so that list, these
     * indices and the API's parameters must stay in step.
     */
    @JvmStatic
    fun saveCarDocument(carNumber: String?, fileType: DocumentFileType?, imageFile: File?, id: String?, type: String?,
                        expireDate: Date?, extraDetails: Map<String, String>?, mediaId: String?): Call<BaseResponse<CarDocumentResponse>> {
        val parts = documentParts(fileType, imageFile, id, type, expireDate, extraDetails, mediaId)
        return getApi().saveCarDocument(carNumber, parts[0], parts[1], parts[2], parts[3], parts[4], parts[5])
    }

    @JvmStatic
    fun saveUserDocument(fileType: DocumentFileType?, imageFile: File?, id: String?, type: String?,
                         expireDate: Date?, extraDetails: Map<String, String>?, mediaId: String?): Call<BaseResponse<UserDocumentResponse>> {
        val parts = documentParts(fileType, imageFile, id, type, expireDate, extraDetails, mediaId)
        return getApi().saveUserDocument(parts[0], parts[1], parts[2], parts[3], parts[4], parts[5])
    }

    /** The six multipart parts of a document upload (id, type, expire_date, extra_details, media_id, file); absent ones null. */
    private fun documentParts(fileType: DocumentFileType?, imageFile: File?, id: String?, type: String?, expireDate: Date?,
                              extraDetails: Map<String, String>?, mediaId: String?): List<MultipartBody.Part?> {
        // A null value gives a null part, which Retrofit leaves out of the multipart body, so
        // unset fields are simply not sent.
        fun text(name: String, value: String?) = value?.let { MultipartBody.Part.createFormData(name, it) }
        // Any type other than PDF, including a null type, is uploaded as JPEG.
        val mime = if (fileType == DocumentFileType.PDF) "application/pdf" else "image/jpeg"
        // expire_date uses a new formatter on each call in the shared yyyy-MM-dd HH:mm:ss pattern
        // with Locale.US, so digits stay ASCII. extra_details is sent as a JSON object string.
        return listOf(
                text("id", id),
                text("type", type),
                text("expire_date", expireDate?.let { SimpleDateFormat(DATE_FORMAT, Locale.US).format(it) }),
                text("extra_details", extraDetails?.let { gson.toJson(it) }),
                text("media_id", mediaId),
                imageFile?.let { MultipartBody.Part.createFormData("file", it.name, it.asRequestBody(mime.toMediaType())) })
    }
}
