/*
 * Holds the process-wide SDK state: the configurator set by loadConfig, an in-memory token backed
 * by shared preferences, and a single close-flow listener. Most members read pagoConfigurator, so
 * loadConfig must run first; isConfigurationInitialized reports whether it has.
 */
package app.pago.core.config

import app.pago.core.dataPreload.PagoDataPreloadManager
import app.pago.core.prefs.PagoSharedPreferenceManager

object PagoSDKManager {
    var versionCore = "0.5.0"

    /**
     * Reading this before loadConfig throws UninitializedPropertyAccessException, as lateinit
     * does.
     */
    lateinit var pagoConfigurator: PagoConfigurator

    private var savedToken: String? = null
    private var closeFlowListener: (() -> Unit)? = null

    internal var dataPreloadManager: PagoDataPreloadManager? = null

    fun loadConfig(configurator: PagoConfigurator): PagoSDKManager {
        pagoConfigurator = configurator
        return this
    }

    /**
     * Keeps the token in memory and also persists it, so pagoToken can still find it after the
     * process restarts.
     */
    fun loadPagoToken(pagoToken: String) {
        savedToken = pagoToken
        PagoSharedPreferenceManager(pagoConfigurator.context).pagoToken = pagoToken
    }

    val locale: PagoLocale
        get() = pagoConfigurator.locale

    val localeLang: String
        get() = pagoConfigurator.locale.value

    fun updateLocale(pagoLocale: PagoLocale) {
        pagoConfigurator.locale = pagoLocale
    }

    fun isConfigurationInitialized(): Boolean {
        return this@PagoSDKManager::pagoConfigurator.isInitialized
    }

    val pagoToken: String
        get() = savedToken ?: PagoSharedPreferenceManager(pagoConfigurator.context).pagoToken

    val pagoTokenPrefix: String
        get() = pagoConfigurator.config.tokenPrefix ?: ""

    val pagoTokenKey: String
        get() = pagoConfigurator.config.authHeader

    /**
     * Keeps only one listener; a later call replaces the earlier one.
     */
    fun addCloseFlowListener(function: () -> Unit) {
        this.closeFlowListener = function
    }

    fun closeCurrentFlow() {
        closeFlowListener?.invoke()
    }

    /**
     * Wipes all stored preferences except pagoRcaKey, which is read first and written back after
     * the clear.
     */
    fun clearStorage() {
        val pagoSharedPreferenceManager = PagoSharedPreferenceManager(pagoConfigurator.context)
        val pagoRcaKey = pagoSharedPreferenceManager.pagoRcaKey
        pagoSharedPreferenceManager.preferences.clearAllPrefs()
        pagoSharedPreferenceManager.pagoRcaKey = pagoRcaKey
    }

    val isDebugEnabled: Boolean
        get() = pagoConfigurator.isDebugEnabled
}
