/*
 * Shows the user's parking history as a list that loads pages of LOADING_LIMIT from the API as the
 * user scrolls to the end, and reloads from scratch on pull-to-refresh or on UpdateHistoryEvent
 * and ActiveParkingUpdatedEvent from the bus. getParkingHistory is the single load path. A reset
 * clears the shared parkings list and bumps loadGeneration, so replies to older requests are
 * dropped. isLoadingParkings and hasMoreParkings decide whether scrolling may ask for the next
 * page. Each accepted reply refreshes the adapter, posts HistoryUpdatedEvent and recomputes
 * whether the export menu item is shown. Export requests a report and blocks repeat taps until the
 * request answers.
 */
package com.talnetix.amparcat.ui.parking

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import androidx.appcompat.app.AlertDialog
import com.squareup.otto.Subscribe
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentParkingHistoryV2Binding
import com.talnetix.amparcat.databinding.ToolbarBinding
import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.events.ActiveParkingUpdatedEvent
import com.talnetix.amparcat.model.events.AppUserUpdatedEvent
import com.talnetix.amparcat.model.events.HistoryUpdatedEvent
import com.talnetix.amparcat.model.events.UpdateHistoryEvent
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.ExportReportResponseData
import com.talnetix.amparcat.model.responses.ParkingsResponseData
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.home.HomeActivity
import com.talnetix.amparcat.ui.home.HomeBindingFragment
import com.talnetix.amparcat.utils.AnalyticsUtils
import com.talnetix.amparcat.utils.BusHelper
import com.talnetix.amparcat.utils.LogUtils
import com.talnetix.amparcat.utils.SessionUtils
import com.talnetix.amparcat.utils.UIUtils

class ParkingHistoryFragmentV2 : HomeBindingFragment<FragmentParkingHistoryV2Binding>() {

    companion object {
        private val TAG: String = LogUtils.makeLogTag(ParkingHistoryFragmentV2::class.java)
        /**
         * Page size for each request, and also the threshold: a page with fewer rows than this is
         * taken as the last one.
         */
        const val LOADING_LIMIT = 20
    }

    /**
     * Holds all pages loaded since the last reset, and its size is the offset sent with the next
     * page request.
     */
    internal val parkings = ArrayList<Parking>()
    /**
     * Set when a request starts and cleared only by the reply of the current generation; both
     * pull-to-refresh and the scroll listener check it.
     */
    internal var isLoadingParkings = false
    /**
     * Becomes false once a page comes back shorter than LOADING_LIMIT, which stops further
     * scroll-triggered loads until a reset.
     */
    private var hasMoreParkings = true
    /**
     * Each request captures this counter, and a reply is ignored when a reset has changed the
     * counter since that request was sent.
     */
    private var loadGeneration = 0
    internal var mParkingHistoryAdapter: ParkingHistoryAdapterV2? = null

    private var exportButton: MenuItem? = null
    private var exporting: Boolean = false


    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentParkingHistoryV2Binding {
        return FragmentParkingHistoryV2Binding.inflate(inflater, container, false)
    }

    override fun getToolbarContainer(): ToolbarBinding? {
        return binding?.toolbarContainer
    }

