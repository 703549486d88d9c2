/*
 * Adapts a HuaweiMap to the app's IAppMap interface, so callers can drive the camera, overlays, UI
 * settings and listeners without touching Huawei types. Reads come from map.cameraPosition and
 * map.projection and are turned into app types with AppLatLng.from and AppCameraPosition.from.
 * Writes convert app or Google model types into Huawei ones before delegating. Listener setters
 * wrap the caller's listener in a Huawei lambda, so a null listener still installs a handler that
 * does nothing. The wrapped map is the only state held.
 */
package com.talnetix.amparcat.ui.map.huawei

import android.graphics.Point
import android.util.Log

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.LatLng
import com.talnetix.amparcat.ui.map.AppCameraPosition
import com.talnetix.amparcat.ui.map.AppLatLng
import com.talnetix.amparcat.ui.map.AppMapInfoWindowAdapter
import com.talnetix.amparcat.ui.map.AppMapMarker
import com.talnetix.amparcat.ui.map.AppPolygonOptions
import com.talnetix.amparcat.ui.map.IAppMap
import com.talnetix.amparcat.ui.map.IAppMapCancelableCallback
import com.talnetix.amparcat.ui.map.IAppMapInfoClickListener
import com.talnetix.amparcat.ui.map.IAppPolygon

class HuaweiAppMap(val map: HuaweiMap) : IAppMap {

    override fun getCameraPosition(): AppCameraPosition {
        return AppCameraPosition.from(map.cameraPosition)
    }

    override fun getCurrentZoom(): Float {
        return map.cameraPosition.zoom
    }

    override fun getCurrentTarget(): AppLatLng {
        return AppLatLng.from(map.cameraPosition.target)
    }

    /**
     * Maps a pixel position inside the map view to coordinates through the current projection, so
     * the result depends on where the camera is at the moment of the call.
     */
    override fun getProjectionFromScreenLocation(screenLocation: Point): AppLatLng {
        return AppLatLng.from(map.projection.fromScreenLocation(screenLocation))
    }

    override fun setMyLocationEnabled(enabled: Boolean) {
        map.isMyLocationEnabled = enabled
    }

    /**
     * Jumps to the target at once, with no animation.
     */
    override fun moveCamera(target: AppLatLng, zoom: Float) {
        map.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                target.toHuawei(),
                zoom
            )
        )
    }

    /**
     * Takes Google LatLngBounds and rebuilds both corners as Huawei LatLngs, because the Huawei
     * factory only accepts its own bounds type. Padding is in pixels, kept clear on every side of
     * the view; with padding 50 on a 1000 px wide view, the bounds are fitted into the middle 900
     * px.
     */
    override fun animateCamera(bounds: LatLngBounds, padding: Int) {
        map.animateCamera(
            CameraUpdateFactory.newLatLngBounds(
                com.huawei.hms.maps.model.LatLngBounds(
                    LatLng(bounds.southwest.latitude, bounds.southwest.longitude),
                    LatLng(bounds.northeast.latitude, bounds.northeast.longitude)
                ),
                padding
            )
        )
    }

    /**
     * Duration is passed straight to the Huawei animation. With a null callback the animation
     * still runs, and its finish and cancel events are dropped.
     */
    override fun animateCamera(target: AppLatLng, zoom: Float, duration: Int, cancelableCallback: IAppMapCancelableCallback?) {
        map.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                target.toHuawei(),
                zoom
            ),
            duration,
            object : HuaweiMap.CancelableCallback {
                override fun onFinish() {
                    cancelableCallback?.onFinish()
                }

                override fun onCancel() {
                    cancelableCallback?.onCancel()
                }

            }
        )
    }

    override fun stopAnimation() {
        map.stopAnimation()
    }

    /**
     * Delegates to HuaweiMap.clear, which removes the markers and polygons added to this map;
     * IAppPolygon and AppMapMarker objects returned earlier still refer to the removed objects.
     */
    override fun clear() {
        map.clear()
    }

    override fun addPolygon(options: AppPolygonOptions): IAppPolygon {
        return HuaweiAppPolygon(map.addPolygon(options.toHuawei()))
    }

    /**
     * The Huawei marker is wrapped and passed as huaweiMarker, so AppMapMarker reaches it through
     * HuaweiMapMarkerWrapper.
     */
    override fun addMarker(options: AppMapMarker.Options): AppMapMarker {
        val marker = map.addMarker(options.toHuawei())
        return AppMapMarker(huaweiMarker = HuaweiMapMarkerWrapper(marker))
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
        map.uiSettings.isAllGesturesEnabled = enabled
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

    /**
     * Huawei reports a Huawei LatLng; its latitude and longitude are copied into a Google LatLng
     * so the Google-typed listener can take it. Each call replaces the previous handler.
     */
    override fun setOnMapClickListener(listener: GoogleMap.OnMapClickListener?) {
        map.setOnMapClickListener {
            listener?.onMapClick(com.google.android.gms.maps.model.LatLng(it.latitude, it.longitude))
        }
    }

    override fun setOnCameraIdleListener(listener: GoogleMap.OnCameraIdleListener?) {
        Log.d(TAG, "setOnCameraIdleListener")
        // Both this setup and each idle event are logged under TAG.
        map.setOnCameraIdleListener {
            Log.d(TAG, "onCameraIdle")
            listener?.onCameraIdle()
        }
    }

    /**
     * The listener gets the marker's tag, not the marker itself, so it can only tell markers apart
     * by the tags set on them earlier.
     */
    override fun setOnInfoWindowClickListener(listener: IAppMapInfoClickListener?) {
        map.setOnInfoWindowClickListener {
            listener?.onMarkerClick(it.tag)
        }
    }

    /**
     * A null adapter, or a wrapper that holds no adapter, both pass null to the Huawei map.
     */
    override fun setInfoWindowAdapter(adapter: AppMapInfoWindowAdapter?) {
        val huaweiAdapter = adapter?.huaweiAdapter?.adapter
        return map.setInfoWindowAdapter(
            huaweiAdapter
        )
    }

    companion object {
        private const val TAG = "HuaweiAppMap"
    }

}
