/*
 * Camera snapshot built from a Google CameraPosition; equals(AppCameraPosition) matches only when
 * both target coordinates and the zoom are exactly equal.
 */
package com.talnetix.amparcat.ui.map

import com.google.android.gms.maps.model.CameraPosition

class AppCameraPosition(
    val target: AppLatLng,
    val zoom: Float
) {
    companion object {
        fun from(position: CameraPosition): AppCameraPosition {
            return AppCameraPosition(AppLatLng.from(position.target), position.zoom)
        }
    }

    fun equals(other: AppCameraPosition): Boolean {
        return other.target.equals(target) && other.zoom == zoom
    }
}