    /**
     * setUpContentLV must run before getParkingHistory, because the load returns without sending a
     * request while the adapter is null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpContentLV()
        getParkingHistory()
        getToolbar()?.inflateMenu(R.menu.menu_history)

        // The lookup only works after inflateMenu, so the menu must be inflated first.
        exportButton = getToolbar()?.menu?.findItem(R.id.action_export_report)
        exportButton?.setOnMenuItemClickListener {
            this.export()
            true
        }

        binding?.emptyViewContainer?.ehBtParkNow?.setOnClickListener {
            onParkNowClicked()
        }

        // A refresh during a load only stops the spinner instead of starting a second request;
        // otherwise onDone stops it, even when the reply turns out to be stale.
        binding?.swipeRefresh?.setOnRefreshListener {
            if (isLoadingParkings) {
                binding?.swipeRefresh?.isRefreshing = false
                return@setOnRefreshListener
            } else {
                getParkingHistory(shouldCheckPayment = false, reset = true) {
                    binding?.swipeRefresh?.isRefreshing = false
                }
            }
        }

        updateLanguage()
    }

    public override fun onResume() {
        super.onResume()
        if (mIsUserVisibleHint) {
            AnalyticsUtils.screenTrackingAnalytics("Istoric")
        }
        // Depends on the adapter that setUpContentLV created, since updateExportButton
        // dereferences it with !!.
        updateExportButton()
    }

    override fun updateLanguage() {
        binding?.emptyViewContainer?.ehTvEmptyHistoryTitle?.setText(R.string.empty_history_title)
        binding?.emptyViewContainer?.ehTvEmptyHistorySubtitle?.setText(R.string.empty_history_subtitle)
        binding?.emptyViewContainer?.ehBtParkNow?.setText(R.string.park_for_x_with_price)
        mParkingHistoryAdapter?.updateLanguage()
        setupToolbarTitle()
    }

    private fun onParkNowClicked() {
        val context = lifecycleActivity as HomeActivity?
        context!!.goToHomeFragment()
    }

    @Subscribe
    fun updateParkingHistory(event: UpdateHistoryEvent) {
        Log.d(TAG, "updateParkingHistory")
        // A full reload from offset 0, passing on the event's flag for payment tracking.
        getParkingHistory(shouldCheckPayment = event.isShouldCheckPayment, reset = true)
    }

    @Subscribe
    fun onActiveParkingChanged(event: ActiveParkingUpdatedEvent) {
        // Ignored while not resumed, so background changes don't trigger reloads.
        if (!isResumed) return
        Log.d(TAG, "onActiveParkingChanged")
        getParkingHistory(shouldCheckPayment = false, reset = true)
    }

    @Subscribe
    fun onAppUserUpdated(event: AppUserUpdatedEvent?) {
        if (!isResumed) return
        Log.d(TAG, "onAppUserUpdated")
        // Redraws the existing rows without fetching anything.
        mParkingHistoryAdapter?.notifyDataSetChanged()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed) {
            AnalyticsUtils.screenTrackingAnalytics("Istoric")
        }
    }

    private fun setupToolbarTitle() {
        getToolbar()?.setTitle(R.string.title_gallery)
    }

    private fun setUpContentLV() {
        val context = this.context ?: return

        mParkingHistoryAdapter = ParkingHistoryAdapterV2(context)

        binding?.let { binding ->
            binding.historyListView.adapter = mParkingHistoryAdapter
            binding.historyListView.setDivider(null)
            binding.historyListView.setDividerHeight(0)

            binding.historyListView.setOnScrollListener(object : AbsListView.OnScrollListener {
                override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

                }

                override fun onScroll(
                    view: AbsListView,
                    firstVisibleItem: Int,
                    visibleItemCount: Int,
                    totalItemCount: Int
                ) {
                    // No page requests while the adapter is still empty, so scroll callbacks
                    // before the first page arrives do nothing.
                    if ((mParkingHistoryAdapter?.count ?: 0) == 0) {
                        return
                    }
                    Log.d(
                        TAG,
                        "onScroll firstVisibleItem=" + firstVisibleItem +
                                ", visibleItemCount=" + visibleItemCount +
                                ", totalItemCount=" + totalItemCount
                    )

                    // load the next page once the end of the list is reached, unless a page is already loading
                    // or the last page has already arrived
                    if (firstVisibleItem + visibleItemCount >= totalItemCount && !isLoadingParkings && hasMoreParkings) {
                        // Example: firstVisibleItem 15 and visibleItemCount 5 with 20 rows gives
                        // 20 >= 20, so a request goes out with offset 20.
                        getParkingHistory(shouldCheckPayment = false, reset = false, onDone = null)
                    }
                }
            })
        }
    }

    /**
     * Disables both the floating button and the menu item and shows the loading overlay, so no
     * second export can start while one is running.
     */
    private fun setExporting(exporting: Boolean) {
        this.exporting = exporting
        binding?.fabExport?.isEnabled = !exporting
        exportButton?.isEnabled = !exporting
        getToolbar()?.invalidate()
        if (exporting) {
            getToolbar()?.hideOverflowMenu()
        } else {
            getToolbar()?.showOverflowMenu()
        }

        binding?.loadingView?.visibility = if (exporting) View.VISIBLE else View.GONE
    }

    private fun export() {
        // Ignores taps while a report request is still open.
        if (exporting) return
        this.setExporting(true)

        ApiHelper.getApi().createReport()
            .enqueue(object : ApiCallback<BaseResponse<ExportReportResponseData>>() {
                override fun success(data: BaseResponse<ExportReportResponseData>) {
                    this@ParkingHistoryFragmentV2.setExporting(false)
                    // A reply with a URL opens it in a Chrome tab; otherwise only the success
                    // message is shown in a dialog.
                    if (data.data.url != null) {
                        UIUtils.openChromeTab(lifecycleActivity, data.data.url)
                    } else {
                        // Once the fragment is detached there is no context, so the dialog is
                        // skipped.
                        val ctx = this@ParkingHistoryFragmentV2.context ?: return
                        AlertDialog.Builder(ctx)
                            .setMessage(R.string.history_export_success_message)
                            .setPositiveButton(R.string.observations, null)
                            .show()
                    }
                }

                override fun failure(error: String) {
                    this@ParkingHistoryFragmentV2.setExporting(false)

                    val ctx = this@ParkingHistoryFragmentV2.context ?: return
                    AlertDialog.Builder(ctx)
                        .setMessage(error)
                        .setPositiveButton(R.string.observations, null)
                        .show()
                }
            })
    }

