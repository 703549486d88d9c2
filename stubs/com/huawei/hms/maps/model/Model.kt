// Stand-in for Huawei HMS Map Kit models (com.huawei.hms.maps.model, not served): plain values the map stand-in
// (stubs/com/huawei/hms/maps/HuaweiMap.kt) keeps.
package com.huawei.hms.maps.model

class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double) {
    override fun toString() = "lat/lng: ($latitude,$longitude)"
}

class LatLngBounds(@JvmField val southwest: LatLng, @JvmField val northeast: LatLng)

class CameraPosition(@JvmField val target: LatLng, @JvmField val zoom: Float) {
    class Builder {
        private var target = LatLng(0.0, 0.0)
        private var zoom = 0f
        fun target(target: LatLng) = apply { this.target = target }
        fun zoom(zoom: Float) = apply { this.zoom = zoom }
        fun build() = CameraPosition(target, zoom)
    }

    companion object {
        @JvmStatic fun builder() = Builder()
    }
}

class BitmapDescriptor(val resourceId: Int)

object BitmapDescriptorFactory {
    @JvmStatic fun fromResource(resourceId: Int) = BitmapDescriptor(resourceId)
}

class MarkerOptions {
    var position: LatLng? = null; private set
    var title: String? = null; private set
    var icon: BitmapDescriptor? = null; private set
    fun position(position: LatLng) = apply { this.position = position }
    fun title(title: String?) = apply { this.title = title }
    fun icon(icon: BitmapDescriptor) = apply { this.icon = icon }
}

class Marker(val position: LatLng?, val title: String?, val icon: BitmapDescriptor?) {
    var tag: Any? = null
    var isInfoWindowShown = false; private set
    /**
     * Only the flag changes here and nothing is drawn, whereas Map Kit opens the marker's info
     * window on the map.
     */
    fun showInfoWindow() { isInfoWindowShown = true }
}

class PolygonOptions {
    val points = ArrayList<LatLng>()
    var fillColor = 0; private set
    var strokeColor = 0xFF000000.toInt(); private set
    var strokeWidth = 10f; private set
    fun addAll(points: Iterable<LatLng>) = apply { this.points.addAll(points) }
    fun fillColor(color: Int) = apply { fillColor = color }
    fun strokeColor(color: Int) = apply { strokeColor = color }
    fun strokeWidth(width: Float) = apply { strokeWidth = width }
}

class Polygon(options: PolygonOptions) {
    var points: List<LatLng> = ArrayList(options.points)
    var fillColor = options.fillColor
    var strokeColor = options.strokeColor
    var strokeWidth = options.strokeWidth
    var tag: Any? = null
}
