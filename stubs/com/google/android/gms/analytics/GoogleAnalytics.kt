// Stand-in for com.google.android.gms.analytics (Google Analytics v4, not served): trackers that keep the hits
// they are given in memory (no network).
package com.google.android.gms.analytics

import android.content.Context

class GoogleAnalytics private constructor() {
    fun newTracker(trackingId: String): Tracker = Tracker(trackingId)

    companion object {
        private val instance = GoogleAnalytics()

        @JvmStatic
        fun getInstance(context: Context): GoogleAnalytics = instance
    }
}

class Tracker(val trackingId: String) {
    var screenName: String? = null
        private set
    val hits = ArrayList<Map<String, String>>()

    fun setScreenName(name: String?) {
        screenName = name
    }

    /**
     * The library dispatches hits to Google Analytics; this stub only appends each to hits, adding
     * the current screen name as &cd.
     */
    fun send(params: Map<String, String>) {
        hits.add(HashMap(params).apply { screenName?.let { put("&cd", it) } })
    }
}

class HitBuilders {
    open class HitBuilder<T : HitBuilder<T>> {
        protected val params = HashMap<String, String>()
        fun build(): Map<String, String> = HashMap(params)
    }

    class ScreenViewBuilder : HitBuilder<ScreenViewBuilder>() {
        init { params["&t"] = "screenview" }
    }

    class EventBuilder : HitBuilder<EventBuilder>() {
        init { params["&t"] = "event" }
        fun setCategory(category: String?) = apply { category?.let { params["&ec"] = it } }
        fun setAction(action: String?) = apply { action?.let { params["&ea"] = it } }
        fun setLabel(label: String?) = apply { label?.let { params["&el"] = it } }
    }
}
