/*
 * Shows the user's parking history in a paged RecyclerView and lets them export a report of it.
 * getParkingHistory is the single loading path, triggered on view creation, pull-to-refresh,
 * scrolling to the end and bus events. It guards against overlapping requests with
 * isLoadingParkings and hands the results to the adapter, which either replaces its rows or
 * appends to them. updateUI derives the empty view, the progress bar and the export menu state
 * from that flag and the adapter's item count. Export calls createReport, and the exporting flag
 * hides the export action until the callback returns.
 */
package com.talnetix.amparcat.ui.history

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.otto.Subscribe
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentParkingHistoryV2Binding
import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.events.ActiveParkingUpdatedEvent
import com.talnetix.amparcat.model.events.AppUserUpdatedEvent
import com.talnetix.amparcat.model.events.HistoryUpdatedEvent
import com.talnetix.amparcat.model.events.UpdateHistoryEvent
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.ExportReportResponseData
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.home.HomeActivity
import com.talnetix.amparcat.ui.parking.ParkingFragmentHelper
import com.talnetix.amparcat.utils.AnalyticsUtils
import com.talnetix.amparcat.utils.BusHelper
import com.talnetix.amparcat.utils.LogUtils
import com.talnetix.amparcat.utils.UrlUtils

import java.util.Calendar

/**
 * Registered as the adapter's Listener, so extend taps on history rows arrive in onHistoryExtend.
 */
