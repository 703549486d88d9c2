/*
 * Draws parking places as coloured polygons on a GoogleMap, loads them from the places API around
 * a location, and finds the place a position lies in or near. The place list and its id map live
 * in the companion, so they are shared by every instance and by the static getPlaceAtPosition.
 * Drawn polygons, the selection and the area colours belong to each instance. Position changes
 * start a load only after a move of more than half the load radius, and only the latest request's
 * answer is applied. recomputePlaceAtPosition draws the chosen polygon in the selection colours
 * and restores the colours of the one chosen before.
 */
package com.talnetix.amparcat.utils.map

import android.graphics.Color
import android.location.Location

import androidx.core.graphics.ColorUtils

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.PolyUtil
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.PlacesResponseData
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.widgets.PlaceTagsView
import com.talnetix.amparcat.utils.MapUtils
import com.talnetix.amparcat.utils.SessionUtils
import com.talnetix.amparcat.utils.UIUtils

class MapPlaceManager {

    companion object {
        /**
         * Tolerance, in metres, for a position just outside a polygon to still select it.
         */
        private val PARKING_RANGE_METERS_OFFSET = 8
        /**
         * Alpha values on the 0–255 scale. Stroke and fill use the same alpha, and
         * setAlphaComponent replaces the alpha, so an unselected polygon's stroke equals its fill
         * colour.
         */
        private val POLYGON_STROKE_ALPHA = 85
        private val POLYGON_FILL_ALPHA = 85
        private val POLYGON_STROKE_WIDTH_DP = 1

        /**
         * Insertion order here decides which place wins when polygons overlap.
         */
        private val mPlaceList = ArrayList<Place>()
        private val mPlaceMap = HashMap<String, Place>()


        /**
         * Returns the first listed place whose outline contains the position. Non-geodesic means
         * edges are taken as straight lines on the Mercator projection. An empty list gives null.
         */
        fun getPlaceAtPosition(position: LatLng) : Place? {
            val count = mPlaceList.size
            if (count > 0) {
                var index = 0
                while (true) {
                    val place = mPlaceList[index]
                    val contains = PolyUtil.containsLocation(position, place.polygonCoordinates, false)
                    if (contains) {
                        return place
                    }
                    index++
                    if (index >= count) {
                        break
                    }
                }
            }
            return null
        }
    }

    /**
     * The polygon currently drawn in the selection colours, or null.
     */
    private var mSelectedPolygon: Polygon? = null

    /**
     * Area id to fill colour, so every place of one area shares a colour and its hex value is
     * parsed once.
     */
    private val mAreaPolygonColors = HashMap<String, Int>()

    private val mPlacePolygonList = ArrayList<Polygon>()
    private val mPlacePolygonMap = HashMap<String, Polygon>()

    var placeTagsView: PlaceTagsView? = null

    /**
     * Assigning a map draws the already known places onto it; places whose id already has a
     * polygon are skipped by createPolygon.
     */
    var googleMap: GoogleMap? = null
        set(value) {
            field = value
            updatePlaces()
        }

    /**
     * The tags view is updated on every assignment, null included.
     */
    var selectedPlace: Place? = null
        set(value) {
            field = value
            placeTagsView?.setConfig(value)
        }

    var isLoadingPlaces = false
        private set
    private var lastLocation: Location? = null

    fun onPositionChanged(position: LatLng, callback: ((Boolean) -> Unit)? = null) {
        val location = Location("manager")
        location.latitude = position.latitude
        location.longitude = position.longitude
        onPositionChanged(location, callback)
    }

    /**
     * Example: with a load radius of 4, a move of 2000 m or less from the last requested location
     * is ignored, and the callback is not called. With no last location, for example after a
     * failure, it always loads.
     */
    fun onPositionChanged(location: Location, callback: ((Boolean) -> Unit)? = null) {
        if(lastLocation != null) {
            val distance = lastLocation!!.distanceTo(location)
            if (distance <= SessionUtils.getPlacesLoadRadius() / 2 * 1000) {
                return
            }
        }
        loadPlaces(location, false, callback)
    }

