/*
 * Shows parking history as a paged list and lets the user request an exported report of it.
 * onViewCreated creates the adapter and then loads the first page. Scrolling to the bottom asks
 * getParkingHistory for the next page, and mOffset, advanced as each request is sent, both picks
 * that page and stops requests once a page comes back short. Bus events received between attach
 * and detach either reload the list from the start or redraw its rows, and every received page
 * re-evaluates whether the toolbar export item is shown. Export runs one request at a time,
 * guarded by the exporting flag.
 */
package com.talnetix.amparcat.ui.history;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.talnetix.amparcat.R;
import com.talnetix.amparcat.model.Parking;
import com.talnetix.amparcat.model.callback.ApiCallback;
import com.talnetix.amparcat.model.events.ActiveParkingUpdatedEvent;
import com.talnetix.amparcat.model.events.AppUserUpdatedEvent;
import com.talnetix.amparcat.model.events.HistoryUpdatedEvent;
import com.talnetix.amparcat.model.events.UpdateHistoryEvent;
import com.talnetix.amparcat.model.responses.BaseResponse;
import com.talnetix.amparcat.model.responses.ExportReportResponseData;
import com.talnetix.amparcat.model.responses.ParkingsResponseData;
import com.talnetix.amparcat.sync.ApiHelper;
import com.talnetix.amparcat.ui.home.HomeActivity;
import com.talnetix.amparcat.ui.home.ToolbarHomeFragment;
import com.talnetix.amparcat.utils.AnalyticsUtils;
import com.talnetix.amparcat.utils.BusHelper;
import com.talnetix.amparcat.utils.LogUtils;
import com.talnetix.amparcat.session.SessionUtils;
import com.talnetix.amparcat.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ParkingHistoryFragment extends ToolbarHomeFragment {
    private static final String TAG = LogUtils.makeLogTag(ParkingHistoryFragment.class);

    /**
     * Page size sent with each history request and the step by which mOffset moves; a page shorter
     * than this ends paging.
     */
    public static final int LOADING_LIMIT = 20;

    @BindView(R.id.fph_lv_media)
    StickyListHeadersListView mParkingLV;

    @BindView(R.id.eh_tv_empty_history_title)
    TextView mEmptyHistoryTitleTV;

    @BindView(R.id.eh_tv_empty_history_subtitle)
    TextView mEmptyHistorySubtitleTV;

    @BindView(R.id.fph_rl_empty_view)
    View mEmptyView;

    @BindView(R.id.fph_pb_loading)
    ProgressBar mLoadingPB;

    @BindView(R.id.eh_bt_park_now)
    Button mParkNowBT;

    @BindView(R.id.fabExport)
    AppCompatImageView fabExport;

    @BindView(R.id.loadingView)
    View loadingView;

    /**
     * Offset of the next page to request. It rises when a request is sent, not when its rows
     * arrive, so it can run ahead of the adapter's row count; getParkingHistory compares the two
     * to decide whether another page may exist.
     */
    private int mOffset = 0;
    private ParkingHistoryAdapterV2 mParkingHistoryAdapter;
    private MenuItem exportButton;
    /**
     * True while a report request is in flight; export ignores calls until either callback runs
     * setExporting(false).
     */
    private boolean exporting = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parking_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setUpContentLV();
        // Runs after setUpContentLV because this call and the later updateExportButton both read
        // the adapter it creates.
        getParkingHistory(false);
        mToolbar.inflateMenu(R.menu.menu_history);
        exportButton = mToolbar.getMenu().findItem(R.id.action_export_report);
        exportButton.setOnMenuItemClickListener(item -> {
            export();
            return true;
        });
        // The floating button stays hidden, and updateExportButton hides it again, so the toolbar
        // item is the visible way to export.
        fabExport.setVisibility(View.GONE);
        fabExport.setOnClickListener(v -> export());
        updateExportButton();
    }

    /**
     * Locks or unlocks the export controls and the loading view together; the overflow menu is
     * closed while busy and reopened afterwards.
     */
    private void setExporting(boolean b) {
        exporting = b;
        fabExport.setEnabled(!b);
        if (exportButton != null) {
            exportButton.setEnabled(!b);
        }
        mToolbar.invalidate();
        if (b) {
            mToolbar.hideOverflowMenu();
        } else {
            mToolbar.showOverflowMenu();
        }
        loadingView.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    private void export() {
        if (exporting) {
            return;
        }
        // Set before the request is sent, so a second tap during the call returns at the guard
        // above.
        setExporting(true);
        ApiHelper.getApi()
                .createReport()
                .enqueue(new ApiCallback<BaseResponse<ExportReportResponseData>>() {
                    @Override
                    public void success(BaseResponse<ExportReportResponseData> response) {
                        setExporting(false);
                        // Controls are unlocked first; the dialog and the browser tab need a
                        // context, so nothing more is shown once the fragment has left its host.
                        if (getContext() == null) {
                            return;
                        }
                        if (response.getData().getUrl() != null) {
                            UIUtils.openChromeTab(getLifecycleActivity(), response.getData().getUrl());
                        } else {
                            new AlertDialog.Builder(requireContext())
                                    .setMessage(R.string.history_export_success_message)
                                    .setPositiveButton(android.R.string.ok, null)
                                    .show();
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        setExporting(false);
                        if (getContext() == null) {
                            return;
                        }
                        new AlertDialog.Builder(requireContext())
                                .setMessage(errorMessage)
                                .setPositiveButton(android.R.string.ok, null)
                                .show();
                    }
                });
    }

    /**
     * Shows the toolbar export item only when the session user has a non-blank email and the
     * adapter holds at least one row; an email of only spaces counts as none. It reads
     * mParkingHistoryAdapter without a null check, so setUpContentLV must have created the
     * adapter.
     */
    private void updateExportButton() {
        String email = null;
        if (SessionUtils.getAppUser() != null) {
            email = SessionUtils.getAppUser().getEmail();
        }
        boolean hasEmail = email != null && email.trim().length() > 0;
        boolean hasItems = mParkingHistoryAdapter.getCount() > 0;
        fabExport.setVisibility(View.GONE);
        if (exportButton != null) {
            exportButton.setVisible(hasEmail && hasItems);
        }
        mToolbar.invalidate();
        if (hasEmail && hasItems) {
            mToolbar.showOverflowMenu();
        } else {
            mToolbar.hideOverflowMenu();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with setUserVisibleHint, this tracks the screen once the fragment is both
        // resumed and visible, whichever of the two happens last.
        if (mIsUserVisibleHint) {
            AnalyticsUtils.screenTrackingAnalytics("Istoric");
        }
        updateExportButton();
    }

    @Override
    public void updateLanguage() {
        mEmptyHistoryTitleTV.setText(getString(R.string.empty_history_title));
        mEmptyHistorySubtitleTV.setText(getString(R.string.empty_history_subtitle));
        mParkNowBT.setText(R.string.park_now);
        mParkingHistoryAdapter.updateLanguage();
        setupToolbarTitle();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The subscriptions below stay active from attach until detach.
        BusHelper.getBus().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BusHelper.getBus().unregister(this);
    }

    @OnClick(R.id.eh_bt_park_now)
    public void onParkNowClicked() {
        ((HomeActivity) getLifecycleActivity()).goToHomeFragment();
    }

    @Subscribe
    public void updateParkingHistory(UpdateHistoryEvent event) {
        Log.d(TAG, "updateParkingHistory");
        // Resetting to 0 makes the next request the first page, whose rows replace the list
        // instead of extending it.
        mOffset = 0;
        getParkingHistory(event.isShouldCheckPayment());
    }

    @Subscribe
    public void onActiveParkingChanged(ActiveParkingUpdatedEvent event) {
        // Rows are redrawn only while resumed; a paused list gets no refresh from this event.
        if (!isResumed()) {
            return;
        }
        mParkingHistoryAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onAppUserUpdated(AppUserUpdatedEvent event) {
        if (!isResumed()) {
            return;
        }
        mParkingHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            AnalyticsUtils.screenTrackingAnalytics("Istoric");
        }
    }

    @Override
    protected void setupToolbarTitle() {
        mToolbar.setTitle(R.string.title_history);
    }

    private void setUpContentLV() {
        if (getContext() == null) {
            return;
        }
        mParkingHistoryAdapter = new ParkingHistoryAdapterV2(getContext());
        // A new view's adapter is empty, so paging starts again from the first page.
        mOffset = 0;
        mParkingLV.setAdapter(mParkingHistoryAdapter);
        mParkingLV.setDivider(null);
        mParkingLV.setDividerHeight(0);
        mParkingLV.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last row is on screen, including an empty list where all three
                // counts are 0; the offset check in getParkingHistory keeps repeated scroll
                // callbacks from sending duplicate requests.
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // if limit reached will not request for data anymore
                    getParkingHistory(false);
                }
            }
        });
    }

    /**
     * Requests one page of LOADING_LIMIT rows at mOffset. For example, with offset 0 and 0 rows it
     * sends page 0 and sets the offset to 20. When 20 rows arrive, the check 20 > 20 is false, so
     * the next scroll requests offset 20 and moves to 40. If only 5 rows come back, the count is
     * 25, and 40 > 25 stops further requests. While a request is pending, the same check (20 > 0)
     * blocks a second one.
     */
    public void getParkingHistory(boolean shouldCheckPayment) {
        Log.d(TAG, "getParkingHistory offset=" + mOffset + "/" + mParkingHistoryAdapter.getCount()
                + ", shouldCheckPayment=" + shouldCheckPayment);
        if (mOffset > mParkingHistoryAdapter.getCount()) {
            // reached the limit will NOT make another request for data
            return;
        }
        // Snapshot of the active parking before the request, used to detect a new payment.
        final Parking activeSessionBeforeUpdate = shouldCheckPayment
                ? SessionUtils.INSTANCE.getParking().getActiveParking() : null;
        // The first page replaces the rows shown; later pages are added below them.
        final boolean firstPage = mOffset == 0;
        ApiHelper.getApi()
                .getParkings(mOffset, LOADING_LIMIT)
                .enqueue(new ApiCallback<BaseResponse<ParkingsResponseData>>() {
                    @Override
                    public void success(BaseResponse<ParkingsResponseData> response) {
                        // The empty view is attached only after a response, so an empty list is
                        // not reported while the first page is still loading.
                        mParkingLV.setEmptyView(mEmptyView);
                        mLoadingPB.setVisibility(View.GONE);
                        List<HistoryData> page = new ArrayList<>();
                        for (Parking parking : response.getData().getParkings()) {
                            page.add(new HistoryData(parking, null));
                        }
                        mParkingHistoryAdapter.addItems(page, firstPage);
                        // notify that the history has been received
                        BusHelper.getBus().post(new HistoryUpdatedEvent());
                        // check if any update to active parking and track it
                        if (shouldCheckPayment) {
                            Parking activeParkingAfterUpdate = SessionUtils.INSTANCE.getParking().getActiveParking();
                            if (activeSessionBeforeUpdate == null) {
                                if (activeParkingAfterUpdate != null) {
                                    // no active session before, but after it exists = new payment available
                                    AnalyticsUtils.ParkingFlow.trackParkingEvent("Parcare cu Success");
                                }
                            } else if (activeParkingAfterUpdate != null
                                    && activeSessionBeforeUpdate.getEndDate() != activeParkingAfterUpdate.getEndDate()) {
                                // active session before + active session after + new end date => new payment!
                                AnalyticsUtils.ParkingFlow.trackParkingEvent("Parcare cu Success");
                            }
                        }

                        updateExportButton();
                    }


                    @Override
                    public void failure(String error) {
                        mParkingLV.setEmptyView(mEmptyView);
                        mLoadingPB.setVisibility(View.GONE);
                        LogUtils.LOGE(TAG, "error: " + error);
                        // Takes back the advance made when the request was sent, e.g. 20 back to
                        // 0, so the failed page is requested again on the next scroll or reload.
                        mOffset -= LOADING_LIMIT;
                    }
                });
        // Advanced as soon as the request is queued, which is what lets the check at the top block
        // overlapping requests.
        mOffset += LOADING_LIMIT;
    }
}
