package com.talnetix.amparcat.utils

import java.util.Calendar

/** App-wide state set up at process start. */
class AppUtils {
    companion object {
        /** When the process started (ms). */
        var startTime: Long = 0
            private set

        fun initialize() {
            startTime = Calendar.getInstance().timeInMillis
        }
    }
}
