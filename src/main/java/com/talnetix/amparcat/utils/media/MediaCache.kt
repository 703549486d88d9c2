/*
 * Maps media ids to URL strings in a private shared-preferences file named "mediaCache", so a
 * resolved URL can be reused across calls and app restarts. Each write goes through apply, which
 * updates memory at once and writes to disk in the background.
 */
package com.talnetix.amparcat.utils.media

import android.content.Context
import android.content.SharedPreferences

object MediaCache {

    private fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences("mediaCache", Context.MODE_PRIVATE)
    }

    fun set(context: Context, mediaId: String?, url: String) {
        if (mediaId == null) {
            return
        }
        getPrefs(context)
            .edit()
            .putString(mediaId, url)
            .apply()
    }

    fun clear(context: Context, mediaId: String) {
        getPrefs(context)
            .edit()
            .remove(mediaId)
            .apply()
    }

    fun clear(context: Context) {
        getPrefs(context)
            .edit()
            .clear()
            .apply()
    }

    /**
     * A null id yields null, the same result as an id that was never stored, just as set ignores a
     * null id.
     */
    fun get(context: Context, mediaId: String?): String? {
        if (mediaId == null) {
            return null
        }
        return getPrefs(context).getString(mediaId, null)
    }
}
