/*
 * Turns a JSON configuration string and optional settings into a validated configurator object.
 * The Builder collects the string, locale, debug flag, log tree and token-expiration handler. Its
 * build method parses the JSON with Gson, rejects bad values, starts data preloading for the app
 * id, and then constructs the configurator. Constructing a configurator with debugging on plants a
 * Timber log tree.
 */
package app.pago.core.config

import android.app.Application

import app.pago.core.dataPreload.PagoDataPreloadManager
import app.pago.core.debugging.PagoLogTree
import app.pago.core.exceptions.PagoSDKInitializationException
import app.pago.core.interceptors.PagoTokenExpirationHandler

import com.google.gson.Gson

import timber.log.Timber

class PagoConfigurator private constructor(
    val context: Application,
    val config: PagoConfig,
    internal var locale: PagoLocale,
    val isDebugEnabled: Boolean,
    internal val logTree: PagoLogTree?,
    val tokenExpirationHandler: PagoTokenExpirationHandler
) {

    /**
     * Plants the supplied log tree if one was added, otherwise Timber's default DebugTree; with
     * debugging off no tree is planted here.
     */
    init {
        if (isDebugEnabled) {
            if (logTree == null) {
                Timber.plant(Timber.DebugTree())
            } else {
                Timber.plant(logTree)
            }
        }
    }

    data class Builder(private val context: Application) {
        private var config: String? = null
        private var locale: PagoLocale? = null
        private var isDebugEnabled: Boolean = false
        private var logTree: PagoLogTree? = null
        private var tokenExpirationHandler: PagoTokenExpirationHandler? = null

        fun loadConfigFile(config: String): Builder {
            this.config = config
            return this
        }

        fun addTokenExpirationHandler(tokenExpirationHandler: PagoTokenExpirationHandler): Builder {
            this.tokenExpirationHandler = tokenExpirationHandler
            return this
        }

        /**
         * Throws PagoSDKInitializationException when no config string was loaded, when validation
         * fails, or when no token-expiration handler was added. The locale falls back to RO when
         * loadLang was never called.
         */
        fun build(): PagoConfigurator {
            if (config == null) {
                throw PagoSDKInitializationException("Missing config.json file. For more details, please read https://sdk-docs.example/integration/android#initializing-the-sdk")
            }

            val pagoConfig = Gson().fromJson(config, PagoConfig::class.java)
            validateConfigFile(pagoConfig)

            // Runs only after validation, so preloading always receives a non-empty, 36-character
            // app id.
            PagoDataPreloadManager.getInstance().preloadData(context, pagoConfig.appId, isDebugEnabled)

            return PagoConfigurator(
                context,
                pagoConfig,
                locale ?: PagoLocale.RO,
                isDebugEnabled,
                logTree,
                tokenExpirationHandler ?: throw PagoSDKInitializationException("Missing token expiration handler. For more details, please read: https://sdk-docs.example/integration/android#handling-token-authentication")
            )
        }

        /**
         * Checks each value Gson produced. The null check covers empty or null JSON input, for
         * which Gson returns null. The field checks catch keys missing from the JSON, which Gson
         * can leave null despite the non-null types. The app id must be exactly 36 characters, so
         * an empty id and a 35-character id both fail.
         */
        private fun validateConfigFile(pagoConfig: PagoConfig?) {
            if (pagoConfig == null) {
                throw PagoSDKInitializationException("Corrupted config.json file. Contact the Acme team.")
            }
            if (pagoConfig.hostUrl.isNullOrEmpty()) {
                throw PagoSDKInitializationException("Invalid host url. Contact the Acme team.")
            }
            if (pagoConfig.authHeader.isNullOrEmpty()) {
                throw PagoSDKInitializationException("Invalid authHeader. Contact the Acme team.")
            }
            if (pagoConfig.appId.isNullOrEmpty() || (pagoConfig.appId.length != 36)) {
                throw PagoSDKInitializationException("Invalid AppId. Contact the Acme team.")
            }
        }

        fun loadLang(locale: PagoLocale): Builder {
            this.locale = locale
            return this
        }

        fun withDebug(isDebugEnabled: Boolean): Builder {
            this.isDebugEnabled = isDebugEnabled
            return this
        }

        fun addLogTree(logTree: PagoLogTree): Builder {
            this.logTree = logTree
            return this
        }
    }
}
