/*
 * Bridges the app's map and nearby-info abstractions to Huawei Mobile Services. It builds a Huawei
 * map fragment centred on a Google-model coordinate, reports whether the services can be used, and
 * wraps a generic nearby info-window adapter so it works on Huawei maps.
 */
package com.talnetix.amparcat.ui.map.huawei

import android.app.Activity
import android.content.Context

import androidx.viewbinding.ViewBinding

import com.google.android.gms.maps.model.LatLng
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.maps.HuaweiMapOptions
import com.huawei.hms.maps.model.CameraPosition
import com.talnetix.amparcat.ui.map.IAppMapFragment
import com.talnetix.amparcat.ui.map.OnMapTouchListener
import com.talnetix.amparcat.ui.utils.nearby.base.AbstractNearbyInfoWindowAdapter
import com.talnetix.amparcat.ui.utils.nearby.base.NearbyBaseModel
import com.talnetix.amparcat.ui.utils.nearby.base.huawei.HuaweiNearbyInfoWindowAdapter

object HuaweiUtils {
    fun createMapFragment(
        latLng: LatLng,
        listener: OnMapTouchListener?
    ): IAppMapFragment {
        // The Google coordinate is copied field by field because the Huawei map options only
        // accept Huawei's own LatLng type; the camera starts at zoom 17.
        val huaweiLatLng = com.huawei.hms.maps.model.LatLng(latLng.latitude, latLng.longitude)
        val cameraPosition = CameraPosition.builder().target(huaweiLatLng).zoom(17f).build()
        val mapOptions = HuaweiMapOptions()
            .camera(cameraPosition)
        return HuaweiMapFragment.newInstance(mapOptions, listener)
    }

    fun isHuaweiAvailable(context: Context?): Boolean {
        return context?.let {
            // Only result code 0 counts as available; a null context short-circuits to false
            // without querying the services.
            HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(it) == 0
        } ?: false
    }

    fun <T : NearbyBaseModel, B : ViewBinding> createNearbyInfoAdapter(
        activity: Activity,
        nearbyAdapter: AbstractNearbyInfoWindowAdapter<T, B>
    ): HuaweiNearbyInfoWindowAdapter<T, B> {
        return HuaweiNearbyInfoWindowAdapter(activity, nearbyAdapter)
    }
}
