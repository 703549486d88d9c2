package com.talnetix.amparcat.utils

import android.os.Handler
import android.os.Looper

/** Runs work later on the main thread. */
object AsyncUtils {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun waitFor(millis: Long, block: () -> Unit) {
        handler.postDelayed({ block() }, millis)
    }

    /** Runs the block after a short moment (300 ms). */
    @JvmStatic
    fun waitALittle(block: () -> Unit) = waitFor(300, block)
}
