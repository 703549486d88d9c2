/*
 * Pages history backwards in time, each page ending one second before the oldest start seen so
 * far. Subclasses supply the fetch. The shared cursor lastLoadedDate is cleared by reset and taken
 * from the last item of each non-empty page, so it only moves back if pages arrive newest first.
 */
package com.talnetix.amparcat.ui.history

import android.util.Log

import com.talnetix.amparcat.utils.adding

import java.util.Date

abstract class BaseHistoryDataSource {
    private var lastLoadedDate: Date? = null

    protected abstract fun loadMore(fromDate: Date?, untilDate: Date?, completion: (List<HistoryData>) -> Unit)

    fun loadMore(reset: Boolean = false, completion: (List<HistoryData>) -> Unit) {
        if (reset) lastLoadedDate = null
        Log.d("BaseHistoryDataSource", "loadMore lastLoadedDate=$lastLoadedDate")
        // Before any page, or after a reset, the upper bound is now plus 31104000000 ms (360
        // days), so scheduled items are included. Later pages stop 1000 ms before the cursor, so
        // the last item already shown is not fetched again.
        loadMore(null, lastLoadedDate?.adding(-1000) ?: Date().adding(31104000000 /*360 days*/)) { r ->
            if (r.isNotEmpty()) {
                val lastStartDate = r.lastOrNull()?.startDate
                Log.d("BaseHistoryDataSource", "loadMore result lastStartDate=$lastStartDate")
                if (lastStartDate != null) {
                    // startDate is in seconds, so it is multiplied by 1000 for Date.
                    lastLoadedDate = Date(lastStartDate * 1000)
                }
            }
            completion(r)
        }
    }
}
