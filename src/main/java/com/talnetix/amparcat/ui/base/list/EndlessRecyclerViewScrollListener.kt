/*
 * Tracks RecyclerView scrolling to drive paged loading. Each onScrolled call reads the item count
 * and the last visible position from the layout manager, and calls onLoadMore with the next page
 * number once that position comes within visibleThreshold of the end. The fields currentPage,
 * previousTotalItemCount and loading carry state from one scroll event to the next. The loading
 * flag blocks further requests until the item count grows. resetState puts this state back to its
 * starting values.
 */
package com.talnetix.amparcat.ui.base.list

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class EndlessRecyclerViewScrollListener : RecyclerView.OnScrollListener {

    /**
     * Distance from the end, in positions, that triggers a load. The grid constructors multiply it
     * by the span count, so the default 5 with 3 spans becomes 15, which is five rows.
     */
    private var visibleThreshold = 5

    private var currentPage = 0

    private var previousTotalItemCount = 0

    /**
     * Starts true, so scrolling before the first data arrives requests nothing. It is cleared only
     * when the item count rises above previousTotalItemCount.
     */
    private var loading = true

    private val startingPageIndex = 0

    var mLayoutManager: RecyclerView.LayoutManager

    constructor(layoutManager: GridLayoutManager) {
        mLayoutManager = layoutManager
        visibleThreshold *= layoutManager.spanCount
    }

    constructor(layoutManager: StaggeredGridLayoutManager) {
        mLayoutManager = layoutManager
        visibleThreshold *= layoutManager.spanCount
    }

    constructor(layoutManager: LinearLayoutManager, visibleThreshold: Int = 5) {
        mLayoutManager = layoutManager
        this.visibleThreshold = visibleThreshold
    }

    /**
     * Returns the largest entry, since staggered grids report one last position per span. An empty
     * array returns 0.
     */
    fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {

        val totalItemCount = mLayoutManager.itemCount
        val lastVisibleItemPosition = when (mLayoutManager) {
            is StaggeredGridLayoutManager -> {
                val lastVisibleItemPositions =
                    (mLayoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
                getLastVisibleItem(lastVisibleItemPositions)
            }
            is GridLayoutManager -> (mLayoutManager as GridLayoutManager).findLastVisibleItemPosition()
            is LinearLayoutManager -> (mLayoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            else -> 0
        }

        // A smaller count means the list was replaced or cleared, so paging restarts. When the
        // list is empty, loading is set again so the next growth counts as the first load
        // finishing.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex
            previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) {
                loading = true
            }
        }

        // The item count grew while a request was pending, so that load has completed.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // With threshold 5, 40 items and last visible position 36, 36 + 5 > 40 triggers page 1
        // with a count of 40. No further load happens until the count exceeds 40.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++
            onLoadMore(currentPage, totalItemCount, view)
            loading = true
        }
    }

    fun resetState() {
        currentPage = this.startingPageIndex
        previousTotalItemCount = 0
        loading = true
    }

    /**
     * The first call receives page 1, because currentPage starts at 0 and is incremented before
     * the call.
     */
    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?)
}
