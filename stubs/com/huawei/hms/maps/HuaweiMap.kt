// Stand-in for the Huawei HMS Map Kit renderer (com.huawei.hms.maps, not served): a plain map that keeps its camera,
// polygons and markers, projects screen points with Web Mercator over the MapView's size and reports camera idle and
// map-ready on the main looper (camera idle after a move that changed the camera), as the real map does. Nothing is drawn.
package com.huawei.hms.maps

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.huawei.hms.maps.model.CameraPosition
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.LatLngBounds
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions
import com.huawei.hms.maps.model.Polygon
import com.huawei.hms.maps.model.PolygonOptions
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin

object MapsInitializer {
    var apiKey: String? = null; private set
    @JvmStatic fun setApiKey(key: String) { apiKey = key }
}

fun interface OnMapReadyCallback { fun onMapReady(map: HuaweiMap) }

class HuaweiMapOptions {
    var camera: CameraPosition? = null; private set
    fun camera(camera: CameraPosition) = apply { this.camera = camera }
}

/** A camera change: where it goes, given the map's view size. */
class CameraUpdate internal constructor(internal val resolve: (width: Int, height: Int) -> CameraPosition)

object CameraUpdateFactory {
    @JvmStatic fun newLatLngZoom(target: LatLng, zoom: Float) = CameraUpdate { _, _ -> CameraPosition(target, zoom) }

    @JvmStatic fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate { w, h ->
        val sw = Mercator.toWorld(bounds.southwest)
        val ne = Mercator.toWorld(bounds.northeast)
        val centre = Mercator.fromWorld((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2)
        val spanX = (ne[0] - sw[0]).coerceAtLeast(1e-9)
        val spanY = (sw[1] - ne[1]).coerceAtLeast(1e-9)
        val zoom = if (w <= 2 * padding || h <= 2 * padding) 17f
        else min(log2((w - 2 * padding) / (Mercator.TILE * spanX)), log2((h - 2 * padding) / (Mercator.TILE * spanY)))
            .toFloat().coerceIn(2f, 21f)
        CameraPosition(centre, zoom)
    }
}

/** Web Mercator world coordinates in [0,1]. */
internal object Mercator {
    const val TILE = 256.0
    fun toWorld(p: LatLng): DoubleArray {
        val s = sin(p.latitude * PI / 180).coerceIn(-0.9999, 0.9999)
        return doubleArrayOf(p.longitude / 360 + 0.5, 0.5 - ln((1 + s) / (1 - s)) / (4 * PI))
    }
    fun fromWorld(x: Double, y: Double) =
        LatLng(atan(exp((0.5 - y) * 2 * PI)) * 360 / PI - 90, (x - 0.5) * 360)
}

class UiSettings {
    var isCompassEnabled = true
    var isTiltGesturesEnabled = true
    var isRotateGesturesEnabled = true
    var isMyLocationButtonEnabled = true
    var isAllGesturesEnabled = true
    var isZoomGesturesEnabled = true
    var isZoomControlsEnabled = true
    var isScrollGesturesEnabled = true
    var isMapToolbarEnabled = true
}

class Projection internal constructor(private val map: HuaweiMap) {
    fun fromScreenLocation(point: Point): LatLng {
        val c = Mercator.toWorld(map.cameraPosition.target)
        val scale = Mercator.TILE * 2.0.pow(map.cameraPosition.zoom.toDouble())
        return Mercator.fromWorld(c[0] + (point.x - map.view.width / 2.0) / scale,
            c[1] + (point.y - map.view.height / 2.0) / scale)
    }
}

class HuaweiMap internal constructor(internal val view: View) {
    fun interface OnMapClickListener { fun onMapClick(latLng: LatLng) }
    fun interface OnCameraIdleListener { fun onCameraIdle() }
    fun interface OnInfoWindowClickListener { fun onInfoWindowClick(marker: Marker) }
    interface CancelableCallback { fun onFinish(); fun onCancel() }
    interface InfoWindowAdapter {
        fun getInfoWindow(marker: Marker?): View?
        fun getInfoContents(marker: Marker): View?
    }

    private val handler = Handler(Looper.getMainLooper())
    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f); private set
    val uiSettings = UiSettings()
    val projection = Projection(this)
    var isMyLocationEnabled = false
    val markers = ArrayList<Marker>()
    val polygons = ArrayList<Polygon>()
    private var clickListener: OnMapClickListener? = null
    private var idleListener: OnCameraIdleListener? = null
    private var infoClickListener: OnInfoWindowClickListener? = null
    var infoWindowAdapter: InfoWindowAdapter? = null; private set
    private var pending: CancelableCallback? = null

    /** Moves the camera; camera idle is reported after a move that changed it, as the map reports it after movement. */
    private fun move(update: CameraUpdate): Boolean {
        val old = cameraPosition
        cameraPosition = update.resolve(view.width, view.height)
        return Math.abs(old.target.latitude - cameraPosition.target.latitude) > 1e-7 ||
            Math.abs(old.target.longitude - cameraPosition.target.longitude) > 1e-7 || old.zoom != cameraPosition.zoom
    }

    fun moveCamera(update: CameraUpdate) {
        if (move(update)) handler.post { idleListener?.onCameraIdle() }
    }

    fun animateCamera(update: CameraUpdate) = animateCamera(update, 0, null)

    /**
     * durationMs is ignored: the camera takes its new position at once, and onFinish follows on
     * the next main-looper turn. Map Kit instead moves the camera over the given time and only
     * then calls onFinish.
     */
    fun animateCamera(update: CameraUpdate, durationMs: Int, callback: CancelableCallback?) {
        stopAnimation()
        pending = callback
        val moved = move(update)
        handler.post {
            if (pending === callback) { pending = null; callback?.onFinish() }
            if (moved) idleListener?.onCameraIdle()
        }
    }

    fun stopAnimation() { pending?.let { pending = null; it.onCancel() } }

    fun clear() { markers.clear(); polygons.clear() }

    fun addPolygon(options: PolygonOptions) = Polygon(options).also { polygons.add(it) }

    fun addMarker(options: MarkerOptions) = Marker(options.position, options.title, options.icon).also { markers.add(it) }

    fun setOnMapClickListener(listener: OnMapClickListener?) { clickListener = listener }
    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) { idleListener = listener }
    fun setOnInfoWindowClickListener(listener: OnInfoWindowClickListener?) { infoClickListener = listener }
    /**
     * The adapter is only stored, and nothing here asks it for a view, while Map Kit calls it when
     * a marker's info window opens.
     */
    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?) { infoWindowAdapter = adapter }

    /** What a tap on the map or on a marker's info window does (the host's input). */
    fun click(latLng: LatLng) { clickListener?.onMapClick(latLng) }
    fun clickInfoWindow(marker: Marker) { infoClickListener?.onInfoWindowClick(marker) }
}

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val map = HuaweiMap(this)
    private val handler = Handler(Looper.getMainLooper())

    fun getMapAsync(callback: OnMapReadyCallback) { handler.post { callback.onMapReady(map) } }
    /**
     * These lifecycle calls have empty bodies here, whereas the Map Kit MapView needs each of them
     * forwarded from its host to create, show, pause and release the map.
     */
    fun onCreate(state: Bundle?) {}
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onDestroy() {}
    fun onSaveInstanceState(state: Bundle) {}
}
