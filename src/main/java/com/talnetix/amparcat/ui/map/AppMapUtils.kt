/*
 * Builds the map fragment for the platform that AppServices picks. The Location overload only
 * converts to a LatLng and delegates. A missing position is replaced by a fixed default before
 * either factory runs.
 */
package com.talnetix.amparcat.ui.map

import android.content.Context
import android.location.Location
import android.util.Log
import com.google.android.gms.maps.model.LatLng
import com.talnetix.amparcat.ui.map.google.GoogleMapUtils
import com.talnetix.amparcat.ui.map.huawei.HuaweiUtils
import com.talnetix.amparcat.ui.parking.ParkingFragment

object AppMapUtils {

    private const val TAG = "AppMapUtils"

    fun createMapFragment(context: Context?, location: Location?, listener: OnMapTouchListener?): IAppMapFragment {
        return createMapFragment(context, location?.toLatLng(), listener)
    }

    fun createMapFragment(context: Context?, position: LatLng?, listener: OnMapTouchListener?): IAppMapFragment {
        // Null location or position, for example on a first launch without a fix, centres the map
        // on ParkingFragment.BUCURESTI_LAT_LNG.
        val safePosition = position ?: ParkingFragment.BUCURESTI_LAT_LNG
        val fragment = when (AppServices.getType(context)) {
            // None, for a null context or when neither service is found, still takes the Google
            // path.
            AppServices.Type.Google, AppServices.Type.None -> {
                Log.d(TAG, "createMapFragment Google")
                GoogleMapUtils.createMapFragment(safePosition, listener)
            }
            AppServices.Type.Huawei -> {
                Log.d(TAG, "createMapFragment Huawei")
                HuaweiUtils.createMapFragment(safePosition, listener)
            }
        }
        // A null result from the chosen factory falls back to a Google fragment at the same
        // position and with the same listener.
        return fragment ?: createFallbackMapFragment(safePosition, listener)
    }

    private fun createFallbackMapFragment(latLng: LatLng, listener: OnMapTouchListener?): IAppMapFragment {
        return GoogleMapUtils.createMapFragment(latLng, listener)
    }
}
