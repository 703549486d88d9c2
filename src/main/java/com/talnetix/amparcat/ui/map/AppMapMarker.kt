/*
 * Wraps a Google marker, a Huawei marker, or both, and sends each call to whichever is present.
 * Options describes a marker the Google way and is turned into MarkerOptions before it is added.
 */
package com.talnetix.amparcat.ui.map

import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.talnetix.amparcat.ui.map.huawei.HuaweiMapMarkerWrapper

class AppMapMarker(
    val google: Marker? = null,
    val huaweiMarker: HuaweiMapMarkerWrapper? = null
) {
    fun showInfoWindow() {
        google?.showInfoWindow()
        huaweiMarker?.showInfoWindow()
    }

    fun setTag(value: Any?) {
        google?.tag = value
        huaweiMarker?.setTag(value)
    }

    fun getTag(): Any? {
        // The Google marker wins whenever it exists, even if its tag is null; the Huawei tag is
        // read only when there is no Google marker.
        return if (google != null) google.tag else huaweiMarker?.getTag()
    }

    class Options(
        var position: LatLng,
        var title: String?,
        var iconResId: Int?
    ) {
        fun toGoogle(): MarkerOptions {
            val o = MarkerOptions()
                .position(position)
                .title(title)
            // With no resource id, no icon is set, so the map's default marker icon is used.
            iconResId?.let {
                o.icon(BitmapDescriptorFactory.fromResource(it))
            }
            return o
        }
    }
}
