/*
 * Shape handle returned by IAppMap.addPolygon; hit tests accept Google or app coordinates, and
 * edge tests take a tolerance.
 */
package com.talnetix.amparcat.ui.map

import com.google.android.gms.maps.model.LatLng

/** Polygon/visual shape abstraction. */
interface IAppPolygon {
    fun setTag(tag: Any?)
    fun getTag(): Any?
    fun containsLocation(position: LatLng): Boolean
    fun containsLocation(position: AppLatLng): Boolean
    fun isLocationOnEdge(point: LatLng, tolerance: Double): Boolean
    fun setFillColor(color: Int)
    fun setStrokeColor(color: Int)
}
