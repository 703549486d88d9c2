/*
 * Holds process-wide networking state that ServiceGenerator reads each time it builds a client:
 * the header model and the extra application and network interceptors. It also holds the Loggly
 * client that logLoggly uses.
 */
package app.pago.networking

import app.pago.networking.interceptors.header.HeaderModel
import app.pago.networking.interceptors.loggly.LogglyClient
import okhttp3.Interceptor

object PagoNetworkingManager {
    var headerModel: HeaderModel? = null
        private set
    val interceptorList: MutableList<Interceptor> = mutableListOf()
    val networkingInterceptorList: MutableList<Interceptor> = mutableListOf()
    /**
     * Until initializeLoggly sets this, reading it throws, and logLoggly catches that failure.
     */
    lateinit var loggly: LogglyClient
    fun initializeLoggly(apiToken: String, tag: String) {
        val client = LogglyClient(apiToken)
        client.setTags("region", tag)
        this.loggly = client
    }

    /**
     * Replaces the header model and both interceptor lists. Only services created afterwards see
     * the change, because ServiceGenerator reads this state at creation time.
     */
    fun buildNetworkingManager(
        headerModel: HeaderModel,
        interceptorList: List<Interceptor> = listOf(),
        networkingInterceptorList: List<Interceptor> = listOf()
    ) {
        this.headerModel = headerModel
        this.interceptorList.clear()
        this.interceptorList.addAll(interceptorList)
        this.networkingInterceptorList.clear()
        this.networkingInterceptorList.addAll(networkingInterceptorList)
    }

    /**
     * Appends without any duplicate check, so an interceptor added twice runs twice per call.
     */
    fun addInterceptor(interceptor: Interceptor) {
        this.interceptorList.add(interceptor)
    }

    fun addNetworkingInterceptor(interceptor: Interceptor) {
        this.networkingInterceptorList.add(interceptor)
    }
}
