/*
 * Shows the user's parking history as a paged list with sticky headers and lets them request an
 * exported report. onViewCreated builds the adapter, loads the first page and wires the toolbar
 * export item; scrolling to the end calls getParkingHistory, which asks the API for LOADING_LIMIT
 * parkings starting at mOffset and either replaces or extends mParkings. Bus events reset paging
 * and reload, or refresh the adapter in place, and each successful page recomputes whether export
 * is offered. Only one export request runs at a time, guarded by the exporting flag, which also
 * disables the export controls and shows a blocking loading view.
 */
package com.talnetix.amparcat.ui.parking;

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

import androidx.annotation.Nullable;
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
import com.talnetix.amparcat.utils.SessionUtils;
import com.talnetix.amparcat.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ParkingHistoryFragment extends ToolbarHomeFragment {

    private static final String TAG = LogUtils.makeLogTag(ParkingHistoryFragment.class);

    /**
     * Page size sent with every getParkings request, and the step by which mOffset moves forward
     * or back.
     */
    public static final int LOADING_LIMIT = 20;

    @BindView(R.id.eh_tv_empty_history_title)
    TextView mEmptyHistoryTitleTV;
    @BindView(R.id.eh_tv_empty_history_subtitle)
    TextView mEmptyHistorySubtitleTV;
    @BindView(R.id.freeParkingList)
    View mEmptyView;
    @BindView(R.id.fragment_container_view_tag)
    ProgressBar mLoadingPB;
    @BindView(R.id.eh_bt_park_now)
    Button mParkNowBT;
    @BindView(R.id.fragment_container_parent)
    StickyListHeadersListView mParkingLV;
    @BindView(R.id.fabExport)
    AppCompatImageView fabExport;
    private MenuItem exportButton;

    @BindView(R.id.lock_icon)
    View loadingView;

    private ParkingHistoryAdapterV2 mParkingHistoryAdapter;
    /**
     * The parkings of the pages loaded so far, which the adapter shows.
     */
    private final List<Parking> mParkings = new ArrayList<>();
    /**
     * Offset of the next page to request; it is advanced as soon as a request is sent, not when
     * its response arrives.
     */
    private int mOffset = 0;

    /**
     * True while a createReport request is in flight; export() returns at once while it is set.
     */
    private boolean exporting = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parking, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setUpContentLV();
        getParkingHistory(false);

        // The menu is inflated on each view creation, and exportButton is looked up from it, so
        // exportButton only exists after this point.
        mToolbar.inflateMenu(R.menu.menu_history);
        exportButton = mToolbar.getMenu().findItem(R.id.action_export_report);
        // The toolbar item and the floating button both lead to export(), so the exporting guard
        // there covers taps on either.
        exportButton.setOnMenuItemClickListener(item -> {
            export();
            return true;
        });

        fabExport.setVisibility(View.GONE);
        fabExport.setOnClickListener((view1) -> export());
        updateExportButton();
    }

    private void setExporting(boolean exporting) {
        this.exporting = exporting;

        // Both entry points are disabled while a report is pending; exportButton can still be null
        // if the menu has not been set up.
        fabExport.setEnabled(!exporting);
        if (exportButton != null) exportButton.setEnabled(!exporting);

        // The toolbar is invalidated so the changed enabled state of its menu item is redrawn.
        mToolbar.invalidate();

        if (exporting) {
            mToolbar.hideOverflowMenu();
        } else {
            mToolbar.showOverflowMenu();
        }

        // The loading view is shown for the whole request and hidden again in both callbacks
        // through setExporting(false).
        loadingView.setVisibility(exporting ? View.VISIBLE : View.GONE);
    }

    private void export() {
        if (exporting) return;

        setExporting(true);
        ApiHelper.getApi().createReport().enqueue(new ApiCallback<BaseResponse<ExportReportResponseData>>() {
            @Override
            public void success(BaseResponse<ExportReportResponseData> response) {
                // The flag is cleared before the context check, so the controls are re-enabled
                // even when the fragment is no longer attached and no dialog can be shown.
                setExporting(false);
                if (getContext() == null) {
                    return;
                }
                // A returned URL is opened in a browser tab; without one, a dialog with the export
                // success message is shown instead.
                if (response.getData().getUrl() != null) {
                    UIUtils.openChromeTab(getLifecycleActivity(), response.getData().getUrl());
                } else {
                    new AlertDialog.Builder(requireContext()).setMessage(R.string.history_export_success_message).setPositiveButton(android.R.string.ok, null).show();
                }
            }

            @Override
            public void failure(String errorMessage) {
                setExporting(false);
                if (getContext() == null) {
                    return;
                }
                // The server's error text is shown to the user as it is.
                new AlertDialog.Builder(requireContext()).setMessage(errorMessage).setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }

    private void updateExportButton() {
        String email = SessionUtils.getAppUser() != null ? SessionUtils.getAppUser().getEmail() : null;
        // An email made only of spaces trims to length 0 and counts as missing, which hides
        // export.
        boolean hasEmail = email != null && email.trim().length() > 0;
        // Counts what the adapter currently holds, so export stays hidden until a non-empty page
        // has loaded.
        boolean hasParkings = mParkingHistoryAdapter.getCount() > 0;
        // The floating button is always hidden here, which leaves the toolbar item as the only
        // visible way to export.
        fabExport.setVisibility(View.GONE);
        if (exportButton != null)
            exportButton.setVisible(hasEmail && hasParkings);
        mToolbar.invalidate();

        // The overflow menu is opened or closed to match whether the export item is offered.
        if (hasEmail && hasParkings) {
            mToolbar.showOverflowMenu();
        } else {
            mToolbar.hideOverflowMenu();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with setUserVisibleHint, the screen is tracked when it is both resumed and
        // visible, whichever of the two happens last.
        if (mIsUserVisibleHint) {
            AnalyticsUtils.screenTrackingAnalytics("Istoric");
        }
        updateExportButton();
    }

    @Override
    public void updateLanguage() {
        mEmptyHistoryTitleTV.setText(getString(R.string.empty_history_title));
        mEmptyHistorySubtitleTV.setText(getString(R.string.empty_history_subtitle));
        mParkNowBT.setText(R.string.park_for_x_with_price);

        mParkingHistoryAdapter.updateLanguage();
        setupToolbarTitle();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering on attach and unregistering on detach means the bus handlers below can run
        // while no view exists; the handlers that skip their work when not resumed guard against
        // that.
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
        // Resetting to 0 makes the next request a first page, which replaces the shown parkings
        // instead of adding to them.
        mOffset = 0;
        getParkingHistory(event.isShouldCheckPayment());
    }

    @Subscribe
    public void onActiveParkingChanged(ActiveParkingUpdatedEvent event) {
        // Events that arrive while the fragment is not resumed are dropped rather than queued.
        if (!isResumed()) return;
        mParkingHistoryAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onAppUserUpdated(AppUserUpdatedEvent event) {
        if (!isResumed()) return;
        mParkingHistoryAdapter.updateItems();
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
        mToolbar.setTitle(R.string.title_gallery);
    }

    private void setUpContentLV() {
        // Without a context no adapter is created.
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

            // Requests the next page once the end of the list is visible.
            @Override
            public void onScroll(
                    AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount
            ) {
                // This fires on every scroll callback, including an empty list where 0 + 0 >= 0;
                // the offset guard in getParkingHistory stops repeated calls from sending
                // duplicate requests.
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    getParkingHistory(false);
                }
            }
        });
    }

    public void getParkingHistory(boolean shouldCheckPayment) {
        Log.d(TAG, "getParkingHistory offset=" + mOffset + "/" + mParkingHistoryAdapter.getCount() + ", shouldCheckPayment=" + shouldCheckPayment);
        // This guard stops requests past the loaded data. While the first page is pending, mOffset
        // is already 20 and the count is 0, so scroll calls do nothing; once 20 parkings arrive,
        // 20 <= 20 lets the next page go out. A short page, say 13 parkings after 20, leaves the
        // count at 33, below mOffset 40, so loading stops until mOffset is reset.
        if (mOffset <= mParkingHistoryAdapter.getCount()) {
            // The active parking is read only when a payment check is asked for; otherwise it
            // stays null and goes unused.
            final Parking activeParking = shouldCheckPayment ? SessionUtils.INSTANCE.getParking().getActiveParking() : null;
            // The first page replaces the parkings shown; later pages are added after them.
            final boolean firstPage = mOffset == 0;
            ApiHelper.getApi().getParkings(mOffset, LOADING_LIMIT).enqueue(new ApiCallback<BaseResponse<ParkingsResponseData>>() {
                @Override
                public void success(BaseResponse<ParkingsResponseData> response) {
                    // The empty view is attached only after the first response, so the empty
                    // message does not appear while loading.
                    mParkingLV.setEmptyView(mEmptyView);
                    mLoadingPB.setVisibility(View.GONE);
                    // firstPage was captured when the request was made, so a refresh clears the
                    // old list only once its own data arrives.
                    if (firstPage) mParkings.clear();
                    mParkings.addAll(response.getData().getParkings());
                    mParkingHistoryAdapter.updateParkings(mParkings);
                    HistoryUpdatedEvent event = new HistoryUpdatedEvent();
                    // HistoryUpdatedEvent is posted after every successful page, later pages
                    // included.
                    BusHelper.getBus().post(event);
                    // The active parking is read before the request and after posting HistoryUpdatedEvent. A
                    // new active parking, or one whose end date changed, is tracked as a
                    // successful parking.
                    if (shouldCheckPayment) {
                        Parking currentParking = SessionUtils.INSTANCE.getParking().getActiveParking();
                        if (activeParking == null) {
                            if (currentParking != null) {
                                AnalyticsUtils.ParkingFlow.trackParkingEvent("Parcare cu Success");
                            }
                        } else if (currentParking != null) {
                            if (activeParking.getEndDate() != currentParking.getEndDate()) {
                                AnalyticsUtils.ParkingFlow.trackParkingEvent("Parcare cu Success");
                            }
                        }
                    }
                    // The count may just have moved to or from zero, so export visibility is
                    // recomputed.
                    updateExportButton();
                }

                @Override
                public void failure(String errorMessage) {
                    mParkingLV.setEmptyView(mEmptyView);
                    // The progress bar is hidden whether the request succeeded or failed.
                    mLoadingPB.setVisibility(View.GONE);
                    LogUtils.LOGE(TAG, "error: " + errorMessage);
                    // The offset moves back one page so the failed page is requested again on the
                    // next scroll; after a failed request at offset 20, mOffset goes from 40 back
                    // to 20.
                    mOffset -= LOADING_LIMIT;
                }
            });
            // The offset moves forward right after enqueueing, so later calls see the next page's
            // offset and the guard above blocks another request until this page's items have
            // raised the count.
            mOffset += LOADING_LIMIT;
        }
    }
}
