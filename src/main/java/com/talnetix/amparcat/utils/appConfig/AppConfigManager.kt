/*
 * Fetches the app's API keys from the backend and keeps them in memory in this singleton. start
 * enqueues the request, parses the "app" entry into AppApiKeys and stores it on success. It then
 * initialises the SDK handlers and invokes the caller's callback whether or not the load worked.
 * checkStart skips the fetch once a successful load has been recorded, so a failed load is retried
 * on the next call.
 */
package com.talnetix.amparcat.utils.appConfig

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.utils.RevolutHandler
import com.talnetix.amparcat.utils.unleash.UnleashHandler

object AppConfigManager {

    private var apiKeys: AppApiKeys? = null

    private var cachedConfigLoaded: Boolean = false

    private val CacheEnabled = false

    private fun getPrefs(context: Context) =
        context.getSharedPreferences("app_config", Context.MODE_PRIVATE)

    private val Key = "app_config"

    public fun start(context: Context, callback: () -> Unit) {
        getConfig(context);
        loadConfig(){ response ->
            if(response != null) {
                // Only a non-null parse marks the load done. Null leaves the flag false so that
                // checkStart refetches.
                remoteConfigLoaded = true;
                setConfig(context, response)
            }
            // Runs after the keys are stored, and also when the fetch failed.
            initSDKs(context);
            callback();
        }
    }

    private var remoteConfigLoaded: Boolean = false;

    fun checkStart(context: Context, callback: () -> Unit){
        if(remoteConfigLoaded){
            callback();
        } else {
            start(context, callback);
        }
    }

    internal fun initSDKs(context: Context){
        RevolutHandler.init(context);
        UnleashHandler.init();
    }

    private fun loadConfig(callback: (AppApiKeys?) -> Unit) {
        ApiHelper.getApi().appConfig.enqueue(ApiCallbackKt<AppConfig>({ success, response, errorMessage, errorResponse ->
            Log.d("AppConfigManager", "loadConfig: $response")
            // Every outcome goes through parseAppApiKeys, which yields null for a missing body or
            // configuration.
            callback(parseAppApiKeys(response));
        }, false))
    }

    /**
     * Returns only the in-memory value; the context argument is ignored.
     */
    fun getConfig(context: Context? = null): AppApiKeys? {
        return apiKeys;
    }

    internal fun setConfig(context: Context, config: AppApiKeys?) {
        apiKeys = config
    }

    private fun saveToDisk(context: Context, config: AppApiKeys?) {
        getPrefs(context).edit().apply {
            if (config == null) remove(Key);
            else putString(Key, Gson().toJson(config))
            apply()
        }
    }

    private fun readFromDisk(context: Context): AppApiKeys? {
        val json = getPrefs(context).getString(Key, null) ?: return null
        return try {
            Gson().fromJson(json, AppApiKeys::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    /**
     * Returns null when the response, its data, the key list or an entry named "app" is absent.
     * Otherwise that entry's value is parsed as JSON, and malformed JSON also yields null.
     */
    private fun parseAppApiKeys(data: BaseResponse<AppConfig>?): AppApiKeys? {
        val config = data?.data ?: return null
        val configKey = config.api_keys?.find { it.name == "app" } ?: return null
        return try {
            Gson().fromJson(configKey.value, AppApiKeys::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }
}
