package com.talnetix.amparcat.utils.location.google

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.talnetix.amparcat.utils.location.LocationUtils

/**
 * The most recent known position of the device, or null when none is known (or location is not allowed); answered on
 * the main thread, as the device's location service answers, since callers asking from a worker update views with it.
 */
object GoogleLastLocation {
    @SuppressLint("MissingPermission")
    fun lastLocation(context: Context?, callback: (location: Location?) -> Unit) {
        val manager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val location = if (!LocationUtils.hasPermissions(context) || manager == null) null
                else manager.allProviders.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        Handler(Looper.getMainLooper()).post { callback(location) }
    }
}
