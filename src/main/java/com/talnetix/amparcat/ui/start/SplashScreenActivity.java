/*
 * Launch screen that keeps the system splash visible while app configuration loads, then routes to
 * the first real screen. onCreate installs the splash and starts AppConfigManager. When its
 * callback fires, it waits a further 500 ms, and then startNextScreen picks the destination with
 * getNextScreenIntent, launches it and finishes. A Handler is kept for delayed navigation; onPause
 * and startNextScreen both clear its queue so a pending navigation cannot fire after the screen
 * has left.
 */
package com.talnetix.amparcat.ui.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.session.SessionUtils;
import com.talnetix.amparcat.ui.auth.AcceptTermsAuthActivity;
import com.talnetix.amparcat.ui.auth.AnonymousLoginActivity;
import com.talnetix.amparcat.ui.auth.EnableNotificationsActivity;
import com.talnetix.amparcat.ui.auth.EnableNotificationsFirstTimePromptActivity;
import com.talnetix.amparcat.ui.home.HomeActivity;
import com.talnetix.amparcat.ui.renew.RenewSessionFragment;
import com.talnetix.amparcat.utils.AnalyticsUtils;
import com.talnetix.amparcat.utils.AsyncUtils;
import com.talnetix.amparcat.utils.DynamicLinksHandler;
import com.talnetix.amparcat.utils.appConfig.AppConfigManager;

import kotlin.Unit;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds used by the Handler-based navigation in startNextScreenHandler.
     */
    public static final int SPLASH_DISPLAY_LENGTH = 2000;
    private static final String TAG = "SplashScreen";
    private Handler mHandler;

    /**
     * The checks run in a fixed priority order and the first match wins: first-time notification
     * prompt, regular notification prompt, then session renewal or home for a logged-in user, then
     * terms acceptance, and otherwise anonymous login. For example, a logged-in user who qualifies
     * for a notification prompt sees the prompt before home.
     */
    public static Intent getNextScreenIntent(Context context) {
        if (EnableNotificationsFirstTimePromptActivity.Companion.shouldOpen(context, "Splash")) {
            return new Intent(context, EnableNotificationsFirstTimePromptActivity.class);
        } else if (EnableNotificationsActivity.Companion.shouldOpen(context, "Splash")) {
            return new Intent(context, EnableNotificationsActivity.class);
        } else if (SessionUtils.INSTANCE.isUserLoggedIn()) {
            if (RenewSessionFragment.Companion.shouldOpen()) {
                return RenewSessionFragment.Companion.getIntent(context);
            } else {
                return new Intent(context, HomeActivity.class);
            }
        } else if (AcceptTermsAuthActivity.Companion.shouldOpen(context)) {
            return new Intent(context, AcceptTermsAuthActivity.class);
        } else {
            return new Intent(context, AnonymousLoginActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        // The splash must be installed before super.onCreate, so the splash library's theme
        // handling is applied before the activity's own layout is set.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // The condition always returns true, so the system splash stays up until this activity
        // finishes and the next screen replaces it.
        splashScreen.setKeepOnScreenCondition(() -> true);

        Log.d(TAG, "onCreate AppConfigManager start");
        AppConfigManager.INSTANCE.start(this, () -> {
            Log.d(TAG, "onCreate AppConfigManager finished");

            // Adds a 500 ms pause after configuration finishes and before routing.
            AsyncUtils.INSTANCE.waitFor(500L, () -> {
                Log.d(TAG, "onCreate AsyncUtils.waitFor finished");
                startNextScreen();
                return Unit.INSTANCE;
            });

            return Unit.INSTANCE;
        });

        AnalyticsUtils.screenTrackingAnalytics("Splash");
        initHandler();

        DynamicLinksHandler.INSTANCE.handleDynamicLink(this, getIntent(), null);

        Log.d(TAG, "onCreate finished");
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        Log.d(TAG, "onResume 2");
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopNextScreenHandler();
    }

    private void initHandler() {
        mHandler = new Handler();
    }

    private void startNextScreenHandler() {
        Log.d(TAG, "startNextScreenHandler in " + SPLASH_DISPLAY_LENGTH + "ms");
        mHandler.postDelayed(this::startNextScreen, SPLASH_DISPLAY_LENGTH);
    }

    /**
     * Passing null removes every callback and message queued on this Handler, not just the
     * navigation runnable.
     */
    private void stopNextScreenHandler() {
        mHandler.removeCallbacksAndMessages(null);
    }

    private void startNextScreen() {
        stopNextScreenHandler();

        Log.d(TAG, "startNextScreen");

        startActivity(getNextScreenIntent(this));

        Log.d(TAG, "startNextScreen started next activity");

        // Finishing removes the splash from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }
}
