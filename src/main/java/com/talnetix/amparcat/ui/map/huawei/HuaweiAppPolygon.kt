/*
 * Wraps a Huawei Polygon as an IAppPolygon. Tag and colour calls are forwarded to the polygon
 * unchanged. Point tests are done by PolyUtil from android-maps-utils, on Google LatLng copies of
 * the polygon's points that are built anew on every call.
 */
package com.talnetix.amparcat.ui.map.huawei

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.huawei.hms.maps.model.Polygon
import com.talnetix.amparcat.ui.map.AppLatLng
import com.talnetix.amparcat.ui.map.IAppPolygon

class HuaweiAppPolygon(private val polygon: Polygon) : IAppPolygon {
    override fun setTag(tag: Any?) {
        polygon.tag = tag
    }

    override fun getTag(): Any? {
        return polygon.tag
    }

    /**
     * Passing false makes PolyUtil treat the edges as rhumb lines instead of great-circle arcs.
     * The points are copied on each call, so the cost grows with the vertex count.
     */
    override fun containsLocation(position: LatLng): Boolean {
        return PolyUtil.containsLocation(
            position,
            polygon.points.map { LatLng(it.latitude, it.longitude) },
            false
        )
    }

    /**
     * Converts to a Google LatLng and reuses the Google overload.
     */
    override fun containsLocation(position: AppLatLng): Boolean {
        return containsLocation(position.toGoogle())
    }

    /**
     * Tolerance is in meters; a point that lies within that distance of any edge counts as being
     * on the edge.
     */
    override fun isLocationOnEdge(point: LatLng, tolerance: Double): Boolean {
        return PolyUtil.isLocationOnEdge(
            point,
            polygon.points.map { LatLng(it.latitude, it.longitude) },
            false,
            tolerance
        )
    }

    override fun setFillColor(color: Int) {
        polygon.fillColor = color
    }

    override fun setStrokeColor(color: Int) {
        polygon.strokeColor = color
    }

}
