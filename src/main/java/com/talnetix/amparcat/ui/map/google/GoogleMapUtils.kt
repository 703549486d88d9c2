/*
 * Builds the app's touch-aware map fragment with its camera already centred on the given
 * coordinate at zoom 17.
 */
package com.talnetix.amparcat.ui.map.google

import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.talnetix.amparcat.ui.map.IAppMapFragment
import com.talnetix.amparcat.ui.map.OnMapTouchListener

object GoogleMapUtils {
    fun createMapFragment(latLng: LatLng, listener: OnMapTouchListener?): IAppMapFragment {
        val options = GoogleMapOptions()
            .camera(CameraPosition.fromLatLngZoom(latLng, 17f))

        // A null listener is accepted and passed along unchanged.
        return GoogleTouchMapFragment.newInstance(options, listener)
    }
}
