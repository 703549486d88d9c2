/*
 * Holds the loto config and game infos fetched from the API in memory, and stores in shared
 * preferences the config version the user last marked as seen. getConfig and getGameData return
 * the cached value when present and otherwise fetch it. Both loadConfig, on a new config, and
 * markAsSeen post ConfigUpdated on the bus. hasUnseenVersion and markAsSeen do nothing useful
 * until a config has loaded, so init or getConfig must run first.
 */
package com.talnetix.amparcat.ui.loto.config

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.model.responses.BaseErrorResponse
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.ui.loto.info.LotoGameInfo
import com.talnetix.amparcat.ui.loto.sync.LotoApiHelper
import com.talnetix.amparcat.utils.BusHelper

// Caches the API config + game infos. Also keeps a per-version seen flag in shared
// preferences, so callers can tell whether the current config version is new to the user.
object LotoConfigService {

    private const val TAG          = "LotoConfigService"
    private const val SHARED_PREFS = "LotoConfig"
    private const val CONFIG_VERSION_SEEN = "LotoConfig.CONFIG_VERSION_SEEN"

    /**
     * Null until the first response carrying a config; later responses without one leave it
     * unchanged.
     */
    var config:    LotoConfig?        = null; private set
    /**
     * Unlike config, this is overwritten on every response, so a failed call resets it to null.
     */
    var gamesInfo: List<LotoGameInfo>? = null; private set

    // Loads the config if it isn't cached yet and logs once it's available.
    fun init() {
        getConfig { Log.d(TAG, "initialized") }
    }

    fun refresh() {
        loadConfig()
    }

    fun hasUnseenVersion(context: Context): Boolean {
        // Example: stored "3" with loaded "4" gives true; if nothing was stored, the null never
        // equals the version, so it gives true as well.
        val v = config?.version ?: return false
        return getConfigVersionSeen(context) != v
    }

    fun markAsSeen(context: Context) {
        val v = config?.version ?: return
        setConfigVersionSeen(context, v)
        BusHelper.getBus().post(ConfigUpdated())
    }

    /**
     * Clearing the flag makes the current config version count as unseen again for the next
     * session.
     */
    fun onLogout(context: Context) {
        getPrefs(context).edit().remove(CONFIG_VERSION_SEEN).apply()
    }

    private fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE)
    }

    private fun getConfigVersionSeen(context: Context): String? = try {
        getPrefs(context).getString(CONFIG_VERSION_SEEN, null)
    } catch (e: Exception) {
        // getString throws if the key holds a value that is not a string; removing it lets later
        // reads return null instead of failing again.
        getPrefs(context).edit().remove(CONFIG_VERSION_SEEN).apply()
        null
    }

    private fun setConfigVersionSeen(context: Context, version: String) {
        getPrefs(context).edit().putString(CONFIG_VERSION_SEEN, version).apply()
    }

    // Posted on the bus when a new config is loaded or its version is marked as seen.
    class ConfigUpdated

    /**
     * The callback always receives the cached config, so a failed load hands callers the previous
     * value or null.
     */
    private fun loadConfig(callback: ((LotoConfig?) -> Unit)? = null) {
        LotoApiHelper.getInstance().api.getLotoConfig().enqueue(ApiCallbackKt({ _: Boolean, response: BaseResponse<LotoConfig.Data>?, _: String?, _: BaseErrorResponse? ->
            gamesInfo = response?.data?.gamesInfo
            val newConfig = response?.data?.config
            if (newConfig != null) {
                config = response!!.data!!.config
                BusHelper.getBus().post(ConfigUpdated())
            }
            callback?.invoke(config)
        }, false))
    }

    fun getConfig(callback: (LotoConfig?) -> Unit) {
        // Calls made before the first response arrives each start their own request.
        config?.let { callback(it); return }
        loadConfig(callback)
    }

    fun getGameData(callback: (List<LotoGameInfo>?) -> Unit) {
        gamesInfo?.let { callback(it); return }
        loadGameInfos(callback)
    }

    /**
     * Hits the same endpoint as loadConfig but updates only gamesInfo, leaving config untouched
     * and posting no event.
     */
    private fun loadGameInfos(callback: (List<LotoGameInfo>?) -> Unit) {
        LotoApiHelper.getInstance().api.getLotoConfig().enqueue(ApiCallbackKt({ _: Boolean, response: BaseResponse<LotoConfig.Data>?, _: String?, _: BaseErrorResponse? ->
            gamesInfo = response?.data?.gamesInfo
            callback(gamesInfo)
        }, false))
    }
}