    /**
     * Export is offered only when the user has a non-blank email and the list has at least one
     * row. The trim predicate drops spaces and control characters, so an email of "  " counts as
     * blank. The floating button stays hidden in every case.
     */
    internal fun updateExportButton() {
        val appUser = SessionUtils.getAppUser()
        val email = appUser?.email
        val canExport = email != null && email.trim { it <= ' ' }.isNotEmpty()
        val hasParkings = mParkingHistoryAdapter!!.count > 0
        binding?.fabExport?.visibility = View.GONE
        exportButton?.isVisible = canExport && hasParkings
        getToolbar()?.invalidate()
        if (canExport && hasParkings) {
            getToolbar()?.showOverflowMenu()
        } else {
            getToolbar()?.hideOverflowMenu()
        }
    }

    /**
     * With reset true the list is emptied first, so the request asks for offset 0; without a reset
     * it continues from the rows already held, e.g. offset 40 after two pages.
     */
    private fun getParkingHistory(shouldCheckPayment: Boolean = false, reset: Boolean = false, onDone: (() -> Unit)? = null) {
        if (reset) {
            parkings.clear()
            loadGeneration++
            hasMoreParkings = true
        }
        // The generation is captured after any reset, so this request belongs to the new
        // generation.
        val generation = loadGeneration
        val adapter = mParkingHistoryAdapter ?: return
        Log.d(
            TAG,
            "getParkingHistory current=" + adapter.count + ", shouldCheckPayment=" + shouldCheckPayment
        )
        isLoadingParkings = true
        // Read before the request, so comparing with the value read after HistoryUpdatedEvent
        // shows whether this refresh produced a new or extended parking.
        val parkingBeforeUpdate = if (shouldCheckPayment) { SessionUtils.getParking().activeParking } else { null }
        ApiHelper.getApi().getParkings(this.parkings.size, LOADING_LIMIT)
            .enqueue(object : ApiCallback<BaseResponse<ParkingsResponseData>>() {
                override fun success(parkingResponse: BaseResponse<ParkingsResponseData>) {
                    // A stale reply still calls onDone, so a pending refresh spinner stops, but it
                    // leaves the list and the flags as they are.
                    if (generation != loadGeneration) {
                        onDone?.invoke()
                        return
                    }

                    // The empty view is attached only after the first answer, so the empty-history
                    // message never shows while the first page is loading.
                    binding?.emptyViewContainer?.let {
                        binding?.historyListView?.setEmptyView(it.root)
                    }
                    binding?.loadingProgressBar?.visibility = View.GONE
                    val parkingList = parkingResponse.data.parkings
                    parkings.addAll(parkingList)
                    // Example: 20 rows means more may follow, while 7 rows marks the last page. If
                    // the last page holds exactly 20 rows, one more request returns 0 rows and
                    // that sets the flag to false.
                    hasMoreParkings = parkingList.size >= LOADING_LIMIT
                    mParkingHistoryAdapter?.updateParkings(parkings)

                    BusHelper.getBus().post(HistoryUpdatedEvent())

                    // Counts a successful parking when an active parking appeared where there was
                    // none, or when the active parking's end date changed.
                    if (shouldCheckPayment) {
                        val parkingAfterUpdate = SessionUtils.getParking().activeParking
                        if (parkingBeforeUpdate == null) {
                            parkingAfterUpdate?.let {
                                AnalyticsUtils.ParkingFlow.trackParkingEvent("Parcare cu Success")
                            }
                        } else {
                            if (parkingAfterUpdate != null && parkingBeforeUpdate.endDate != parkingAfterUpdate.endDate) {
                                AnalyticsUtils.ParkingFlow.trackParkingEvent("Parcare cu Success")
                            }
                        }
                    }
                    // Runs after updateParkings, so the adapter count already includes the new
                    // rows.
                    updateExportButton()
                    isLoadingParkings = false
                    onDone?.invoke()
                }

                // On failure the list and hasMoreParkings stay unchanged, so a later scroll to the
                // end retries the same offset.
                override fun failure(error: String) {
                    if (generation != loadGeneration) {
                        onDone?.invoke()
                        return
                    }
                    binding?.historyListView?.setEmptyView(binding?.emptyViewContainer?.root)
                    binding?.loadingProgressBar?.visibility = View.GONE
                    LogUtils.LOGE(TAG, "error: $error")
                    isLoadingParkings = false
                    onDone?.invoke()
                }
            })
    }
}