class ParkingHistoryFragmentV2 :
    BaseBindingFragment<FragmentParkingHistoryV2Binding>(R.string.title_parking_history, null, R.menu.menu_history),
    HistoryRecyclerAdapter.Listener {
    companion object {
        private val TAG = LogUtils.makeLogTag(ParkingHistoryFragmentV2::class.java)
    }

    private val dataSource = HistoryDataSource()
    internal var mParkingHistoryAdapter: HistoryRecyclerAdapter? = null
    /**
     * Set before each load and cleared in the load callback, so scroll, refresh and bus triggers
     * never start a second concurrent request.
     */
    internal var isLoadingParkings = false
    /**
     * Completion time of the last load in milliseconds; the scroll listener ignores end-of-list
     * events within 200 ms of it.
     */
    internal var updateItemsTimestamp = 0L
    /**
     * Raised when the extend flow leaves this screen and consumed on the next onResume, so row
     * details are reloaded once on return.
     */
    private var pendingUpdate = false
    private var exporting = false

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentParkingHistoryV2Binding {
        return FragmentParkingHistoryV2Binding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context

        setUpContentLV(context)
        // The first page is requested without reset, so the adapter appends to its initially empty
        // list.
        getParkingHistory(shouldCheckPayment = false)

        binding?.emptyViewContainer?.apply {
            ehBtParkNow.isVisible = false
            ehBtParkNow.setOnClickListener {
                onParkNowClicked()
            }
        }

        binding?.swipeRefresh?.setOnRefreshListener {
            // A refused call would never run onDone, so the spinner is stopped here or it would
            // keep spinning.
            if (isLoadingParkings) {
                binding?.swipeRefresh?.isRefreshing = false
                return@setOnRefreshListener
            }
            // Reset replaces the adapter's rows instead of appending; onDone stops the spinner
            // only after the new rows are in.
            getParkingHistory(shouldCheckPayment = false, reset = true, onDone = {
                binding?.apply {
                    swipeRefresh.isRefreshing = false
                }
            })
        }
        updateLanguage()
    }

    override fun onResume() {
        super.onResume()

        Log.d(TAG, "onResume")
        updateExportButton()
        if (pendingUpdate) {
            pendingUpdate = false
            // Reloads details of the rows already shown instead of fetching the list again.
            mParkingHistoryAdapter?.reloadParkingDetails()
        }
    }

    fun updateLanguage() {
        binding?.apply {
            emptyViewContainer.ehTvEmptyHistoryTitle.setText(R.string.empty_history_title)
            emptyViewContainer.ehTvEmptyHistorySubtitle.setText(R.string.empty_history_subtitle)
            emptyViewContainer.ehBtParkNow.setText(R.string.park_now)
        }
        // The adapter needs a Context to re-resolve its strings; when detached, only the
        // empty-view texts are refreshed.
        context?.let { mParkingHistoryAdapter?.updateLanguage(it) }
        setupToolbarTitle()
    }

    override fun onResumeActivity() {
        super.onResumeActivity()

        Log.d(TAG, "onResumeActivity")
    }

    private fun onParkNowClicked() {
        val activity = activity as HomeActivity?
        activity!!.goToHomeFragment()
    }

    @Subscribe
    fun updateParkingHistory(event: UpdateHistoryEvent) {
        Log.d(TAG, "updateParkingHistory")
        // A full reload; the event decides whether the active parking is compared before and after
        // the load.
        getParkingHistory(shouldCheckPayment = event.isShouldCheckPayment, reset = true)
    }

    @Subscribe
    fun onActiveParkingChanged(event: ActiveParkingUpdatedEvent) {
        // Events arriving while the fragment is paused are dropped, not queued.
        if (!isResumed) return
        Log.d(TAG, "onActiveParkingChanged")
        getParkingHistory(shouldCheckPayment = false, reset = true)
    }

    @Subscribe
    fun onAppUserUpdated(event: AppUserUpdatedEvent?) {
        if (!isResumed) return
        Log.d(TAG, "onAppUserUpdated")
        // Rebinds every row so user-dependent content reflects the updated user.
        mParkingHistoryAdapter?.notifyDataSetChanged()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Screen tracking fires only when the page is both shown to the user and resumed.
        if (isVisibleToUser && isResumed) {
            AnalyticsUtils.screenTrackingAnalytics("Istoric")
        }
    }

    private fun setUpContentLV(context: Context) {
        binding?.apply {
            historyListView.layoutManager = LinearLayoutManager(context)
            binding?.historyListView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Proceeds only when the last item is visible: with 20 items, a last visible
                    // position of 19 loads more, while 18 returns.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager

                    //not at the end of the viewport
                    if (layoutManager.findLastVisibleItemPosition() < layoutManager.itemCount - 1) return

                    //workaround for infinite loading
                    if (Calendar.getInstance().timeInMillis - updateItemsTimestamp < 200.toLong()) {
                        Log.d(TAG, "onScroll end reached. infinite loading prevented")
                        return
                    }
                    // Requests the next page and appends it to the list.
                    getParkingHistory(shouldCheckPayment = false, reset = false)
                }
            })
        }
        // The scroll listener reads mParkingHistoryAdapter only when it fires, so creating the
        // adapter after attaching the listener is fine.
        mParkingHistoryAdapter = HistoryRecyclerAdapter(context)
        mParkingHistoryAdapter?.listener = this@ParkingHistoryFragmentV2
        binding?.historyListView?.adapter = mParkingHistoryAdapter
    }

    private fun getParkingHistory(shouldCheckPayment: Boolean, reset: Boolean = false, onDone: (() -> Unit)? = null) {
        // A refused call does not invoke onDone, so callers must handle that themselves.
        if (isLoadingParkings) {
            Log.e(TAG, "getParkingHistory an api call is already in progress")
            return
        }
        Log.d(TAG, "getParkingHistory shouldCheckPayment=$shouldCheckPayment")
        isLoadingParkings = true
        updateUI()

        // Snapshot taken before the request so the callback can tell whether a parking was started
        // or extended.
        val previousActiveParking = if (shouldCheckPayment) {
            SessionUtils.getParking().activeParking
        } else {
            null
        }
        dataSource.loadMore(reset = reset) { newItems ->
            if (newItems.isNotEmpty()) {
                // Posted only when the page brought new items.
                BusHelper.getBus().post(HistoryUpdatedEvent())
            }
            if (shouldCheckPayment) {
                val activeParking = SessionUtils.getParking().activeParking
                // With no prior parking, any active one now counts as success; otherwise an active
                // parking whose endDate changed counts, e.g. an extension moving the end by an
                // hour.
                if (previousActiveParking == null) {
                    if (activeParking != null) {
                        AnalyticsUtils.ParkingFlow.trackParkingEvent("Parcare cu Success")
                    }
                } else if (activeParking != null && previousActiveParking.endDate != activeParking.endDate) {
                    AnalyticsUtils.ParkingFlow.trackParkingEvent("Parcare cu Success")
                }
            }
            // Stamped before the flag clears so the scroll event caused by inserting these rows
            // falls inside the 200 ms window.
            updateItemsTimestamp = Calendar.getInstance().timeInMillis
            isLoadingParkings = false
            // If the fragment is detached the page is dropped, but the loading flag is still
            // cleared.
            context?.let { ctx ->
                mParkingHistoryAdapter?.addItems(ctx, newItems, reset)
            }
            updateUI()
            onDone?.invoke()
        }
    }

    internal fun updateUI() {
        val itemCount = mParkingHistoryAdapter?.itemCount ?: 0
        binding?.apply {
            // The empty view shows only after a load finishes with no rows; the progress bar shows
            // only while the list is empty, so paging keeps existing rows without a spinner.
            emptyViewContainer.root.isVisible = !isLoadingParkings && itemCount <= 0
            loadingProgressBar.isVisible = isLoadingParkings && itemCount == 0
        }
        updateExportButton()
    }

    override fun onHistoryExtend(parking: Parking) {
        pendingUpdate = true
        ParkingFragmentHelper.handleExtend(activity, parking)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Runs again after each invalidateOptionsMenu, so visibility follows the current email,
        // item count and export state.
        menu.findItem(R.id.action_export_report).isVisible = exportButtonShouldBeVisible()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_export_report) {
            export()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setExporting(newValue: Boolean) {
        exporting = newValue
        binding?.apply {
            // While a report is pending the FAB is disabled and the loading view covers the
            // screen.
            fabExport.isEnabled = !newValue
            loadingView.isVisible = newValue
        }
        updateExportButton()
    }

    private fun export() {
        // Repeated taps during a pending request are ignored.
        if (exporting) return
        setExporting(true)
        ApiHelper.getApi().createReport().enqueue(object : ApiCallback<BaseResponse<ExportReportResponseData>>() {
            override fun success(data: BaseResponse<ExportReportResponseData>) {
                setExporting(false)
                // A URL in the response opens the PDF; without one, only a confirmation message is
                // shown.
                if (null != data.data?.url) {
                    UrlUtils.openPdf(activity, data.data?.url)
                } else {
                    // When the fragment is detached, `return` exits the callback and no dialog is
                    // built.
                    AlertDialog.Builder(context ?: return)
                        .setMessage(R.string.history_export_success_message)
                        .setPositiveButton(R.string.ok, null)
                        .show()
                }
            }

            override fun failure(error: String) {
                setExporting(false)
                AlertDialog.Builder(context ?: return)
                    .setMessage(error)
                    .setPositiveButton(R.string.ok, null)
                    .show()
            }
        })
    }

    private fun updateExportButton() {
        // The FAB is hidden every time; export is offered only through the options menu refreshed
        // on the next line.
        binding?.fabExport?.isVisible = false
        activity?.invalidateOptionsMenu()
    }

    private fun exportButtonShouldBeVisible(): Boolean {
        if (exporting) {
            return false
        }
        var hasEmail = false
        val email = SessionUtils.appUser?.email
        if (null != email) {
            // Trimming every char up to a space treats a blank value such as "  " as no email,
            // which hides export.
            hasEmail = email.trim { it <= ' ' }.isNotEmpty()
        }
        var hasItems = false
        mParkingHistoryAdapter?.let {
            if (it.itemCount > 0) {
                hasItems = true
            }
        }
        return hasEmail && hasItems
    }

    /**
     * Left empty, so updateLanguage changes no toolbar title here.
     */
    private fun setupToolbarTitle() {
    }
}
