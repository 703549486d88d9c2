/*
 * Shows the signed-in user's credit balance and a paged list of credit transactions, with buttons
 * to recharge or send credits. The view is bound in onViewCreated, and setUpList then sets up the
 * header and attaches a scroll listener that asks loadTransactions for the next page once the last
 * row is visible. mOffset and loading are shared by the scroll listener, the event handlers and
 * the network callbacks, and together they keep one page request in flight at a time. Balance text
 * is always re-read from the session user, so events, resume and back navigation all call
 * updateAppUser.
 */
package com.talnetix.amparcat.ui.credits;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.talnetix.amparcat.R;
import com.talnetix.amparcat.model.AppUser;
import com.talnetix.amparcat.model.Transaction;
import com.talnetix.amparcat.model.callback.ApiCallback;
import com.talnetix.amparcat.model.events.AppUserUpdatedEvent;
import com.talnetix.amparcat.model.events.UpdateTransactionListEvent;
import com.talnetix.amparcat.model.responses.AppUserData;
import com.talnetix.amparcat.model.responses.BaseResponse;
import com.talnetix.amparcat.model.responses.TransactionsResponseData;
import com.talnetix.amparcat.sync.ApiHelper;
import com.talnetix.amparcat.ui.account.card.CardsFragment;
import com.talnetix.amparcat.ui.base.BaseFragment;
import com.talnetix.amparcat.ui.base.UserListActivity;
import com.talnetix.amparcat.ui.widgets.EmptyRecyclerView;
import com.talnetix.amparcat.utils.AnalyticsUtils;
import com.talnetix.amparcat.utils.FormatUtils;
import com.talnetix.amparcat.utils.LogUtils;
import com.talnetix.amparcat.session.SessionUtils;

import java.util.ArrayList;
import java.util.List;

public class CreditsFragment extends BaseFragment {

    /**
     * Public key constant; nothing in this class reads it.
     */
    public static final String ADD_CREDITS = "KEY_ADD_CREDITS";

    /**
     * Page size sent with each transaction request and the step by which mOffset moves forward or
     * back.
     */
    public static final int LOADING_LIMIT = 20;

    private static final String TAG = LogUtils.makeLogTag(CardsFragment.class);
    /**
     * Offset of the next page to request. It is advanced as soon as a request is queued, not when
     * the response arrives.
     */
    private int mOffset = 0;
    /**
     * True while a page request is pending, so overlapping requests are dropped.
     */
    private boolean loading;

    @BindView(R.id.fl_ll_info)
    LinearLayout infoContainerLL;
    @BindView(R.id.fl_list)
    EmptyRecyclerView list;
    @BindView(R.id.fl_tv_empty_view)
    TextView emptyView;
    @BindView(R.id.fl_tv_message)
    TextView messageView;

    @BindView(R.id.fl_btn_add_card)
    AppCompatButton addCardBtn;
    @BindView(R.id.fl_ctv_expire_option)
    CheckedTextView expireOptionCTV;
    @BindView(R.id.fl_btn_send_credit)
    ImageView btSRQCredits;

    private TransactionAdapter adapter;

