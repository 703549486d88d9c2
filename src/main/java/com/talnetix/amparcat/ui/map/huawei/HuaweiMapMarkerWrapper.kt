/*
 * Holds a Huawei Marker and forwards tag and info window calls to it unchanged.
 */
package com.talnetix.amparcat.ui.map.huawei

import com.huawei.hms.maps.model.Marker

class HuaweiMapMarkerWrapper(
    val marker: Marker
) {

    fun setTag(value: Any?) {
        marker.tag = value
    }

    fun getTag(): Any? = marker.tag

    fun showInfoWindow() {
        marker.showInfoWindow()
    }
}
