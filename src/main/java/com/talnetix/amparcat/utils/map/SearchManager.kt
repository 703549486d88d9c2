/*
 * Connects a FloatingSearchView to the place-search API and turns results into ParkingSuggestion
 * items. Query changes and gaining focus start a search that waits 300 ms and is dropped if a
 * newer query arrived. The shared searchText field holds the latest query. The delay, the location
 * callback's result and the API response are each checked against it, so stale results never reach
 * the view. setSearchResults swaps the list in and fades a "not found" card in or out through the
 * optional Handler. A tapped suggestion is logged to analytics and passed to onSuggestionSelected.
 */
package com.talnetix.amparcat.utils.map

import android.content.Context
import android.location.Location
import android.os.Handler
import android.util.Log
import androidx.cardview.widget.CardView
import com.arlib.floatingsearchview.FloatingSearchView
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion
import com.talnetix.amparcat.model.ParkingSuggestion
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.PlacesResponseData
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.utils.AnalyticsUtils
import com.talnetix.amparcat.utils.location.LocationUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchManager(
    val context: Context?,
    private val searchView: FloatingSearchView?,
    private val notFoundView: CardView?,
    private val handler: Handler? = null,
    val onSuggestionSelected: (suggestion: ParkingSuggestion) -> Unit,
) {

    private var searchText: String? = null

    init {
        searchView?.setOnQueryChangeListener { oldQuery, newQuery ->
            swapSuggestionsForQuery(newQuery)
        }

        searchView?.setOnSearchListener(object : FloatingSearchView.OnSearchListener {
            // The keyboard search action does nothing. Results come only from query changes and
            // focus.
            override fun onSearchAction(currentQuery: String?) {
            }

            override fun onSuggestionClicked(searchSuggestion: SearchSuggestion) {
                AnalyticsUtils.ParkingFlow.trackParkingEvent("tap Cautare Adresa")
                AnalyticsUtils.ParkingFlow.trackParkingEvent("button parcare din Search")
                // The cast assumes every suggestion in the view is a ParkingSuggestion, as
                // setSearchResults supplies. Any other type would throw ClassCastException.
                onSuggestionSelected.invoke(searchSuggestion as ParkingSuggestion)
            }
        })

        searchView?.setOnFocusChangeListener(object : FloatingSearchView.OnFocusChangeListener {
            override fun onFocus() {
                // Focusing runs an empty query. That ends in an empty list, which schedules the
                // not-found card.
                swapSuggestionsForQuery("")
                AnalyticsUtils.ParkingFlow.trackParkingEvent("button Search")
                AnalyticsUtils.screenTrackingAnalytics("Cautare")

            }

            override fun onFocusCleared() {
                hideNoSearchResultsFound()
            }
        })
    }

    fun swapSuggestionsForQuery(query: String?) {
        Log.d(
            Tag,
            "swapSuggestionsForQuery query=$query"
        )
        searchText = query
        // Debounce example: typing "par" and then "park" within 300 ms makes the first coroutine
        // see searchText "park", so it exits, and only "park" is searched.
        GlobalScope.launch {
            delay(300)
            // skip the search if the query changed in the meantime
            if (searchText != query) return@launch
            LocationUtils.getLastKnownLocation(context) { location ->
                if (query == null || query.length < 3) {
                    setSearchResults(arrayListOf())
                    return@getLastKnownLocation
                }
                // With no known location, the search is sent with coordinates 0.0, 0.0.
                ApiHelper.getApi().searchPlaces(
                    location?.latitude ?: 0.0,
                    location?.longitude ?: 0.0,
                    query
                ).enqueue(object : ApiCallback<BaseResponse<PlacesResponseData>>() {
                    override fun success(response: BaseResponse<PlacesResponseData>?) {
                        if (searchText != query) return
                        val searchResults = java.util.ArrayList<ParkingSuggestion>()
                        response?.data?.places?.let { places ->
                            val currentCity = SessionUtils.getCityForLocation(location)
                            Log.d(
                                Tag,
                                "swapSuggestionsForQuery received=" + places.size + " places"
                            )
                            for (place in places) {
                                val loc = Location(place.name)
                                loc.latitude = place.centerLatitude
                                loc.longitude = place.centerLongitude
                                searchResults.add(
                                    ParkingSuggestion(
                                        place.name,
                                        loc,
                                        place.areaName,
                                        place
                                    ).apply {
                                        // Marks the place as in the user's city when its area's
                                        // city id equals the city found for the location. This is
                                        // also true when both ids are null.
                                        inCurrentCity = place.area?.city?.id == currentCity?.id
                                    }
                                )
                            }
                        }
                        setSearchResults(searchResults)
                    }

                    override fun failure(error: String) {
                        // The base failure handling runs first. A stale failure is then ignored,
                        // and a current one clears the list.
                        super.failure(error)
                        if (searchText != query) return
                        setSearchResults(arrayListOf())
                    }
                })
            }
        }
    }

    fun setSearchResults(suggestions: List<ParkingSuggestion>) {
        Log.d(
            Tag,
            "setSearchResults received=" + suggestions.size + " places"
        )
        // Any exception from updating the views is printed and swallowed, so the caller never sees
        // it.
        try {
            if (suggestions.isEmpty()) {
                showNoSearchResultsFound()
            } else {
                hideNoSearchResultsFound()
            }
            searchView?.swapSuggestions(suggestions)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun showNoSearchResultsFound() {
        Log.d(
            Tag,
            "showNoSearchResultsFound"
        )
        // An already fully visible card is left alone, so repeated empty results don't queue
        // another fade-in.
        if (notFoundView?.alpha == 1f) {
            return
        }
        // Fades in over 500 ms after a 150 ms delay. Without a handler, the card never appears.
        handler?.postDelayed({
            notFoundView
                ?.animate()
                ?.alpha(1f)
                ?.setDuration(SEARCH_NOT_FOUND_VIEW_FADE_IN_ANIMATION.toLong())

        }, SEARCH_NOT_FOUND_VIEW_DELAY.toLong())
    }

    fun hideNoSearchResultsFound() {
        Log.d(
            Tag,
            "hideNoSearchResultsFound"
        )
        // Removes every pending runnable on this handler, including a queued fade-in. This stops a
        // card scheduled before the results arrived from appearing afterwards.
        handler?.removeCallbacksAndMessages(null)
        // Fades out over 150 ms unless the alpha is already 0.
        if (notFoundView?.alpha != 0f) {
            notFoundView?.animate()
                ?.alpha(0f)
                ?.setDuration(SEARCH_NOT_FOUND_VIEW_FADE_OUT_ANIMATION.toLong())
        }
    }

    companion object {
        private const val Tag = "SearchManager"
        private const val SEARCH_NOT_FOUND_VIEW_DELAY = 150
        private const val SEARCH_NOT_FOUND_VIEW_FADE_OUT_ANIMATION = 150
        private const val SEARCH_NOT_FOUND_VIEW_FADE_IN_ANIMATION = 500
    }
}
