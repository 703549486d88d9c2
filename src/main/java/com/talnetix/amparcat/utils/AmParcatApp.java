/*
 * Application class that keeps a static reference to itself, the analytics handles and a count of
 * started activities. attachBaseContext wraps the base context with the app locale and publishes
 * the singleton. onCreate then starts the app's helpers, registers on the event bus to reapply the
 * language when a LanguageChangedEvent arrives, and registers itself for activity lifecycle
 * callbacks. The static getters read fields of the singleton, so the analytics handles are null
 * until onCreate has filled them.
 */
package com.talnetix.amparcat.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.otto.Subscribe;
import com.talnetix.amparcat.R;
import com.talnetix.amparcat.model.events.LanguageChangedEvent;
import com.talnetix.amparcat.session.SessionUtils;
import com.talnetix.amparcat.sync.BaseApiSettings;
import com.talnetix.amparcat.utils.language.LanguageUtils;

public class AmParcatApp extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Null until attachBaseContext runs; every static getter here goes through it.
     */
    private static AmParcatApp sInstance;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Tracker mGoogleAnalyticsTracker;

    /**
     * Number of activities started but not yet stopped.
     */
    private int activityReferences = 0;
    /**
     * Whether the most recently stopped activity was stopping for a configuration change such as a
     * rotation.
     */
    private boolean isActivityChangingConfigurations = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LanguageUtils.applyAppLocale(base));
        // Set here already: a host may create the manifest's receivers (AlarmReceiver reads the app in
        // its constructor) between attach and onCreate.
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppSignatureHashHelper signatureHelper = new AppSignatureHashHelper(getApplicationContext());
        // Logs the first app signature hash and the build variant for debugging.
        Log.d("AmParcatApp", "HashKey: " + signatureHelper.getAppSignatures().get(0)
                + ", buildVariant: " + BaseApiSettings.INSTANCE.getBuildVariant());
        // Assigned before the init calls below, so anything they reach through getInstance gets
        // this object (attachBaseContext has set it already).
        sInstance = this;
        AppUtils.Companion.initialize();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        SessionUtils.init(this);
        LanguageUtils.setSettingsLanguageToContext(this);
        // Registering here is what lets onLanguageChanged receive events posted on the shared bus.
        BusHelper.getBus().register(this);
        initComponents();
        OneSignalHandler.INSTANCE.init(this);
        AppUpdateHelper.INSTANCE.init(this);
        LocaleUtils.Companion.startLocation(this, null);
        Log.d("AmParcatApp", "registerActivityLifecycleCallbacks");
        registerActivityLifecycleCallbacks(this);
        Log.d("AmParcatApp", "onCreate finished");
    }

    public static AmParcatApp getInstance() {
        return sInstance;
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        // Returns null if called before onCreate has run.
        return getInstance().mFirebaseAnalytics;
    }

    public static Tracker getGoogleAnalyticsTracker() {
        return getInstance().mGoogleAnalyticsTracker;
    }

    private void initComponents() {
        // The tracker id comes from a string resource, read through UIUtils.
        mGoogleAnalyticsTracker = GoogleAnalytics.getInstance(this).newTracker(UIUtils.getString(R.string.analytics_tracker));
    }

    @Subscribe
    public void onLanguageChanged(LanguageChangedEvent event) {
        LanguageUtils.setSettingsLanguageToContext(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // The system does not call onTerminate on production devices, so in practice the bus
        // registration lasts as long as the process.
        BusHelper.getBus().unregister(this);
    }

    /**
     * True only when one activity is started and the last stop was not a configuration change. For
     * example, opening the app from the background takes the count from 0 to 1, which gives true.
     * During a rotation the stop sets the flag and drops the count to 0, then the restart brings
     * it back to 1 with the flag still set, which gives false.
     */
    public boolean hasEnteredForeground() {
        return activityReferences == 1 && !isActivityChangingConfigurations;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityReferences++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Reads the flag before the decrement so it describes this stop.
        isActivityChangingConfigurations = activity.isChangingConfigurations();
        activityReferences--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
