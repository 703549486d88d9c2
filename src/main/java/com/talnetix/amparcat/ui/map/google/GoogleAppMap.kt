/*
 * Adapts a Google Maps `GoogleMap` to the app's `IAppMap` interface, so callers can work mostly
 * with app-level types such as `AppLatLng`, `AppCameraPosition`, `AppMapMarker` and `IAppPolygon`.
 * Each method forwards to the wrapped map or its `uiSettings`, converting values with `from` on
 * the way out and `toGoogle` on the way in. A few members still take Google types directly: the
 * bounds animation, and the click and idle listeners.
 */
package com.talnetix.amparcat.ui.map.google

import android.graphics.Point
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import com.talnetix.amparcat.ui.map.AppCameraPosition
import com.talnetix.amparcat.ui.map.AppLatLng
import com.talnetix.amparcat.ui.map.AppMapInfoWindowAdapter
import com.talnetix.amparcat.ui.map.AppMapMarker
import com.talnetix.amparcat.ui.map.AppPolygonOptions
import com.talnetix.amparcat.ui.map.IAppMap
import com.talnetix.amparcat.ui.map.IAppMapCancelableCallback
import com.talnetix.amparcat.ui.map.IAppMapInfoClickListener
import com.talnetix.amparcat.ui.map.IAppPolygon

/**
 * Holds no state of its own, so every call reads or changes the wrapped map, and any other holder
 * of the same `GoogleMap` sees the same camera and settings.
 */
class GoogleAppMap (val map: GoogleMap) : IAppMap {
    override fun setMyLocationEnabled(enabled: Boolean) {
        map.isMyLocationEnabled = enabled
    }

    override fun getCameraPosition(): AppCameraPosition {
        return AppCameraPosition.from(map.cameraPosition)
    }

    /**
     * Reads `cameraPosition` anew, so a zoom and target taken by two separate calls may disagree
     * if the camera moves between them.
     */
    override fun getCurrentZoom(): Float {
        return map.cameraPosition.zoom
    }

    override fun getCurrentTarget(): AppLatLng {
        return AppLatLng.from(map.cameraPosition.target)
    }

    /**
     * Uses the projection for the current camera, so the same pixel maps to a different coordinate
     * after the camera moves.
     */
    override fun getProjectionFromScreenLocation(screenLocation: Point): AppLatLng {
        val latLng = map.projection.fromScreenLocation(screenLocation)
        return AppLatLng.from(latLng)
    }

    /**
     * Jumps straight to the new view without animating, unlike the `animateCamera` overloads.
     */
    override fun moveCamera(target: AppLatLng, zoom: Float) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(target.toGoogle(), zoom))
    }

    /**
     * The padding is in pixels and is kept clear on every side of the bounds.
     */
    override fun animateCamera(bounds: LatLngBounds, padding: Int) {
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding))
    }

    override fun animateCamera(target: AppLatLng, zoom: Float, duration: Int, cancelableCallback: IAppMapCancelableCallback?) {
        // A Google callback is always registered; when `cancelableCallback` is null, finishing or
        // cancelling the animation simply does nothing.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(target.toGoogle(), zoom), duration, object : GoogleMap.CancelableCallback {
            override fun onFinish() {
                cancelableCallback?.onFinish()
            }

            override fun onCancel() {
                cancelableCallback?.onCancel()
            }
        })
    }

    override fun stopAnimation() {
        map.stopAnimation()
    }


    /**
     * Removes everything drawn on the map, so polygon and marker wrappers returned earlier then
     * refer to removed objects.
     */
    override fun clear() {
        map.clear()
    }

    override fun addPolygon(options: AppPolygonOptions): IAppPolygon {
        // Each call creates a new wrapper, so two calls never share a `GoogleAppPolygon`.
        val googlePolygon = map.addPolygon(options.toGoogle())
        return GoogleAppPolygon(googlePolygon)
    }

    override fun addMarker(options: AppMapMarker.Options): AppMapMarker {
        return AppMapMarker(map.addMarker(options.toGoogle()))
    }



    override fun setCompassEnabled(enabled: Boolean) {
        map.uiSettings.isCompassEnabled = enabled
    }

    override fun setTiltGesturesEnabled(enabled: Boolean) {
        map.uiSettings.isTiltGesturesEnabled = enabled
    }

    override fun setRotateGesturesEnabled(enabled: Boolean) {
        map.uiSettings.isRotateGesturesEnabled = enabled
    }

    override fun setMyLocationButtonEnabled(enabled: Boolean) {
        map.uiSettings.isMyLocationButtonEnabled = enabled
    }

    override fun setAllGesturesEnabled(enabled: Boolean) {
        // Sets every gesture at once; a later call to one of the individual gesture setters
        // overrides only that gesture.
        map.uiSettings.setAllGesturesEnabled(enabled)
    }

    override fun setZoomGesturesEnabled(enabled: Boolean) {
        map.uiSettings.isZoomGesturesEnabled = enabled
    }

    override fun setZoomControlsEnabled(enabled: Boolean) {
        map.uiSettings.isZoomControlsEnabled = enabled
    }

    override fun setScrollGesturesEnabled(enabled: Boolean) {
        map.uiSettings.isScrollGesturesEnabled = enabled
    }

    override fun setIsMapToolbarEnabled(enabled: Boolean) {
        map.uiSettings.isMapToolbarEnabled = enabled
    }

    override fun setOnMapClickListener(listener: GoogleMap.OnMapClickListener?) {
        map.setOnMapClickListener(listener)
    }

    override fun setOnCameraIdleListener(listener: GoogleMap.OnCameraIdleListener?) {
        map.setOnCameraIdleListener(listener)
    }

    override fun setOnInfoWindowClickListener(listener: IAppMapInfoClickListener?) {
        // Passes only the clicked marker's tag to the listener, so markers must carry a tag to be
        // told apart. A Google listener stays installed even when `listener` is null.
        map.setOnInfoWindowClickListener {
            listener?.onMarkerClick(it.tag)
        }
    }

    override fun setInfoWindowAdapter(adapter: AppMapInfoWindowAdapter?) {
        // Passing null removes any custom adapter, and the map falls back to its default info
        // windows.
        map.setInfoWindowAdapter(adapter?.googleAdapter)
    }
}