    fun loadRemotePlaces(location: Location) {
        loadPlaces(location, true)
    }

    /**
     * lastLocation is set before the request, so only the answer for the last requested location
     * is applied; isLoadingPlaces stays true until that answer comes.
     */
    private fun loadPlaces(location: Location, reset: Boolean = false, callback: ((Boolean) -> Unit)? = null) {
        lastLocation = location

        isLoadingPlaces = true
        ApiHelper.getApi().getPlaces(location.latitude, location.longitude).enqueue(object : ApiCallback<BaseResponse<PlacesResponseData>>() {
            override fun success(data: BaseResponse<PlacesResponseData>?) {
                if (lastLocation != location) {
                    return
                }
                isLoadingPlaces = false
                addPlaces(data?.data?.places ?: emptyList(), reset)
                callback?.invoke(true)
            }

            override fun failure(error: String?) {
                if (lastLocation != location) {
                    return
                }
                isLoadingPlaces = false
                // Clearing lastLocation makes the next position change load without the distance
                // check.
                lastLocation = null
                // With reset, a failure still wipes all places and polygons.
                addPlaces(emptyList(), reset)
                callback?.invoke(false)
            }
        })
    }


    private fun updatePlaces() {
        addPlaces(mPlaceList)
    }

    /**
     * Reset clears both place collections, the drawn polygons (googleMap.clear removes every
     * overlay), the selection and the colour cache before adding. Without reset, the new places
     * are merged and ids already known keep their first Place.
     */
    private fun addPlaces(places: List<Place>, reset: Boolean = false) {
        if (reset) {
            mPlacePolygonList.clear()
            mPlacePolygonMap.clear()
            mPlaceList.clear()
            mPlaceMap.clear()
            mSelectedPolygon = null

            googleMap!!.clear()
            mAreaPolygonColors.clear()
        }
        if (places.isNotEmpty()) {
            for (place in places) {
                addPlace(place)
            }
        }
    }

    /**
     * The polygon is attempted even for a known id, so a place recorded while no map was set is
     * drawn once a map arrives.
     */
    fun addPlace(place: Place?) {
        if (place == null) {
            return
        }
        createPolygon(place)

        if (mPlaceMap[place.id] == null) {
            mPlaceList.add(place)
            mPlaceMap[place.id] = place
        }

    }

    /**
     * Without a map nothing is drawn, but addPlace still records the place, so a later map
     * assignment draws it.
     */
    private fun createPolygon(place: Place) {
        if (googleMap == null) {
            return
        }
        if (mPlacePolygonMap[place.id] != null) {
            return
        }

        val coordinates = MapUtils.decodePolylines(place.polygon)
        val polygonOptions = PolygonOptions()

        polygonOptions.addAll(coordinates)

        // A place without an area is left undrawn and out of the polygon map, so a later call
        // tries again.
        val placeArea = place.area ?: return


        var fillColor = mAreaPolygonColors[placeArea.id]

        if (fillColor == null) {
            try {
                // The area's hexColor is read without a leading '#'; any parse failure falls back
                // to the resource colour, which is then cached for that area too.
                fillColor = ColorUtils.setAlphaComponent(Color.parseColor("#" + placeArea.hexColor), POLYGON_FILL_ALPHA)
            } catch (exception: Throwable) {
                fillColor = UIUtils.getColor(R.color.zone_2_polygon_fill)
            }

            mAreaPolygonColors[placeArea.id] = fillColor
        }

        val strokeColor = ColorUtils.setAlphaComponent(fillColor, POLYGON_STROKE_ALPHA)

        polygonOptions.strokeColor(strokeColor)
        polygonOptions.fillColor(fillColor)
        polygonOptions.strokeWidth(UIUtils.dpToPx(POLYGON_STROKE_WIDTH_DP.toFloat()))
        val polygon = googleMap!!.addPolygon(polygonOptions)
        polygon.tag = place
        mPlacePolygonList.add(polygon)
        mPlacePolygonMap[place.id] = polygon
    }

