package com.talnetix.amparcat.ui.payment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.model.events.StartCounterEvent;
import com.talnetix.amparcat.model.events.UpdateHistoryEvent;
import com.talnetix.amparcat.model.events.UpdateTransactionListEvent;
import com.talnetix.amparcat.ui.base.BaseActivity;
import com.talnetix.amparcat.ui.home.HomeActivity;
import com.talnetix.amparcat.utils.AnalyticsUtils;
import com.talnetix.amparcat.utils.BusHelper;
import com.talnetix.amparcat.utils.FeedbackUtils;
import com.talnetix.amparcat.utils.NotificationUtils;
import com.talnetix.amparcat.session.SessionUtils;

/**
 * Activity that shows an URL in Web Browser
 */
public class PaymentBrowserActivity extends BaseActivity {
    private static final String TAG = "PaymentBrowserActivity";

    /**
     * Intent extra key under which callers put the page URL; an empty or missing value makes
     * processIntentData finish the activity.
     */
    public static final String KEY_URL = "KEY_URL";

    private static final String CREDITS_SUCCESS_URL_PREFIX = "amparcat://creditsSuccess";
    private static final String SUCCESS_URL_PREFIX = "amparcat://parking/";
    private static final String ERROR_URL_PREFIX = "amparcat://error/";

    @BindView(R.id.apb_wv_browser)
    WebView browserWV;

    private String urlToLoad;
    /**
     * True from setup and from each page start until that page finishes; onBackPressed refuses to
     * leave while it is true.
     */
    private boolean processingPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null state means the activity is being recreated; instead of reloading the payment
        // page it sends the user home, finishes, and returns before the layout is set or the
        // browser is built.
        if (savedInstanceState != null) {
            goToHome();
            finish();

            return;
        }

        setContentView(R.layout.activity_payment_browser);
        ButterKnife.bind(this);

        processIntentData();
        setUpBrowser();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored with a message while a page is still loading; once onPageFinished clears
        // the flag, back behaves normally.
        if (processingPayment) {
            NotificationUtils.Companion.showMessage(R.string.payment_in_process);

            return;
        }

        super.onBackPressed();
    }

    private void processIntentData() {
        Intent intent = getIntent();
        urlToLoad = intent.getStringExtra(KEY_URL);

        if (TextUtils.isEmpty(urlToLoad)) {
            finish();
        }
    }

    private void setUpBrowser() {
        // Set before the first load so back is blocked even before onPageStarted fires.
        processingPayment = true;

        // API 24 and later call the WebResourceRequest overload of shouldOverrideUrlLoading and
        // older versions call the deprecated String overload, so each branch installs a client
        // that overrides the one its platform calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            browserWV.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    Log.d(TAG, "onPageStarted url=" + url);

                    processingPayment = true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    Log.d(TAG, "onPageFinished url=" + url);

                    processingPayment = false;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    String url = request.getUrl().toString();
                    // Returning true stops the WebView from loading the link; processUrl runs
                    // first, so an app link is handled here and never reaches the default
                    // handling.
                    boolean shouldOverride = processUrl(url) || super.shouldOverrideUrlLoading(view, request);

                    Log.d(TAG, "shouldOverrideUrlLoading url=" + url + ", shouldOverride=" + shouldOverride);

                    return shouldOverride;
                }
            });
        } else {
            browserWV.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    processingPayment = true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    processingPayment = false;
                }

                @SuppressWarnings("deprecation")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return processUrl(url) || super.shouldOverrideUrlLoading(view, url);
                }
            });
        }

        // JavaScript is turned on before loadUrl so the first page already runs with it.
        browserWV.getSettings().setJavaScriptEnabled(true);
        browserWV.loadUrl(urlToLoad);
    }

    /**
     * Returns true when the URL was one of the app's links and has been handled, false to let the
     * WebView load it.
     */
    private boolean processUrl(String url) {
        if (url.startsWith(SUCCESS_URL_PREFIX)) {
            // A paid parking notifies feedback, posts bus events to start the counter and refresh
            // history, and reloads active parking, the user and the rewards count before going
            // home.
            FeedbackUtils.INSTANCE.onParkingPaid(null, null);
            BusHelper.getBus().post(new StartCounterEvent());
            BusHelper.getBus().post(new UpdateHistoryEvent(false));

            AnalyticsUtils.ParkingFlow.trackParkingEvent("Parcare cu Success");

            SessionUtils.INSTANCE.getParking().loadActiveParking(false, null);
            SessionUtils.loadAppUser();
            SessionUtils.INSTANCE.getRewards().loadCount(null);

            goToHome();

            return true;
        } else if (url.startsWith(CREDITS_SUCCESS_URL_PREFIX)) {
            BusHelper.getBus().post(new UpdateTransactionListEvent());
            AnalyticsUtils.ParkingFlow.trackParkingEvent("Cumparare Credite cu Success");

            SessionUtils.loadAppUser();

            goToHome();

            return true;
        } else if (url.startsWith(ERROR_URL_PREFIX)) {
            // Error links skip all refreshes and only return home.
            goToHome();

            return true;
        }

        return false;
    }

    private void goToHome() {
        Intent homeIntent = new Intent(this, HomeActivity.class);
        // With CLEAR_TOP, if HomeActivity is already in the task, the activities above it, this
        // one included, are removed, so back does not lead to the payment page.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
    }
}
