package com.talnetix.amparcat.utils.appConfig

/**
 * One entry of the app config's api_keys: its name (e.g. "app") and its value, a JSON text of the settings.
 */
class SDKConfig(val name: String? = null, val value: String? = null)
