/*
 * Has no location code of its own: both the provider and the last-known fix come from the google
 * package's classes, so behaviour matches that of other devices.
 */
package com.talnetix.amparcat.utils.location.huawei

import android.content.Context
import android.location.Location
import com.talnetix.amparcat.utils.location.IAppLocationProvider
import com.talnetix.amparcat.utils.location.google.GoogleLastLocation
import com.talnetix.amparcat.utils.location.google.GoogleLocationProvider

/** Location on devices with Huawei services: the same device location service as on other devices. */
object HuaweiLocationUtils {
    /**
     * A null context gives null instead of a provider; priority keeps its default of 100, so both
     * GPS and network providers are requested.
     */
    @JvmStatic
    @JvmOverloads
    fun buildProvider(context: Context?, interval: Long = 10000L, fastestInterval: Long = 5000L): IAppLocationProvider? =
            context?.let { GoogleLocationProvider(it, interval, fastestInterval) }

    /**
     * Forwards unchanged; GoogleLastLocation posts the callback to the main looper.
     */
    fun lastLocations(context: Context?, callback: (location: Location?) -> Unit) = GoogleLastLocation.lastLocation(context, callback)
}
