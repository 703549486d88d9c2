/*
 * Stores and reads the Loto access token under "lotoAccessToken" in the private "loto" preferences
 * file. The JvmName sets the Java class name for these top-level functions.
 */
@file:JvmName("LotoSessionKt")

package com.talnetix.amparcat.ui.loto.sync

import android.content.Context
import android.content.SharedPreferences

internal fun readAccessToken(context: Context): String? {
    return getSharedPref(context).getString("lotoAccessToken", null)
}

internal fun writeAccessToken(context: Context, accessToken: String?) {
    getSharedPref(context)
        .edit()
        .apply {
            // A null token removes the key, so readAccessToken returns null afterwards.
            if (accessToken == null) {
                remove("lotoAccessToken")
            } else {
                putString("lotoAccessToken", accessToken)
            }
        }
        .apply()
}

private fun getSharedPref(context: Context): SharedPreferences {
    return context.getSharedPreferences("loto", Context.MODE_PRIVATE)
}
