/*
 * Hosts the app's main screen: a bottom bar that drives a four-page view pager whose pages must
 * implement IHomeFragment, plus a banner shown only to anonymous users. On create it binds views,
 * wires navigation and the pager, then starts many session loads and service setups; on later
 * resumes it reloads user, rewards, penalty-point and parking data only when the app has just
 * entered the foreground. Back presses, resumes and language changes are passed to every page
 * through the pager adapter. Bus subscribers handle session expiry, history updates and the three
 * events that recompute the tab badges.
 */
package com.talnetix.amparcat.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.roughike.bottombar.BottomBar;
import com.squareup.otto.Subscribe;
import com.talnetix.amparcat.R;
import com.talnetix.amparcat.model.AppUser;
import com.talnetix.amparcat.model.callback.ApiCallback;
import com.talnetix.amparcat.model.events.HistoryUpdatedEvent;
import com.talnetix.amparcat.model.events.LanguageChangedEvent;
import com.talnetix.amparcat.model.events.PhoneNumberAddedEvent;
import com.talnetix.amparcat.model.events.RewardsUpdatedEvent;
import com.talnetix.amparcat.model.events.SessionExpiredEvent;
import com.talnetix.amparcat.model.events.UpdateHistoryEvent;
import com.talnetix.amparcat.model.responses.AppUserData;
import com.talnetix.amparcat.model.responses.BaseResponse;
import com.talnetix.amparcat.session.SessionUtils;
import com.talnetix.amparcat.ui.account.AccountV2Fragment;
import com.talnetix.amparcat.ui.account.AccountViewModel;
import com.talnetix.amparcat.ui.account.gdpr.viewModel.StartGDPRViewModel;
import com.talnetix.amparcat.ui.auth.AcceptTermsAuthActivity;
import com.talnetix.amparcat.ui.base.BaseActivity;
import com.talnetix.amparcat.ui.components.ActivityExtensionsKt;
import com.talnetix.amparcat.ui.components.BottomBarExtensionsKt;
import com.talnetix.amparcat.ui.loto.config.LotoConfigService;
import com.talnetix.amparcat.ui.start.SplashScreenActivity;
import com.talnetix.amparcat.ui.start.StartScreenActivity;
import com.talnetix.amparcat.ui.widgets.AppInfoBox;
import com.talnetix.amparcat.ui.widgets.NonSwipeableViewPager;
import com.talnetix.amparcat.utils.AmParcatApp;
import com.talnetix.amparcat.utils.AnalyticsUtils;
import com.talnetix.amparcat.utils.AppUpdateHelper;
import com.talnetix.amparcat.utils.AsyncUtils;
import com.talnetix.amparcat.utils.BusHelper;
import com.talnetix.amparcat.utils.ClickSpan;
import com.talnetix.amparcat.utils.DynamicLinksHandler;
import com.talnetix.amparcat.utils.FormatUtilsKt;
import com.talnetix.amparcat.utils.NotificationUtils;
import com.talnetix.amparcat.utils.appConfig.AppConfigManager;
import com.talnetix.amparcat.utils.language.LanguageUtils;
import com.talnetix.amparcat.utils.pago.PagoHandler;
import com.talnetix.amparcat.utils.unleash.UnleashHandler;

import java.util.Arrays;
import java.util.Map;

import kotlin.Unit;

public class HomeActivity extends BaseActivity {

    private static final String TAG = "HomeActivity";

    /**
     * Intent extra key read in processIntentData.
     */
    public static final String KEY_PAYMENT_PROCESSING = "KEY_PAYMENT_PROCESSING";
    private static final int TAB_PARKING = 0;
    /**
     * Must match the position at which HomeAdapter creates AccountV2Fragment, which is 3.
     */
    private static final int TAB_ACCOUNT = 3;

    private static final int PAYMENT_SNACKBAR_SHOW_DELAY = 300;
    /**
     * Delay of 7,000 ms before the history refresh that processIntentData posts.
     */
    private static final int PAYMENT_SNACKBAR_DISMISS_DELAY = 7_000;

    /**
     * Dismissed and cleared by onHistoryUpdated.
     */
    private Snackbar mPaymentSnackbar;

    @BindView(R.id.ah_bb)
    BottomBar mBottomBar;

    @BindView(R.id.ah_cl_root)
    CoordinatorLayout mRootCL;

