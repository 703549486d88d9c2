/*
 * Keeps the user's notification consent in a private SharedPreferences file, mirrors it to
 * OneSignal, and shows toast messages. The PERMISSION_GRANTED flag records the user's choice, and
 * ASK_TIMESTAMP records when it was last set. Whether notifications are actually enabled is
 * checked separately, from the system setting together with OneSignalHandler's push-disabled
 * state. requestEnableNotifications ties these together: it records consent, then either reports
 * true at once or hands the callback to OneSignalHandler's permission prompt. Status tags are
 * written straight to the OneSignal user.
 */
package com.talnetix.amparcat.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat

import com.onesignal.OneSignal

import java.util.Calendar

class NotificationUtils {

    enum class StatusTag {NewInstall, LoggedIn, Registered, LoggedOut}
    class Tags(val status: StatusTag?=null)

    companion object {

        /**
         * Every preference read and write in this class goes through this one file, so the keys
         * are shared across these methods.
         */
        private fun getPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences("ENABLE_NOTIFICATIONS",  Context.MODE_PRIVATE)
        }

        fun isUserPermissionGranted(context: Context): Boolean = getPrefs(context).getBoolean("PERMISSION_GRANTED", false)

        /**
         * Each call also stamps ASK_TIMESTAMP with the current time, so getAskTimeStamp reflects
         * the latest call here or to setAskTimestamp.
         */
        fun setUserPermissionGranted(context: Context, granted: Boolean, updateOneSignal: Boolean = true) {
            Log.d("NotificationUtils", "setUserPermissionGranted $granted")
            getPrefs(context).edit()
                .putBoolean("PERMISSION_GRANTED", granted)
                .putLong("ASK_TIMESTAMP", Calendar.getInstance().timeInMillis)
                .apply()
            if (updateOneSignal) {
                // Mirror the user's choice in OneSignal
                OneSignalHandler.setPushDisabled(!granted)
            }
        }

        fun areNotificationsEnabled(context: Context): Boolean {
            // True only when the system allows notifications for the app and OneSignalHandler does
            // not report push as disabled.
            return NotificationManagerCompat.from(context).areNotificationsEnabled() && !OneSignalHandler.isPushDisabled()
        }

        fun requestEnableNotifications(context: Context, callback: (Boolean)->Unit) {
            Log.d("NotificationUtils", "requestEnableNotifications")
            if (areNotificationsEnabled(context)) {
                setUserPermissionGranted(context, true)
                callback.invoke(true)
            } else {
                // updateOneSignal is false here, so only the local flag and timestamp change
                // before the callback is passed to the prompt.
                setUserPermissionGranted(context, true, false)
                Log.d("NotificationUtils", "requestEnableNotifications openNotificationSettings")
                AnalyticsUtils.OnboardFlow.trackOnboardEvent("Open Notifications Settings")
                OneSignalHandler.promptForPermission(callback)
            }
        }

        fun setStatus(status: StatusTag) {
            Log.d("NotificationUtils", "setStatus ${status.name}")
            OneSignal.User.addTag("status", status.name)
        }

        fun setStatusIfEmpty(status: StatusTag) {
            setStatus(status)
        }

        fun getAskTimeStamp(context: Context): Long {
            // Returns 0 when no timestamp has been stored yet.
            return getPrefs(context).getLong("ASK_TIMESTAMP", 0)
        }

        fun setAskTimestamp(context: Context) {
            getPrefs(context).edit()
                .putLong("ASK_TIMESTAMP", Calendar.getInstance().timeInMillis)
                .apply()
        }

        fun showMessage(message: String?, duration: Int=Toast.LENGTH_SHORT) {
            // The toast is skipped when no app context is available.
            if (UIUtils.getAppContext() != null) Toast.makeText(UIUtils.getAppContext(), message, duration).show()
        }

        fun showMessage(@StringRes messageResId: Int) {
            if (UIUtils.getAppContext() != null) showMessage(UIUtils.getAppContext().getString(messageResId))
        }

        /**
         * Marked JvmStatic so Java callers can call it on the class. It delegates with a short
         * duration.
         */
        @JvmStatic
        fun showMessage(error: String) {
            showMessage(error, Toast.LENGTH_SHORT)
        }
    }
}
