/*
 * Makes log tags from class simple names cut to 23 characters, and writes error-level lines with
 * an optional throwable.
 */
package com.talnetix.amparcat.utils

import android.util.Log

/** Log tags and error logging. */
object LogUtils {
    @JvmStatic
    fun makeLogTag(cls: Class<*>): String = cls.simpleName.take(23)

    @JvmStatic
    @JvmOverloads
    fun LOGE(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }
}
