/*
 * Shows a screen asking a user who lacks notification permission to turn it on, and provides the
 * static checks that decide whether to show it. On the splash screen, shouldOpen returns true only
 * when more than thirty days have passed since the stored ask timestamp and hasPermission finds at
 * least one of its three checks off. onCreate then records a new ask time, which restarts that
 * wait. The activate button and onResume both move on once OneSignal push is not disabled and the
 * user permission flag is set. Each exit goes through goToNextScreen, which takes the next intent
 * from SplashScreenActivity and finishes.
 */
package com.talnetix.amparcat.ui.auth

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ActivityEnableNotificationsBinding
import com.talnetix.amparcat.ui.base.BaseBindingActivity
import com.talnetix.amparcat.ui.start.SplashScreenActivity
import com.talnetix.amparcat.utils.AnalyticsUtils
import com.talnetix.amparcat.utils.NotificationUtils
import com.talnetix.amparcat.utils.OneSignalHandler
import java.util.Date

class EnableNotificationsActivity : BaseBindingActivity<ActivityEnableNotificationsBinding>() {

    override fun inflate(inflater: LayoutInflater): ActivityEnableNotificationsBinding {
        return ActivityEnableNotificationsBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recording the ask time here restarts the thirty-day window checked by shouldOpen, so the
        // next splash does not reopen this screen.
        NotificationUtils.setAskTimestamp(this)

        binding?.activateButton?.setText(
            if (NotificationUtils.areNotificationsEnabled(this))
                R.string.activate
            else R.string.open_settings
        )
        binding?.activateButton?.setOnClickListener { _ ->
            val permissionEnabled = !OneSignalHandler.isPushDisabled()
            val userEnabled = NotificationUtils.isUserPermissionGranted(this)
            Log.d(TAG, "activateButton permissionEnabled=$permissionEnabled, userEnabled=$userEnabled")
            // Unlike hasPermission, this check ignores areNotificationsEnabled and looks only at
            // the OneSignal and user flags.
            if (permissionEnabled && userEnabled) {
                goToNextScreen()
            } else {
                // On a false result the user stays here; onResume checks again when the screen
                // comes back.
                NotificationUtils.requestEnableNotifications(this) {
                    if (it) {
                        goToNextScreen()
                    }
                }
            }
        }
        binding?.laterButton?.setOnClickListener {
            AnalyticsUtils.OnboardFlow.trackOnboardEvent("Later Notifications")
            goToNextScreen()
        }
        AnalyticsUtils.screenTrackingAnalytics("Enable Notifications")
        binding?.message?.text = getString(R.string.enable_notifications_message, "SampleHost/.example/")
        binding?.tutorial3?.text = getString(R.string.enable_notifications_tutorial_3, "SampleHost/.example/")
    }

    private fun openNotificationSettings() {
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        } else {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)
        }
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so if notifications get enabled while the user is away, the
        // screen advances without a tap.
        val permissionEnabled = !OneSignalHandler.isPushDisabled()
        val userEnabled = NotificationUtils.isUserPermissionGranted(this)
        Log.d(TAG, "onResume permissionEnabled=$permissionEnabled, userEnabled=$userEnabled")
        if (permissionEnabled && userEnabled) {
            goToNextScreen()
        }
    }

    private fun goToNextScreen() {
        startActivity(SplashScreenActivity.getNextScreenIntent(this))
        finish()
    }

    companion object {

        private const val TAG = "EnableNotificationsActivity"

        /**
         * All three checks must pass; any single one off makes this false and lets shouldOpen show
         * the screen.
         */
        fun hasPermission(context: Context): Boolean {
            val appEnabled = NotificationUtils.areNotificationsEnabled(context)
            val userEnabled = NotificationUtils.isUserPermissionGranted(context)
            val oneSignalEnabled = !OneSignalHandler.isPushDisabled()
            Log.d(TAG, "hasPermission appEnabled=$appEnabled, userEnabled=$userEnabled, oneSignalEnabled=$oneSignalEnabled")
            return appEnabled && userEnabled && oneSignalEnabled
        }

        fun shouldOpen(context: Context, screen: String): Boolean {
            // Only the splash screen can trigger this prompt; any other screen name returns false.
            if (screen == "Splash") {
                val date = Date(NotificationUtils.getAskTimeStamp(context))
                // Thirty days is 1000 × 60 × 60 × 24 × 30 = 2,592,000,000 ms; an ask time 31 days
                // ago gives a diff of about 2,678,400,000, which passes. A stored value of 0 makes
                // the diff the full current epoch time.
                val diff = (Date()).time - date.time
                val thirtyDaysMillis: Long = 1000L * 60 * 60 * 24 * 30
                if (!hasPermission(context) && diff > thirtyDaysMillis) {
                    return true
                }
            }
            return false
        }

        fun open(context: Context?) {
            // A null context is ignored without error.
            if (context == null) {
                return
            }
            val intent = Intent(context, EnableNotificationsActivity::class.java)
            // Clears the existing task, so this screen becomes the only activity in it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }

}
