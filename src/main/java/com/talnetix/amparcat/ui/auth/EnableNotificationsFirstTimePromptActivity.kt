/*
 * A first-run prompt offering to enable notifications, shown from the splash screen. shouldOpen
 * returns true only when no ask timestamp is stored and OneSignal push is disabled; below API 33,
 * app-level notifications must also be enabled. Activate requests permission and moves on only on
 * success. Later records the user permission as not granted and moves on. Both exits use the
 * next-screen intent from SplashScreenActivity.
 */
package com.talnetix.amparcat.ui.auth

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ActivityEnableNotificationsFirstBinding
import com.talnetix.amparcat.ui.base.BaseBindingActivity
import com.talnetix.amparcat.ui.start.SplashScreenActivity
import com.talnetix.amparcat.utils.AnalyticsUtils
import com.talnetix.amparcat.utils.NotificationUtils
import com.talnetix.amparcat.utils.OneSignalHandler

class EnableNotificationsFirstTimePromptActivity : BaseBindingActivity<ActivityEnableNotificationsFirstBinding>() {

    override fun inflate(inflater: LayoutInflater): ActivityEnableNotificationsFirstBinding {
        return ActivityEnableNotificationsFirstBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsUtils.screenTrackingAnalytics("Enable Notifications First")

        binding?.activateButton?.setOnClickListener {
            AnalyticsUtils.OnboardFlow.trackOnboardEvent("Activate Notifications")
            // If the request reports false the screen stays; there is no onResume check here, so
            // the user must tap again.
            NotificationUtils.requestEnableNotifications(this) {
                if (it) {
                    goToNextScreen()
                }
            }
        }
        binding?.laterButton?.setOnClickListener {
            AnalyticsUtils.OnboardFlow.trackOnboardEvent("Later Notifications")
            // Storing false lets later reads of isUserPermissionGranted, such as in hasPermission,
            // see the refusal.
            NotificationUtils.setUserPermissionGranted(this, false)
            goToNextScreen()
        }
        NotificationUtils.setStatus(NotificationUtils.StatusTag.NewInstall)
        binding?.message?.text = getString(R.string.enable_notifications_message, "SampleHost/.example/")
    }

    private fun goToNextScreen() {
        startActivity(SplashScreenActivity.getNextScreenIntent(this))
        finish()
    }

    companion object {

        private const val TAG = "EnableNotificationsFirstTimePromptActivity"

        fun shouldOpen(context: Context, screen: String): Boolean {
            if (screen == "Splash") {
                // Any stored timestamp above 0 counts as already asked;
                // EnableNotificationsActivity writes one in its onCreate.
                val hasAsked = NotificationUtils.getAskTimeStamp(context) > 0
                val appEnabled = NotificationUtils.areNotificationsEnabled(context)
                val oneSignalEnabled = !OneSignalHandler.isPushDisabled()
                // From API 33 (Android 13) notifications need a runtime permission, so the
                // app-level check is skipped there.
                val appShouldShow = if (Build.VERSION.SDK_INT < 33) appEnabled else true
                Log.d(TAG, "shouldOpen hasAsked=$hasAsked appEnabled=$appEnabled oneSignalEnabled=$oneSignalEnabled appShouldShow=$appShouldShow")
                if (!hasAsked && !oneSignalEnabled && appShouldShow) {
                    return true
                }
            }
            return false
        }

    }

}
