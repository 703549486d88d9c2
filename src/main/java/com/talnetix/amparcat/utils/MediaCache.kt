/*
 * Stores media URLs by media id in a private SharedPreferences file, where 0 is MODE_PRIVATE;
 * writes are applied asynchronously, and an unknown id reads back as null.
 */
package com.talnetix.amparcat.utils

import android.content.Context

object MediaCache {
    private fun getPrefs(context: Context) = context.getSharedPreferences("mediaCache", 0)

    fun set(context: Context, mediaId: String, url: String) {
        getPrefs(context).edit().putString(mediaId, url).apply()
    }

    fun clear(context: Context) {
        getPrefs(context).edit().clear().apply()
    }

    operator fun get(context: Context, mediaId: String): String? {
        return getPrefs(context).getString(mediaId, null)
    }
}
