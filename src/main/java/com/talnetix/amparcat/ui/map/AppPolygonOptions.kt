/*
 * Chainable builder for polygon style and points in app coordinates, turned into Google
 * PolygonOptions by toGoogle. The setters and the properties write the same nullable fields, and
 * null means the value was never set.
 */
package com.talnetix.amparcat.ui.map

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolygonOptions

// ─── Polygon wrapper ───────────────────────────────────────────────────────

class AppPolygonOptions {
    private var _points: Iterable<AppLatLng>? = null
    private var _fillColor: Int? = null
    private var _strokeColor: Int? = null
    private var _strokeWidth: Float? = null

    fun addAll(points: Iterable<AppLatLng>): AppPolygonOptions {
        // Keeps the given iterable itself rather than a copy; a second call replaces the earlier
        // points instead of appending to them.
        _points = points
        return this
    }

    fun addAllGoogle(points: Iterable<LatLng>): AppPolygonOptions {
        _points = points.map { AppLatLng.from(it) }
        return this
    }

    fun fillColor(color: Int): AppPolygonOptions {
        _fillColor = color; return this
    }

    fun strokeColor(color: Int): AppPolygonOptions {
        _strokeColor = color; return this
    }

    fun strokeWidth(width: Float): AppPolygonOptions {
        _strokeWidth = width; return this
    }

    fun toGoogle(): PolygonOptions {
        val g = PolygonOptions()
        // Only values that were set are applied, so an unset fill, stroke or width keeps the
        // PolygonOptions default; points are converted when this runs, not when they were added.
        _points?.let { g.addAll(it.map { p -> p.toGoogle() }) }
        _fillColor?.let { g.fillColor(it) }
        _strokeColor?.let { g.strokeColor(it) }
        _strokeWidth?.let { g.strokeWidth(it) }
        return g
    }

    /**
     * These properties read and write the same fields as the chainable setters, so either style
     * can set a value and the other sees it.
     */
    var points: Iterable<AppLatLng>?
        get() = _points
        set(value) { _points = value }
    var fillColor: Int?
        get() = _fillColor
        set(value) { _fillColor = value }
    var strokeColor: Int?
        get() = _strokeColor
        set(value) { _strokeColor = value }
    var strokeWidth: Float?
        get() = _strokeWidth
        set(value) { _strokeWidth = value }
}
