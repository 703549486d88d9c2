/*
 * Loads places around a location from the API, keeps them in a list and id map that every instance
 * shares through the companion, and draws each one as an area-coloured polygon on the attached
 * map. Position updates start a load only after the user has moved far enough, and a response is
 * applied only if its location is still the latest requested. Assigning a map redraws the cached
 * places. Hit-testing picks a polygon that contains or borders a position, highlights it and
 * restores the colours of the previous selection.
 */
package com.talnetix.amparcat.ui.map

import android.graphics.Color
import android.location.Location
import android.util.Log
import androidx.core.graphics.ColorUtils
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.PlacesResponseData
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.widgets.PlaceTagsView
import com.talnetix.amparcat.utils.MapUtils
import com.talnetix.amparcat.utils.UIUtils

class MapPlaceManager {

    /**
     * Places cached while no map was set have no polygon, because createPolygon returns early on a
     * null map, so they get drawn here once a map arrives.
     */
    var googleMap: IAppMap? = null
        set(value) {
            field = value
            updatePlaces()
        }

    /**
     * Stays true while a response for the latest location is pending, because stale responses
     * return before resetting it.
     */
    var isLoadingPlaces = false
        private set

    companion object {
        private const val Tag = "MapPlaceManager"
        /**
         * Insertion order decides which place wins when polygons overlap; mPlaceMap below keeps
         * ids unique.
         */
        private val mPlaceList = mutableListOf<Place>()
        private val mPlaceMap = mutableMapOf<String, Place>()

        /**
         * Tolerance in metres passed to isLocationOnEdge when no polygon contains the position.
         */
        private const val PARKING_RANGE_METERS_OFFSET = 8

        private const val POLYGON_FILL_ALPHA = 85
        private const val POLYGON_STROKE_ALPHA = 85
        private const val POLYGON_STROKE_WIDTH_DP = 1

        /**
         * Tests each place's polygonCoordinates, not drawn map polygons, so it works without a map
         * and returns the first place in insertion order.
         */
        fun getPlaceAtPosition(position: LatLng): Place? {
            for (place in mPlaceList) {
                if (PolyUtil.containsLocation(position, place.polygonCoordinates, false)) {
                    return place
                }
            }

            return null
        }
    }

    private var lastLocation: Location? = null

    fun onPositionChanged(position: LatLng, callback: ((Boolean) -> Unit)? = null) {
        // The provider string only labels the Location; only its coordinates are used.
        val location = Location("manager")
        location.latitude = position.latitude
        location.longitude = position.longitude

        onPositionChanged(location, callback)
    }

    fun onPositionChanged(location: Location, callback: ((Boolean) -> Unit)? = null) {
        // With no previous load, or after a failed one, this always loads.
        val needsLoad = lastLocation?.let {
            // With placesLoadRadius 10 the threshold is 5000, so a move of 6000 metres from the
            // last load triggers a new one.
            val range = (SessionUtils.placesLoadRadius / 2 * 1000)
            it.distanceTo(location) > range
        } ?: true

        if (needsLoad) {
            loadPlaces(location, callback = callback)
        }
    }

    fun loadRemotePlaces(location: Location) {
        loadPlaces(location, true)
    }

    private fun loadPlaces(location: Location,
                           reset: Boolean = false,
                           callback: ((Boolean) -> Unit)? = null) {

        // Set before the request so that responses for earlier locations fail the equality check
        // in the callbacks.
        lastLocation = location
        isLoadingPlaces = true

        ApiHelper.getApi().getPlaces(location.latitude, location.longitude).enqueue(object : ApiCallback<BaseResponse<PlacesResponseData>>() {
            override fun success(data: BaseResponse<PlacesResponseData>?) {
                if (lastLocation == location) {
                    isLoadingPlaces = false
                    addPlaces(data?.data?.places ?: emptyList(), reset)
                    callback?.invoke(true)
                }
            }

            override fun failure(error: String?) {
                if (lastLocation == location) {
                    isLoadingPlaces = false
                    // Clearing it makes the next onPositionChanged reload whatever the distance.
                    lastLocation = null
                    // When reset is true, even a failed refresh empties the map and the cached
                    // places.
                    addPlaces(emptyList(), reset)
                    callback?.invoke(false)
                }
            }
        })
    }

    private fun updatePlaces() {
        // Already cached ids are not re-added to the list, and createPolygon skips ids that
        // already have a polygon, so only missing polygons get drawn.
        addPlaces(mPlaceList)
    }

    private fun addPlaces(places: List<Place>, clear: Boolean = false) {
        if(clear) {
            mPlacePolygonList.clear()
            mPlacePolygonMap.clear()
            mPlaceList.clear()
            mPlaceMap.clear()
            googleMap!!.clear()
            // Area colours are dropped too, so they are parsed again from the new data.
            mAreaPolygonColors.clear()
        }
        for (place in places) {
            addPlace(place)
        }
    }