    /**
     * Rows collected so far, cleared when a first page (offset 0) arrives and appended to for
     * later pages.
     */
    private ArrayList<Transaction> transactions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        getLifecycleActivity().setTitle(getString(R.string.title_credits));
        setUpList();
        AnalyticsUtils
                .screenTrackingAnalytics("Credite");
    }

    private void setUpList() {
        // The checkmark is removed and the view disabled, so the CheckedTextView only shows the
        // balance text that updateAppUser writes.
        btSRQCredits.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        addCardBtn.setVisibility(View.VISIBLE);
        addCardBtn.setText(R.string.add_credits);
        expireOptionCTV.setVisibility(View.VISIBLE);
        expireOptionCTV.setEnabled(false);
        expireOptionCTV.setCheckMarkDrawable(null);
        updateAppUser(null);
        messageView.setText(R.string.use_credits_payment_method_message);

        adapter = new TransactionAdapter(getContext(), transactions);
        list.setAdapter(adapter);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only acts once scrolling has stopped, so a fling triggers at most one load. An
                // empty list gives a last position of -1, which equals 0 - 1 and also starts a
                // load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastPos = getLastVisibleItemPosition();
                    int firstPos = getCurrentItem();
                    Log.d(TAG, "onScrollStateChanged lastPos=" + lastPos + ", firstPos=" + firstPos + ", itemCount=" + adapter.getItemCount());
                    if (lastPos == adapter.getItemCount() - 1) {
                        loadTransactions();
                    }

                }
            }
        });
    }

    @OnClick(R.id.fl_btn_add_card)
    public void onAddCreditsClicked() {
        RechargeCreditsFragment.Companion.open(getLifecycleActivity());
    }

    @OnClick(R.id.fl_btn_send_credit)
    public void onSendCreditsClicked() {
        UserListActivity.start(getLifecycleActivity(), "creditsTransactions");
    }

    /**
     * Event or manual refresh: restarting at offset 0 makes the next successful response replace
     * the list instead of extending it. If a request is already pending, loadTransactions returns
     * without a new call.
     */
    @Subscribe
    public void updateTransactionList(UpdateTransactionListEvent event) {
        Log.d(TAG, "updateTransactionList");
        mOffset = 0;
        loadTransactions();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        updateAppUser(null);
        updateTransactionList(null);
        // The flag is cleared before scheduling, so each pending update runs once. After 2000 ms
        // the user is fetched from the server and the first page reloaded again, on the main
        // thread.
        if (SessionUtils.INSTANCE.getPendingUserCreditsDelayedUpdate()) {
            Log.d(TAG, "onResume PendingUserCreditsDelayedUpdate");
            SessionUtils.INSTANCE.setPendingUserCreditsDelayedUpdate(false);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                Log.d(TAG, "onResume PendingUserCreditsDelayedUpdate run");
                updateAppUserAsync();
                updateTransactionList(null);
            }, 2000);
        }

    }


    @Override
    public void onBackInStack() {
        super.onBackInStack();
        Log.d(TAG, "onBackInStack");
        updateAppUser(null);
    }

    @Subscribe
    public void updateAppUser(AppUserUpdatedEvent event) {
        Log.d(TAG, "updateAppUser event=" + event);
        AppUser appUser = SessionUtils.getAppUser();
        expireOptionCTV.setText(FormatUtils.formatCredits(appUser != null ? appUser.getCredit() : 0, getContext(), 3));

    }


    /**
     * Shows the cached balance at once, then re-reads the session user after loadAppUser succeeds.
     * No failure handler is given, so on error the cached value stays.
     */
    private void updateAppUserAsync() {
        Log.d(TAG, "updateAppUserAsync");
        updateAppUser(null);
        SessionUtils.loadAppUser(new ApiCallback<BaseResponse<AppUserData>>() {
            @Override
            public void success(BaseResponse<AppUserData> appUserDataBaseResponse) {
                updateAppUser(null);
            }
        });
    }

    /**
     * Falls back to 0 when no layout manager is set.
     */
    private int getCurrentItem() {
        LinearLayoutManager llm = (LinearLayoutManager) list.getLayoutManager();
        return llm != null ? llm.findFirstVisibleItemPosition() : 0;
    }

    private int getLastVisibleItemPosition() {
        LinearLayoutManager llm = (LinearLayoutManager) list.getLayoutManager();
        return llm != null ? llm.findLastVisibleItemPosition() : 0;
    }

    private void setCurrentItem(int item, boolean smoothScroll) {
        if (smoothScroll) {
            list.smoothScrollToPosition(item);
        } else {
            list.scrollToPosition(item);
        }
    }

    /**
     * Pages by offset: a page is requested only while mOffset does not exceed the adapter's item
     * count. A short page stops paging, e.g. after pages at 0 and 20 mOffset is 40, and if the
     * second page held 5 rows the count is 25, so 40 > 25 and no further request is made.
     */
    private void loadTransactions() {
        if (loading) {
            return;
        }
        Log.d(TAG, "loadTransactions mOffset=" + mOffset);
        if (mOffset <= adapter.getItemCount()) {
            loading = true;
            // Captured because mOffset has already moved on by the time the callback runs.
            final int requestOffset = mOffset;
            ApiHelper.getApi().getTransactionList(mOffset, LOADING_LIMIT).enqueue(new ApiCallback<BaseResponse<TransactionsResponseData>>() {
                @Override
                public void success(BaseResponse<TransactionsResponseData> response) {
                    loading = false;
                    Log.d(TAG, "loadTransactions onSuccess ");
                    List<Transaction> additions = response.getData().getTransactions();
                    // A first-page response replaces earlier rows, so a refresh does not duplicate
                    // them.
                    if (requestOffset == 0) {
                        transactions.clear();
                    }
                    transactions.addAll(additions);
                    // The adapter gets only the new rows for this page.
                    adapter.updateTransactions(additions);

                }


                @Override
                public void failure(String error) {
                    loading = false;
                    LogUtils.LOGE(TAG, "error: " + error);
                    // Rolls back the advance made when the request was queued, e.g. 40 returns to
                    // 20 so the same page is retried, and never goes below 0.
                    mOffset = Math.max(0, mOffset - LOADING_LIMIT);
                }

            });
            // Advanced right after queuing, so a scroll event before the response already points
            // at the following page.
            mOffset += LOADING_LIMIT;
        }
    }

}
