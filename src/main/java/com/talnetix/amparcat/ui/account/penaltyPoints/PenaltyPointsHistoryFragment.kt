/*
 * Shows a paged list of the user's penalty point history and lets the user expand an entry or
 * delete its penalty points. Pages of LOADING_LIMIT entries are requested with the adapter's
 * current item count as the offset. The first page loads when the view is created, and each later
 * page loads when scrolling stops on the last row. Responses are appended to the shared items
 * list, which is handed back to the adapter. The loading flag allows only one request at a time,
 * and requestId makes callbacks of superseded requests return without acting. A successful delete
 * clears the list and reloads it from the start.
 */
package com.talnetix.amparcat.ui.account.penaltyPoints

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentPenaltyPointsHistoryBinding
import com.talnetix.amparcat.model.PenaltyPointHistoryItem
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.PenaltyPointsHistoryData
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.BaseBindingFragment

class PenaltyPointsHistoryFragment : BaseBindingFragment<FragmentPenaltyPointsHistoryBinding>(titleResId = R.string.penalties_history),
    PenaltyPointsHistoryAdapter.Listener {

    private var adapter: PenaltyPointsHistoryAdapter? = null

    /**
     * True while a page request is in flight, so loadHistory returns at once until success,
     * failure or a delete resets it.
     */
    private var loading = false

    /**
     * Counter bumped on each load; a callback whose captured number no longer matches belongs to a
     * superseded request and is ignored.
     */
    private var requestId = 0

    /**
     * Every loaded entry in page order; the adapter receives this same list each time updateUI
     * runs.
     */
    private val items = ArrayList<PenaltyPointHistoryItem>()

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentPenaltyPointsHistoryBinding {
        return FragmentPenaltyPointsHistoryBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears every entry from the options menu while this screen is shown.
        menu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = PenaltyPointsHistoryAdapter(this)
        binding?.list?.layoutManager = LinearLayoutManager(context)
        binding?.list?.adapter = adapter
        binding?.list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Checks only once scrolling has settled, so a single fling triggers at most one
                // page check.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val lastPos = lastVisibleItemPosition
                val firstPos = currentItem
                Log.d(TAG, "onScrollStateChanged lastPos=$lastPos, firstPos=$firstPos, itemCount=${adapter!!.itemCount}")
                // Reaching the last item loads the next page
                if (lastPos == adapter!!.itemCount - 1) {
                    loadHistory()
                }
            }
        })
        loadHistory()
    }

    /**
     * Both positions fall back to 0 when the binding or layout manager is missing.
     */
    private val currentItem: Int
        get() = (binding?.list?.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition() ?: 0

    private val lastVisibleItemPosition: Int
        get() {
            return (binding?.list?.layoutManager as LinearLayoutManager?)?.findLastVisibleItemPosition() ?: 0
        }

    private fun loadHistory() {
        if (loading) return
        loading = true
        val request = ++requestId
        // The adapter's row count doubles as the paging offset; at 0 the full-screen spinner
        // replaces the list.
        val offset = adapter?.itemCount ?: 0
        if (offset == 0) {
            showLoading(true)
        }
        ApiHelper.getApi().getPenaltyPointsHistory(
            offset,
            LOADING_LIMIT
        ).enqueue(object : ApiCallback<BaseResponse<PenaltyPointsHistoryData?>?>() {
            override fun success(data: BaseResponse<PenaltyPointsHistoryData?>?) {
                if (request != requestId) return
                loading = false
                showLoading(false)
                Log.d("ParkingSubscriptions", "loadTransactions onSuccess ")
                if (data != null &&
                    data.data != null) {
                    // Appends the page rather than replacing the list, so earlier pages stay
                    // visible; a null body or null data adds nothing but still refreshes the
                    // adapter.
                    items.addAll(data.data!!.items)
                }
                updateUI()
            }

            override fun failure(error: String) {
                if (request != requestId) return
                super.failure(error)
                showLoading(false)
                loading = false
            }
        })
    }

    private fun updateUI(){
        adapter?.items = items
    }

    private fun showLoading(show: Boolean) {
        binding?.list?.visibility = if (show) View.GONE else View.VISIBLE
        binding?.loadingView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onItemSelected(item: PenaltyPointHistoryItem) {
        // Toggles expansion: tapping the expanded entry collapses it, and tapping any other entry
        // makes it the single expanded one.
        adapter?.expandedId = if (adapter?.expandedId != item.id) item.id else null;
    }

    override fun onPressDelete(item: PenaltyPointHistoryItem) {
        // Entries without an attached penalty point are ignored, and no request is sent.
        val id = item.penalty_point?.id ?: return
        showLoading(true)
        SessionUtils.deletePenaltyPoints(id, object : ApiCallback<BaseResponse<BaseData>>() {
            override fun success(data: BaseResponse<BaseData>) {
                // After a delete the list is rebuilt from the first page, and loading is cleared
                // so the reload is not blocked by an unfinished page request.
                items.clear()
                updateUI()
                loading = false
                loadHistory()
            }

            override fun failure(error: String) {
                super.failure(error)
                showLoading(false)
            }
        })
    }

    companion object {
        private const val TAG = "PenaltyPointsHistoryFragment"

        /**
         * Page size sent with each history request.
         */
        const val LOADING_LIMIT = 20
    }
}
