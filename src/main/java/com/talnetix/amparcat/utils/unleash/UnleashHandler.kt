/*
 * Holds a single Unleash frontend client for feature flags. buildConfig reads the Unleash settings
 * from the app config, with built-in defaults, and sets auto polling at an interval of 60; each
 * poll update posts UpdateEvent on the bus. init creates the client with the current user and
 * access token. update later replaces the client's context once a user and token exist, adding the
 * email. getFeature builds the client on first use if init has not run, so flag lookups never need
 * an explicit init, but they then use whatever session exists at that moment.
 */
package com.talnetix.amparcat.utils.unleash

import android.util.Log

import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.utils.BusHelper
import com.talnetix.amparcat.utils.appConfig.AppConfigManager

import io.getunleash.UnleashClient
import io.getunleash.UnleashConfig
import io.getunleash.UnleashContext
import io.getunleash.polling.PollingModes

object UnleashHandler {
    private const val TAG = "UnleashHandler"

    /**
     * Bus event telling subscribers that flag values may have changed after a poll.
     */
    class UpdateEvent
    private var config: UnleashConfig? = null
    private var client: UnleashClient? = null

    private fun buildConfig(): UnleashConfig {
        val config = AppConfigManager.getConfig()?.unleash
        Log.i(TAG, "buildConfig: $config")
        // Each missing setting falls back to a constant, so a client is always built even without
        // remote config.
        val api = config?.apiUrl ?: "https://eu.app.unleash-hosted.com/UNLEASH_INSTANCE_ID/api/"
        val env = config?.environment ?: "production"
        val token = config?.clientToken ?: "UNLEASH_CLIENT_TOKEN"

        // The proxy URL is the API base with "frontend" appended, so the base must end in a slash:
        // ".../api/" becomes ".../api/frontend".
        return UnleashConfig.newBuilder()
                .proxyUrl("${api}frontend")
                .clientKey(token)
                .appName("AmParcat")
                .environment(env)
                .pollingMode(PollingModes.autoPoll(60.toLong()) {
                    Log.d(TAG, "autoPoll update")
                    BusHelper.getBus().post(UpdateEvent())
                }).enableMetrics()
                .build()
    }

    fun init() {
        val config = buildConfig()
        this.config = config
        val env = config.environment ?: "production"
        val userId = SessionUtils.getAppUser()?.id ?: "not_logged_in"
        // The access token serves as the session id; both ids fall back to "not_logged_in".
        val accessToken = SessionUtils.getAccessToken() ?: "not_logged_in"

        Log.i(TAG, "init environment: $env, userId=$userId")

        val context = UnleashContext
                .newBuilder()
                .appName("AmParcat")
                .environment(env)
                .userId(userId)
                .sessionId(accessToken)
                .build()
        // Calling init again replaces the previous client.
        client = UnleashClient(config, context)
    }

    fun update() {
        // Returns without changes when either the user or the token is missing, so the previous
        // context stays in use.
        val user = SessionUtils.getAppUser() ?: return
        val accessToken = SessionUtils.getAccessToken() ?: return
        val config = AppConfigManager.getConfig()?.unleash
        val userId = user.id ?: "not_logged_in"

        Log.d(TAG, "update userId: $userId")
        val context = UnleashContext
            .newBuilder()
            .appName("AmParcat")
            .environment(config?.environment ?: "production")
            .userId(userId)
            .sessionId(accessToken)
            .addProperty("email", user.email ?: "")
            .build()

        Log.i(TAG, "update context: $context")
        // Does nothing if no client has been created yet.
        client?.updateContext(context)
    }

    fun startPolling() {
        // Does nothing before init.
        client?.startPolling()
    }

    /**
     * Each constant carries the exact toggle name sent to Unleash.
     */
    enum class Feature(val value: String) {
        ShowGDPR("App-ShowGDPR"),
        AdministrativeMessages("App-AdministrativeMessages"),
        Vodafone("Partner-Vodafone"),
        Invoices("App-ShowInvoices"),
        AutoLogoutOnUnauthorized("App-AutoLogoutOnUnauthorized"),
        DisplayAccessToken("App-DisplayAccessToken"),
        EuPlatescParking("App-EuPlatesc-Parking"),
        EuPlatescCredits("App-EuPlatesc-Credits"),
        ParkingDuplicateOptions0Price("App-Parking-DuplicateOptions0Price"),
        MultiWallet("App-MultiWallet"),
        CreditsTransfer("App-Credits-Transfer"),
        LotoDisableRegionRequirement("LotoDisableRegionRequirement"),
        LotoShowScheduledTickets("Loto-ShowScheduledTickets"),
        LotoShowWinHeader("Loto-ShowWinHeader"),
        LotoArchivedTickets("Loto-ArchivedTickets")
    }

    @JvmStatic
    fun getFeature(name: Feature, defaultValue: Boolean = false): Boolean {
        // Lazy creation on the first lookup.
        if (client == null) {
            Log.w(TAG, "client has not been initialized")
            init()
        }

        // The default is passed to isEnabled and is also returned if the client is still null.
        val result = client?.isEnabled(name.value, defaultValue) ?: defaultValue
        Log.d(TAG, "getFeature ${name.value}: $result")
        return result
    }
}
