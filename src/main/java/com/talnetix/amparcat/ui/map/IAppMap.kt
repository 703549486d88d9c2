/*
 * Platform-neutral map contract that UI code drives after IAppMapReadyCallback.onMapReady hands it
 * over. Coordinates go in and out as AppLatLng and AppCameraPosition, while bounds and some
 * listeners still use Google types that a non-Google implementation has to bridge.
 */
package com.talnetix.amparcat.ui.map

import android.graphics.Point
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds

/**
 * Behavioral interface for map implementations (Google/Huawei).
 * Normalizes API differences so UI code can build on the unified surface.
 */
interface IAppMap {
    // Camera
    fun animateCamera(
        target: AppLatLng,
        zoom: Float,
        duration: Int = 400,
        cancelableCallback: IAppMapCancelableCallback? = null
    )

    /**
     * Jumps the camera with no animation and no completion callback, unlike animateCamera.
     */
    fun moveCamera(target: AppLatLng, zoom: Float)
    /**
     * Fits the camera to the bounds, leaving the padding, 100 by default, around them.
     */
    fun animateCamera(bounds: LatLngBounds, padding: Int = 100)
    /**
     * Halts a running camera animation.
     */
    fun stopAnimation()

    // Markers & shapes
    fun addMarker(options: AppMapMarker.Options): AppMapMarker?
    fun clear()
    /**
     * Returns null when no shape was created, so callers must check before tagging it or testing
     * hits.
     */
    fun addPolygon(options: AppPolygonOptions): IAppPolygon?

    // UI settings
    fun setMyLocationEnabled(enabled: Boolean)
    /**
     * The UI toggles below each switch one map control or gesture on or off.
     */
    fun setMyLocationButtonEnabled(enabled: Boolean)
    fun setCompassEnabled(enabled: Boolean)
    fun setZoomControlsEnabled(enabled: Boolean)
    fun setIsMapToolbarEnabled(enabled: Boolean)
    fun setAllGesturesEnabled(enabled: Boolean)
    fun setZoomGesturesEnabled(enabled: Boolean)
    fun setTiltGesturesEnabled(enabled: Boolean)
    fun setScrollGesturesEnabled(enabled: Boolean)
    fun setRotateGesturesEnabled(enabled: Boolean)

    // Listeners
    fun setOnInfoWindowClickListener(listener: IAppMapInfoClickListener?)
    /**
     * Takes the wrapper that holds both platform adapters; null is passed through to the
     * implementation.
     */
    fun setInfoWindowAdapter(adapter: AppMapInfoWindowAdapter?)
    /**
     * Google listener types are used here even for non-Google maps.
     */
    fun setOnMapClickListener(listener: GoogleMap.OnMapClickListener?)
    fun setOnCameraIdleListener(listener: GoogleMap.OnCameraIdleListener?)

    // Queries
    fun getCameraPosition(): AppCameraPosition
    fun getCurrentTarget(): AppLatLng
    fun getCurrentZoom(): Float
    /**
     * Maps a screen pixel to a coordinate, and returns null when it cannot.
     */
    fun getProjectionFromScreenLocation(screenLocation: Point): AppLatLng?
}
