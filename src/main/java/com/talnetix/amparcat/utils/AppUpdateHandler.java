/*
 * Runs one-time data migrations after an app update. It compares the version code stored in the
 * private "DEVICE_PREFS" preferences with the current code, steps through every version in
 * between, then stores the current code. When nothing is stored, the version reads as V1_0_1, so a
 * fresh install runs every step above 2.
 */
package com.talnetix.amparcat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnetix.amparcat.session.SessionUtils;

public abstract class AppUpdateHandler {

    /**
     * Internal version numbers that the migration switch matches against.
     */
    private static final int V1_0_1 = 2;
    private static final int V1_0_2 = 3;

    private static final String DEVICE_PREFS = "DEVICE_PREFS";
    private static final String APP_VERSION = "APP_VERSION";

    public static void actOnUpdateIfNeeded() {
        // Must equal the value written in updateAppVersion, or the early return below would not
        // stop the loop from running again on each launch.
        int currentVersion = 715;
        if (getLastKnownAppVersion() == currentVersion) return; // updates for this version already handled
        int version = getLastKnownAppVersion();
        // Pre-increment visits each version after the stored one, up to and including the current
        // one. A stored 2 runs 3 through 715.
        while (++version <= currentVersion) {
            switch (version) {
                case V1_0_2: {
                    // When the user is logged out this migration step is skipped, yet the new
                    // version is still saved at the end, so the step does not run again later.
                    if (!SessionUtils.INSTANCE.isUserLoggedIn())
                        continue;
                    int interval = SessionUtils.getAppUser().getNotificationInterval();
                    // An interval of 60 or less is taken as minutes and converted to seconds, e.g.
                    // 15 becomes 900; larger values are left unchanged.
                    if (interval <= 60)
                        SessionUtils.saveNotificationSeconds(interval * 60, null);
                    break;
                }
            }
        }

        updateAppVersion();
    }

    private static SharedPreferences getDevicePreferences() {
        return AmParcatApp.getInstance().getApplicationContext().getSharedPreferences(DEVICE_PREFS, Context.MODE_PRIVATE);
    }

    private static int getLastKnownAppVersion() {
        return getDevicePreferences().getInt(APP_VERSION, V1_0_1);
    }

    private static void updateAppVersion() {
        getDevicePreferences().edit().putInt(APP_VERSION, 715).apply();
    }

}
