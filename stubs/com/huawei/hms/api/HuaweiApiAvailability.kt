// Stand-in for Huawei HMS base (com.huawei.hms.api, not served): reports the services available, because the
// map stand-in of com.huawei.hms.maps (stubs/) is what the app then draws on.
package com.huawei.hms.api

import android.content.Context

class HuaweiApiAvailability private constructor() {
    /** 0 = success, as in the HMS SDK. */
    fun isHuaweiMobileServicesAvailable(context: Context): Int = 0

    companion object {
        private val instance = HuaweiApiAvailability()
        @JvmStatic fun getInstance(): HuaweiApiAvailability = instance
    }
}
