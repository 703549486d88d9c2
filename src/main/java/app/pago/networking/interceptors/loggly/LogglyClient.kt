/*
 * Turns each log or logBulk call into a Retrofit call, through logCall for one event or bulkCall
 * for many, then runs it synchronously with send or asynchronously with enqueue. The tags are
 * shared mutable state that is read when a call is built, so setTags affects only the calls
 * created after it.
 */
package app.pago.networking.interceptors.loggly

import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Sends log lines to Loggly's HTTP inputs through ILogglyRestService. The plain log/logBulk calls
 * block and tell whether Loggly answered "ok"; the Callback forms run in the background.
 */
class LogglyClient(
    private val token: String,
    baseUrl: String = "https://logs-01.loggly.com/"
) : ILogglyClient {

    /**
     * Holds the comma-joined tags from setTags and stays null until then; each call built after
     * setTags carries them.
     */
    private var tags: String? = null

    /**
     * Retrofit asks converter factories in the order they were added, so String parameters reach
     * the plain-text converter first and every other body type falls to Gson.
     */
    private val service: ILogglyRestService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(object : Converter.Factory() {
            // Log text goes out as it is, not as a JSON string
            override fun requestBodyConverter(
                type: Type, parameterAnnotations: Array<out Annotation>,
                methodAnnotations: Array<out Annotation>, retrofit: Retrofit
            ): Converter<*, RequestBody>? = if (type == String::class.java) {
                Converter<String, RequestBody> { it.toRequestBody(TEXT) }
            } else null
        })
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ILogglyRestService::class.java)

    override fun log(log: String): Boolean = send(logCall(log))

    override fun logBulk(vararg logs: String): Boolean = logBulk(logs.toList())

    override fun logBulk(logs: Collection<String>): Boolean = send(bulkCall(logs))

    override fun log(log: String, callback: ILogglyClient.Callback) = enqueue(logCall(log), callback)

    override fun logBulk(logs: Collection<String>, callback: ILogglyClient.Callback) =
        enqueue(bulkCall(logs), callback)

    override fun setTags(vararg tags: String) {
        // For setTags("a", "b") this gives "a,b"; called with no arguments, it gives an empty
        // string rather than null.
        this.tags = tags.joinToString(",")
    }

    private fun logCall(log: String) = service.log(token, tags, log.toRequestBody(TEXT))

    // Bulk input takes one event a line, so line breaks inside an event are flattened
    private fun bulkCall(logs: Collection<String>) =
        service.logBulk(token, tags, logs.joinToString("\n") { it.replace('\n', '\r') })

    /**
     * Blocks on the request and gives false when the call throws, when a non-success status leaves
     * body() null, or when Loggly's reply is not ok.
     */
    private fun send(call: Call<LogglyResponse>): Boolean = try {
        call.execute().body()?.isOk == true
    } catch (e: Exception) {
        false
    }

    private fun enqueue(call: Call<LogglyResponse>, callback: ILogglyClient.Callback) {
        call.enqueue(object : retrofit2.Callback<LogglyResponse> {
            override fun onResponse(call: Call<LogglyResponse>, response: Response<LogglyResponse>) {
                // Retrofit reports HTTP error statuses here rather than in onFailure, with a null
                // body, so those calls end in failure with the status code.
                if (response.body()?.isOk == true) callback.success()
                else callback.failure("Loggly answered ${response.code()}")
            }

            override fun onFailure(call: Call<LogglyResponse>, t: Throwable) {
                callback.failure(t.message ?: t.toString())
            }
        })
    }

    private companion object {
        val TEXT = "text/plain".toMediaType()
    }
}
