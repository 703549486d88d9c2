/*
 * Extension functions that convert between the app's map models and Huawei map model types, so
 * callers work with app types only. Coordinates convert both ways, camera positions only from
 * Huawei to app, and polygons and markers only from app to Huawei.
 */
package com.talnetix.amparcat.ui.map.huawei

import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.CameraPosition
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.MarkerOptions
import com.huawei.hms.maps.model.PolygonOptions
import com.talnetix.amparcat.ui.map.AppCameraPosition
import com.talnetix.amparcat.ui.map.AppLatLng
import com.talnetix.amparcat.ui.map.AppMapMarker
import com.talnetix.amparcat.ui.map.AppPolygonOptions

fun AppLatLng.Companion.from(huawei: LatLng): AppLatLng {
    return AppLatLng(huawei.latitude, huawei.longitude)
}

fun AppLatLng.toHuawei(): LatLng {
    return LatLng(latitude, longitude)
}

fun AppPolygonOptions.toHuawei(): PolygonOptions {
    val options = PolygonOptions()
    // Each optional field is applied only when non-null, so unset ones keep Huawei's defaults; a
    // null points list gives a polygon with no vertices.
    points?.let {
        val latLngs = it.map { point -> point.toHuawei() }
        options.addAll(latLngs)
    }
    fillColor?.let { options.fillColor(it) }
    strokeColor?.let { options.strokeColor(it) }
    strokeWidth?.let { options.strokeWidth(it) }
    return options
}

fun AppCameraPosition.Companion.from(position: CameraPosition): AppCameraPosition {
    return AppCameraPosition(
        AppLatLng.from(position.target),
        position.zoom
    )
}

fun AppMapMarker.Options.toHuawei(): MarkerOptions {
    var options = MarkerOptions()
        .position(LatLng(position.latitude, position.longitude))
        .title(title)
    // The builder call's result is reassigned to options; without an icon resource the marker
    // keeps the default icon.
    iconResId?.let { options = options.icon(BitmapDescriptorFactory.fromResource(it)) }
    return options
}
