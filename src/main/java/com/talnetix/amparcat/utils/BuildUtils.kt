package com.talnetix.amparcat.utils

import com.talnetix.amparcat.BuildConfig

/** Build flavour checks. */
object BuildUtils {
    /** True for the production flavours (a flavour name containing "production"). */
    val isProduction: Boolean
        get() = BuildConfig.FLAVOR.contains("production", ignoreCase = true)
}
