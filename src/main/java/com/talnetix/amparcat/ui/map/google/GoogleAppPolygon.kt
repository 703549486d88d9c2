/*
 * Wraps a drawn Google `Polygon` as an `IAppPolygon`. It exposes the tag and colour setters, and
 * hit tests that `PolyUtil` runs against the polygon's current points.
 */
package com.talnetix.amparcat.ui.map.google

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.google.maps.android.PolyUtil
import com.talnetix.amparcat.ui.map.AppLatLng
import com.talnetix.amparcat.ui.map.IAppPolygon

class GoogleAppPolygon( private val polygon: Polygon) : IAppPolygon {
    override fun setTag(tag: Any?) {
        polygon.tag = tag
    }

    override fun getTag(): Any? {
        // Any exception is printed and turned into null, so an untagged polygon looks the same as
        // a failed read.
        return try {
            polygon.tag
        }catch (e: Exception){
            e.printStackTrace()
            null
        }
    }

    override fun containsLocation(position: LatLng): Boolean {
        // `geodesic = false` makes edges rhumb lines rather than great circles.
        return PolyUtil.containsLocation(position, polygon.points, false)
    }

    override fun containsLocation(position: AppLatLng): Boolean {
        // Converts the app coordinate and delegates to the Google overload.
        return containsLocation(position.toGoogle())
    }

    override fun isLocationOnEdge(point: LatLng, tolerance: Double): Boolean {
        // The tolerance is in metres around each edge.
        return PolyUtil.isLocationOnEdge(point, polygon.points, false, tolerance)
    }

    override fun setFillColor(color: Int) {
        polygon.fillColor = color
    }

    override fun setStrokeColor(color: Int) {
        polygon.strokeColor = color
    }
}
