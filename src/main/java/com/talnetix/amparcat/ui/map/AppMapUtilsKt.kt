/*
 * Converts an Android Location to a Google LatLng, keeping only latitude and longitude.
 */
@file:JvmName("AppMapUtilsKt")

package com.talnetix.amparcat.ui.map

import android.location.Location
import com.google.android.gms.maps.model.LatLng

fun Location.toLatLng(): LatLng {
    return LatLng(latitude, longitude)
}
