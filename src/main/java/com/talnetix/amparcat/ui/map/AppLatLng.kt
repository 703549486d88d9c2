/*
 * Coordinate pair that converts to and from a Google LatLng; equals(AppLatLng) compares latitude
 * and longitude exactly, with no tolerance.
 */
package com.talnetix.amparcat.ui.map

import com.google.android.gms.maps.model.LatLng

class AppLatLng(
    val latitude: Double,
    val longitude: Double
) {
    fun equals(other: AppLatLng): Boolean {
        return other.latitude == latitude && other.longitude == longitude
    }

    fun toGoogle(): LatLng {
        return LatLng(latitude, longitude)
    }

    companion object {
        fun from(google: LatLng): AppLatLng {
            return AppLatLng(google.latitude, google.longitude)
        }
    }
}
