package com.talnetix.amparcat.utils.location.google

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.talnetix.amparcat.utils.location.LocationUtils

/** The most recent known position of the device, or null when none is known (or location is not allowed). */
object GoogleLastLocation {
    @SuppressLint("MissingPermission")
    fun lastLocation(context: Context?, callback: (location: Location?) -> Unit) {
        val manager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        if (!LocationUtils.hasPermissions(context) || manager == null) return callback(null)
        callback(manager.allProviders.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time })
    }
}