    @BindView(R.id.ah_vp_content)
    NonSwipeableViewPager mViewPager;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.anonInfoBox)
    AppInfoBox anonInfoBox;

    @BindView(R.id.anonDivider)
    View anonDivider;

    /**
     * Does nothing for a null context; intent building and extra copying happen in createIntent.
     */
    public static void start(Context context, Map<String, Object> extras, Boolean newTask) {
        if (context == null) {
            return;
        }
        context.startActivity(createIntent(context, extras, newTask));
    }

    /**
     * Only Parcelable, Boolean and String values are copied; values of any other type, and null
     * values, are dropped without notice.
     */
    public static Intent createIntent(Context context, Map<String, Object> extras, Boolean newTask) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (extras != null) {
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                String key = entry.getKey();

                if (entry.getValue() instanceof Parcelable) {
                    intent.putExtra(key, (Parcelable) entry.getValue());
                } else if (entry.getValue() instanceof Boolean) {
                    intent.putExtra(key, (Boolean) entry.getValue());
                } else if (entry.getValue() instanceof String) {
                    intent.putExtra(key, (String) entry.getValue());
                }
            }
        }
        // newTask must not be null, since it is unboxed here. A non-Activity context cannot start
        // an activity without the new-task flag, so it is forced in that case; either way the
        // clear-task flag empties the target task before HomeActivity starts.
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtensionsKt.coerceFontScale(this, 1.15f);
        setContentView(R.layout.activity_home);
        // Binding must come after setContentView and before the setup calls below, which all use
        // the bound views.
        ButterKnife.bind(this);

        Log.d(TAG, "onCreate");

        setUpNavigation();
        setupViewPager();
        setupAnonView();
        progressBar.setVisibility(View.GONE);

        // The launching intent is handled here; intents delivered later arrive through
        // onNewIntent.
        processIntentData(getIntent());

        SessionUtils.loadAppUser(new ApiCallback<BaseResponse<AppUserData>>() {
            @Override
            public void success(BaseResponse<AppUserData> response) {
                // The callback can arrive after the screen has closed, so it returns early instead
                // of touching its views.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                AppUser appUser = response.getData().getUser();
                // A null user counts as not anonymous, so the banner stays hidden.
                boolean isAnon = appUser != null && appUser.isAnonymous();
                anonInfoBox.setVisibility(isAnon ? View.VISIBLE : View.GONE);
                anonDivider.setVisibility(isAnon ? View.VISIBLE : View.GONE);
                // The flow helper starts only after the user load succeeds.
                HomeActivityFlowHelper.INSTANCE.startOnCreateFlow(HomeActivity.this);
            }
        });

        SessionUtils.loadCities(null);

        SessionUtils.INSTANCE.getRewards().loadCount(null);

        SessionUtils.INSTANCE.loadPenaltyPointsStatus(null);

        SessionUtils.INSTANCE.getParking().loadActiveParking(true, null);
        SessionUtils.INSTANCE.getCampaigns().load();

        StartGDPRViewModel.Companion.handlePendingChanges(null);

        AnalyticsUtils.screenTrackingAnalytics("Home");
        NotificationUtils.Companion.setStatusIfEmpty(NotificationUtils.StatusTag.LoggedIn);


        PagoHandler.INSTANCE.init(getApplication());
        PagoHandler.INSTANCE.setupRca(this);

        // The car update runs 1000 ms later, after PagoHandler has been initialised and set up
        // just above.
        AsyncUtils.INSTANCE.waitFor(1000, () -> {
            PagoHandler.INSTANCE.updateCars();
            return Unit.INSTANCE;
        });
        UnleashHandler.INSTANCE.update();
        // Badges use whatever loto and rewards state exists now; the loto, rewards and
        // message-count subscribers below recompute them.
        updateBadges();

        LotoConfigService.INSTANCE.init();

        AppConfigManager.INSTANCE.checkStart(this, () -> {
            Log.d(TAG, "onCreate AppConfigManager finished");
            return Unit.INSTANCE;
        });
    }

    /**
     * Starts the Pago RCA flow when the launching intent's extras hold screen set to Pago; the
     * result callback does nothing.
     */
    private void handleIntent() {
        final Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        String screen = extras.getString("screen");
        if (screen != null && screen.equals("Pago")) {
            PagoHandler.INSTANCE.startRca(this, resultData -> Unit.INSTANCE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        boolean hasEnteredForeground = AmParcatApp.getInstance().hasEnteredForeground();
        Log.d(TAG, "onResume hasEnteredForeground=" + hasEnteredForeground);
        // On a resume that is not a return to the foreground, none of these reloads run; only the
        // bottom-bar font scale and the per-page resume callback do.
        if (hasEnteredForeground) {
            SessionUtils.loadAppUser();

            SessionUtils.INSTANCE.getRewards().loadCount(null);

            SessionUtils.INSTANCE.loadPenaltyPointsStatus(null);
            SessionUtils.INSTANCE.getParking().loadActiveParking(false, null);
        }

        BottomBarExtensionsKt.coerceFontScale(mBottomBar, 1.15f);

        onResumeActivity();
    }

    /**
     * Calls onResumeActivity on each page through HomeAdapter.getItem, which builds a new fragment
     * for any position where the base adapter returns null.
     */
    private void onResumeActivity() {
        final FragmentPagerAdapter pagerAdapter = (FragmentPagerAdapter) mViewPager.getAdapter();
        if (pagerAdapter != null) {
            for (int idx = 0; idx < pagerAdapter.getCount(); idx++) {
                IHomeFragment frag = (IHomeFragment) pagerAdapter.getItem(idx);
                if (frag != null) {
                    frag.onResumeActivity();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AppUpdateHelper.INSTANCE.onActivityResult(requestCode, resultCode, data);
        // Both helpers receive every result; neither call is filtered by request code here.
        HomeActivityFlowHelper.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        processIntentData(intent);
    }

    private void processIntentData(Intent intent) {
        Log.d(TAG, "processIntentData");

        intent.getBooleanExtra(KEY_PAYMENT_PROCESSING, false);

        // Every processed intent, from onCreate or onNewIntent, schedules a history refresh 7,000
        // ms later on the root layout.
        mRootCL.postDelayed(() -> {
            BusHelper.getBus().post(new UpdateHistoryEvent(true));
        }, PAYMENT_SNACKBAR_DISMISS_DELAY);
    }

    /**
     * Offers the press to each page that is not hidden, in pager order; the first that returns
     * true consumes it, and if none does the default handling runs.
     */
    @Override
    public void onBackPressed() {
        final FragmentPagerAdapter pagerAdapter = (FragmentPagerAdapter) mViewPager.getAdapter();
        if (pagerAdapter != null) {
            for (int idx = 0; idx < pagerAdapter.getCount(); idx++) {
                IHomeFragment frag = (IHomeFragment) pagerAdapter.getItem(idx);
                if (!frag.isHidden()) {
                    if (frag.onBackPressed()) {
                        return;
                    }
                }
            }
        }
        super.onBackPressed();
    }

    /**
     * Applies the saved language, refreshes the bottom bar and every page, resets FormatUtilsKt,
     * and finally recreates the activity so all views reload with the new resources.
     */
    @Subscribe
    public void onLanguageChanged(LanguageChangedEvent event) {
        LanguageUtils.setSettingsLanguageToContext(this);
        refreshBottomBarText();
        final FragmentPagerAdapter pagerAdapter = (FragmentPagerAdapter) mViewPager.getAdapter();
        if (pagerAdapter != null) {
            for (int idx = 0; idx < pagerAdapter.getCount(); idx++) {
                IHomeFragment frag = (IHomeFragment) pagerAdapter.getItem(idx);
                frag.updateLanguage();
            }
        }

        FormatUtilsKt.INSTANCE.invalidate();


        recreate();
    }

    /**
     * Returns null if the pager has no adapter, has four or fewer pages, or holds another fragment
     * type at position 3.
     */
    private AccountV2Fragment getAccountFragment() {
        final FragmentPagerAdapter pagerAdapter = (FragmentPagerAdapter) mViewPager.getAdapter();
        if (pagerAdapter != null && pagerAdapter.getCount() > TAB_ACCOUNT
                && pagerAdapter.getItem(TAB_ACCOUNT) instanceof AccountV2Fragment) {
            return (AccountV2Fragment) pagerAdapter.getItem(TAB_ACCOUNT);
        }
        return null;
    }

    @Subscribe
    public void onSessionExpired(SessionExpiredEvent event) {
        Log.d(TAG, "onSessionExpired");

        // After the first expiry event calls finish, any later one returns here, so the next
        // screen is started only once.
        if (isFinishing()) {
            return;
        }
        AcceptTermsAuthActivity.Companion.DEVreset(this);
        // The next screen is whatever SplashScreenActivity chooses; the clear-task flag removes
        // the current task's activities.
        Intent intent = SplashScreenActivity.getNextScreenIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Subscribe
    public void onPhoneNumberAdded(PhoneNumberAddedEvent event) {
        Log.d(TAG, "onPhoneNumberAdded");
        DynamicLinksHandler.INSTANCE.checkForPromo(this, DynamicLinksHandler.Screen.HomeWithPhoneNumber);
    }

    @Subscribe
    public void onHistoryUpdated(HistoryUpdatedEvent event) {
        // Dismisses the payment snackbar only if it exists and is on screen, then drops the
        // reference.
        if (mPaymentSnackbar != null && mPaymentSnackbar.isShown()) {
            mPaymentSnackbar.dismiss();
            mPaymentSnackbar = null;
        }
    }

    @Subscribe
    public void onLotoConfigLoaded(LotoConfigService.ConfigUpdated e) {
        updateBadges();
    }

    @Subscribe
    public void onRewardsUpdated(RewardsUpdatedEvent e) {
        updateBadges();
    }

    @Subscribe
    public void onAdministrativeMessageUpdate(AccountViewModel.CountUpdateEvent e) {
        updateBadges();
    }

    /**
     * Delegates to setUpNavigation, which resets badge behaviour and the tab listener.
     */
    private void refreshBottomBarText() {
        setUpNavigation();
    }

    private void setUpNavigation() {
        // Badges stay visible on the selected tab.
        mBottomBar.setBadgesHideWhenActive(false);
        mBottomBar.setOnTabSelectListener(tabId -> {
            // Maps the tab id to its bar position and jumps there without animation; bar positions
            // must line up with HomeAdapter's page order.
            mViewPager.setCurrentItem(mBottomBar.findPositionForTabWithId(tabId), false);
        });
    }

    private void setupViewPager() {
        HomeAdapter pagerAdapter = new HomeAdapter(this.getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 4 keeps every page retained whichever tab is showing.
        mViewPager.setOffscreenPageLimit(4);
    }

    public void goToHomeFragment() {
        mBottomBar.selectTabAtPosition(0, true);
    }


    /**
     * Builds the anonymous-user banner with two tappable spans identified by id: login opens the
     * start screen, anon_account opens the info dialog, as does the icon. The banner starts hidden
     * until the user load in onCreate shows it.
     */
    private void setupAnonView() {
        anonInfoBox.setMessage(R.string.anon_info_short, Arrays.asList(
                ClickSpan.LinkData.with("login", getString(R.string.login_now)),
                ClickSpan.LinkData.with("anon_account", getString(R.string.anon_account), ContextCompat.getColor(this, R.color.black))),
                data -> {
                    if (data.getId().equals("login")) {
                        StartScreenActivity.start(this, true);
                    } else if (data.getId().equals("anon_account")) {
                        showAnonInfoPopup();
                    }
                    return null;
                });
        anonInfoBox.setIconClickListener(v -> showAnonInfoPopup());
        anonInfoBox.setVisibility(View.GONE);
        anonDivider.setVisibility(View.GONE);
        anonInfoBox.styleForAnon();
    }

    private void showAnonInfoPopup() {
        new AlertDialog.Builder(HomeActivity.this)
                .setMessage(R.string.anon_connected_do_login)
                .setPositiveButton(R.string.login_now, (dialog, which) -> StartScreenActivity.start(this, true))
                .setNegativeButton(R.string.cancel, ((dialog, which) -> {
                }))
                .show();
    }

    /**
     * The home badge counts up to two sources, one each for an unseen loto config version and any
     * active rewards, so both true gives 2. The account badge shows unread administrative messages
     * only when the account page's view model enables them, otherwise 0.
     */
    private void updateBadges() {
        int homeCount = 0;

        if (LotoConfigService.INSTANCE.hasUnseenVersion(this)) {
            homeCount++;
        }

        if (SessionUtils.INSTANCE.getRewards().getActiveCount() > 0) {
            homeCount++;
        }

        mBottomBar.getTabAtPosition(1).setBadgeCount(homeCount);

        // Null when the account page is unavailable, which leaves the account badge at 0.
        AccountV2Fragment frag = getAccountFragment();
        int accountCount = 0;
        if (frag != null && frag.getViewModel().getShowAdministrativeMessages()) {
            accountCount = frag.getViewModel().getAdministrativeMessageUnreadCount();
        }
        mBottomBar.getTabAtPosition(3).setBadgeCount(accountCount);

    }
}
