/*
 * Combines the parking and subscription history pagers into one load call. The subscriptions
 * request starts only after the parkings page completes, and the caller receives both pages in a
 * single list.
 */
package com.talnetix.amparcat.ui.history

class HistoryDataSource {
    private val parkings = ParkingsHistoryDataSource()
    private val subscriptions = SubscriptionsHistoryDataSource()

    fun loadMore(reset: Boolean = false, completion: (List<HistoryData>) -> Unit) {
        // Both sources get the same reset flag, so their cursors are cleared together.
        parkings.loadMore(reset) { parkings ->
            subscriptions.loadMore(reset) { subscriptions ->
                completion(merge(parkings, subscriptions))
            }
        }
    }

    /**
     * Parkings come first and subscriptions after them. Nothing is sorted here.
     */
    internal fun merge(data1: List<HistoryData>, data2: List<HistoryData>): ArrayList<HistoryData> {
        val mergedList = ArrayList<HistoryData>(data1.size + data2.size)
        mergedList.addAll(data1)
        mergedList.addAll(data2)
        return mergedList
    }

    private fun mergeAndSort(data1: List<HistoryData>, data2: List<HistoryData>): List<HistoryData> {
        val mergedList = merge(data1, data2)
        if (mergedList.size > 1)
            // Newest start first. This is by startDate in seconds, and items with no date count as
            // 0, so they sort last.
            mergedList.sortByDescending { it.startDate }
        return mergedList
    }
}