    /**
     * Searches only drawn polygons, in drawing order, returning the first that contains the
     * position, or null.
     */
    fun getPolygonAtPosition(position: LatLng): Polygon? {
        var count = mPlacePolygonList.size

        if (count > 0) {
            var index = 0
            while (true) {
                val polygon = mPlacePolygonList[index]
                val contains = PolyUtil.containsLocation(position, polygon.points, false)
                if (contains) {
                    return polygon
                }
                index++
                if (index >= count) {
                    break
                }
            }
        }

        return null
    }

    /**
     * First looks for a polygon containing the position, then for one whose edge is within
     * PARKING_RANGE_METERS_OFFSET metres. A found polygon is highlighted and becomes the
     * selection; otherwise the selection becomes null. A null position leaves the selection as it
     * is and returns its place.
     */
    fun recomputePlaceAtPosition(position: LatLng?): Place? {
        if (position != null) {

            val selectedPolygon = mSelectedPolygon
            mSelectedPolygon = null

            // first try to precisely locate polygon that the marker was moved to
            var containsPolygon: Polygon? = null
            var count = mPlacePolygonList.size
            if (count > 0) {
                var index = 0
                while (true) {
                    val polygon = mPlacePolygonList[index]
                    val contains = PolyUtil.containsLocation(position, polygon.points, false)
                    if (contains) {
                        containsPolygon = polygon
                        break
                    }
                    index++
                    if (index >= count) {
                        break
                    }
                }
            }

            if (containsPolygon != null) {
                // we found a polygon the marker is on
                updatePolygonState(containsPolygon, true)
                mSelectedPolygon = containsPolygon
            } else {
                // find the polygon whose edge is within PARKING_RANGE_METERS_OFFSET meters of the marker
                count = mPlacePolygonList.size
                if (count > 0) {
                    var index = 0
                    while (true) {
                        val polygon = mPlacePolygonList[index]
                        val isOnEdge = PolyUtil.isLocationOnEdge(position, polygon.points, false, PARKING_RANGE_METERS_OFFSET.toDouble())
                        if (isOnEdge) {
                            containsPolygon = polygon
                            break
                        }
                        index++
                        if (index >= count) {
                            break
                        }
                    }
                }
                if (containsPolygon != null) {
                    // we found a polygon near enough to be "selected"
                    updatePolygonState(containsPolygon, true)
                    mSelectedPolygon = containsPolygon
                }
            }

            // reset the previously selected polygon if it is no longer the selected one
            if (selectedPolygon != null && selectedPolygon !== mSelectedPolygon) {
                updatePolygonState(selectedPolygon, false)
            }
        }

        return mSelectedPolygon?.tag as? Place
    }

    /**
     * Leaves the polygon unchanged if its tag is not a Place, or if the place has no area or its
     * area has no cached colour. Active uses the selection resource colours; inactive restores the
     * cached fill and its stroke alpha.
     */
    private fun updatePolygonState(polygon: Polygon, active: Boolean) {
        if (polygon.tag == null) {
            return
        }
        val place = try {
            polygon.tag as Place? ?: return
        } catch (e: Exception) {
            return
        }
        val area = place.area ?: return
        val defaultColor = mAreaPolygonColors[area.id] ?: return
        val fillColor: Int
        val strokeColor: Int

        if (!active) {
            fillColor = defaultColor
        } else {
            fillColor = UIUtils.getColor(R.color.selected_polygon_fill)
        }

        if (!active) {
            strokeColor = ColorUtils.setAlphaComponent(defaultColor, POLYGON_STROKE_ALPHA)
        } else {
            strokeColor = UIUtils.getColor(R.color.selected_polygon_stroke)
        }

        polygon.fillColor = fillColor
        polygon.strokeColor = strokeColor

    }

}