    fun addPlace(place: Place?) {

        if (place == null) {
            return
        }

        // Runs before the duplicate check so a place cached before a map existed can still get its
        // polygon later.
        createPolygon(place)

        // For a duplicate id the first Place object is kept.
        if (mPlaceMap[place.id] == null) {
            mPlaceList.add(place)
            mPlaceMap[place.id] = place
        }
    }

    private val mAreaPolygonColors = mutableMapOf<String, Int>()
    private val mPlacePolygonList = mutableListOf<IAppPolygon>()
    private val mPlacePolygonMap = mutableMapOf<String, IAppPolygon>()
    private fun createPolygon(place: Place) {
        if (googleMap == null) {
            return
        }

        if (mPlacePolygonMap[place.id] != null) {
            return
        }

        val coordinates = MapUtils.decodePolylines(place.polygon)

        val builder = AppPolygonOptions().apply {
            addAllGoogle(coordinates)
        }

        val area = place.area
        // A place with no area gets no polygon, so polygon hit-testing and selection never reach
        // it.
        if (area == null) {
            return
        }

        // For hexColor FF0000 the parsed colour gets alpha 85 (0x55), giving 0x55FF0000; a parse
        // failure falls back to the resource colour, and either result is cached per area id.
        val color = mAreaPolygonColors.get(area.id) ?: run {
            var color: Int
            try {
                color = ColorUtils.setAlphaComponent(Color.parseColor("#${area.hexColor}"), POLYGON_FILL_ALPHA)
            } catch (t: Throwable) {
                color = UIUtils.getColor(R.color.zone_2_polygon_fill)
            }
            mAreaPolygonColors.put(area.id, color)

            color
        }

        builder.apply {
            strokeColor(ColorUtils.setAlphaComponent(color, POLYGON_STROKE_ALPHA))
            fillColor(color)
            strokeWidth(UIUtils.dpToPx(POLYGON_STROKE_WIDTH_DP.toFloat()).toFloat())
        }

        // If the map returns no polygon nothing is recorded, so a later call for this place tries
        // again.
        val polygon = googleMap!!.addPolygon(builder) ?: return
        // The tag lets recomputePlaceAtPosition and updatePolygonState recover the Place from the
        // polygon.
        polygon.setTag(place)
        mPlacePolygonList.add(polygon)
        mPlacePolygonMap[place.id] = polygon
    }

    /**
     * Returns the first match in drawing order.
     */
    fun getPolygonAtPosition(position: LatLng): IAppPolygon? {
        for (polygon in mPlacePolygonList) {
            if (polygon.containsLocation(position)) {
                return polygon;
            }
        }

        return null
    }

    private var mSelectedPolygon: IAppPolygon? = null
    /**
     * A containing polygon beats a nearby edge; a null position leaves the selection unchanged and
     * returns the current one.
     */
    fun recomputePlaceAtPosition(position: LatLng?): Place? {
        if (position != null) {

            val previousPolygon = mSelectedPolygon
            mSelectedPolygon = null

            /* Preselect polygon that contains the position */
            for (polygon in mPlacePolygonList) {

                if (polygon.containsLocation(position)) {
                    updatePolygonState(polygon, true)
                    mSelectedPolygon = polygon
                    break;
                }
            }

            if (mSelectedPolygon == null) {
                /* Preselect polygon that contains a border close to the position */
                for (polygon in mPlacePolygonList) {
                    if (polygon.isLocationOnEdge(position, PARKING_RANGE_METERS_OFFSET.toDouble())) {
                        updatePolygonState(polygon, true)
                        mSelectedPolygon = polygon
                        break
                    }
                }
            }

            // The previous polygon is restored only if it differs from the new one, so a repeated
            // hit keeps its highlight.
            if (previousPolygon != null && previousPolygon != mSelectedPolygon) {
                updatePolygonState(previousPolygon, false)
            }
        }

        return mSelectedPolygon?.getTag() as? Place
    }

    private fun updatePolygonState(polygon: IAppPolygon, selected: Boolean) {
        // Polygons whose tag is missing or not a Place are left as they are.
        if (polygon.getTag() == null) {
            return
        }
        val place = try {
            polygon.getTag() as Place
        } catch (e: Exception) {
            return
        }
        val area = place.area ?: return
        // The colour is missing only for a polygon dropped by a reset, which needs no restyling.
        val areaColor = mAreaPolygonColors.get(area.id) ?: return
        val fillColor =
                if (selected) UIUtils.getColor(R.color.selected_polygon_fill) else areaColor
        val strokeColor = if (selected) UIUtils.getColor(R.color.selected_polygon_stroke)
        else ColorUtils.setAlphaComponent(areaColor, POLYGON_STROKE_ALPHA)
        polygon.setFillColor(fillColor)
        polygon.setStrokeColor(strokeColor)
    }

    var selectedPlace: Place? = null
        set(value) {
            Log.d(Tag, "set selectedPlace: $value")
            field = value
            placeTagsView?.setConfig(field)
        }

    /**
     * Only later assignments of selectedPlace reach it; the current value is not pushed when it is
     * set.
     */
    var placeTagsView: PlaceTagsView? = null
}
