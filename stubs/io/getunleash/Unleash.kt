// Stand-in for io.getunleash (Unleash Android proxy SDK, not served): feature toggles answered from the settings
// file stubs/io/getunleash/toggles.properties (name=true|false; another file by the system property
// "amparcat.unleash.toggles"), read again on startPolling and updateContext. No server is contacted.
package io.getunleash

import io.getunleash.polling.PollingMode
import java.io.File
import java.util.Properties

class UnleashConfig private constructor(val proxyUrl: String?, val clientKey: String?, val appName: String?,
                                        val environment: String?, val pollingMode: PollingMode?) {
    class Builder {
        private var proxyUrl: String? = null
        private var clientKey: String? = null
        private var appName: String? = null
        private var environment: String? = null
        private var pollingMode: PollingMode? = null
        fun proxyUrl(url: String) = apply { proxyUrl = url }
        fun clientKey(key: String) = apply { clientKey = key }
        fun appName(name: String) = apply { appName = name }
        fun environment(env: String) = apply { environment = env }
        fun pollingMode(mode: PollingMode) = apply { pollingMode = mode }
        /**
         * Metrics are never turned on or sent in this stub, whereas the SDK's enableMetrics makes
         * the client report toggle use to the proxy.
         */
        fun enableMetrics() = this
        fun build() = UnleashConfig(proxyUrl, clientKey, appName, environment, pollingMode)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class UnleashContext private constructor(val appName: String?, val environment: String?, val userId: String?,
                                         val sessionId: String?, val properties: Map<String, String>) {
    class Builder {
        private var appName: String? = null
        private var environment: String? = null
        private var userId: String? = null
        private var sessionId: String? = null
        private val properties = HashMap<String, String>()
        fun appName(name: String) = apply { appName = name }
        fun environment(env: String) = apply { environment = env }
        fun userId(id: String) = apply { userId = id }
        fun sessionId(id: String) = apply { sessionId = id }
        fun addProperty(key: String, value: String) = apply { properties[key] = value }
        fun build() = UnleashContext(appName, environment, userId, sessionId, properties)
    }

    override fun toString() = "UnleashContext(userId=$userId, environment=$environment, properties=$properties)"

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class UnleashClient(val config: UnleashConfig, var context: UnleashContext) {
    @Volatile
    private var toggles: Properties = read()

    private fun read(): Properties {
        val file = File(System.getProperty("amparcat.unleash.toggles", "stubs/io/getunleash/toggles.properties"))
        return Properties().apply { if (file.isFile) file.reader().use { load(it) } }
    }

    fun updateContext(context: UnleashContext) {
        this.context = context
        toggles = read()
    }

    /**
     * Reads the file and calls the listener just once, and intervalSeconds is never used, unlike
     * the SDK, which fetches again each interval.
     */
    fun startPolling() {
        toggles = read()
        config.pollingMode?.listener?.invoke()
    }

    fun isEnabled(toggleName: String, defaultValue: Boolean = false): Boolean =
            toggles.getProperty(toggleName)?.trim()?.toBooleanStrictOrNull() ?: defaultValue
}
