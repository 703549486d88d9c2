package com.talnetix.amparcat.ui.account.notification

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.Log

import androidx.compose.runtime.Composable

import com.onesignal.OneSignal
import com.talnetix.amparcat.R
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.BaseComposeFragment
import com.talnetix.amparcat.ui.base.UserListActivity

import kotlinx.parcelize.Parcelize

import org.parceler.Parcels

class NotificationSettingsFragment(): BaseComposeFragment(R.string.notification_permissions) {
    @Parcelize
    data class Options(
        val infoResId: Int? = R.string.notification_permission_message,
        val alwaysShowActivateSection: Boolean = true,
        val showCarSection: Boolean = true,
        val showLotoSection: Boolean = true,
        val showAnnouncementSection: Boolean = true
    ) : Parcelable

    companion object {
        private const val TAG = "NotificationSettingsFragment"

        fun open(context: Context?, options: Options = Options()) {
            if(context == null) { return }
            // Options are wrapped by Parceler under the "options" key, which onCreate reads back.
            UserListActivity.start(context, "notificationTimes", mapOf("options" to Parcels.wrap(options)))
        }

        fun createWith(bundle: Bundle) = NotificationSettingsFragment().apply {
            arguments = bundle
        }

        /**
         * Always true, so no condition ever blocks opening.
         */
        fun canOpen(): Boolean {
            return true
        }
    }

    private val viewModel = NotificationSettingsViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.d(TAG, "onCreate oneSignal permission: ${OneSignal.getNotifications().permission}")
        Log.d(TAG, "onCreate oneSignal subscriptionId: ${OneSignal.getUser().pushSubscription.id}")
        Log.d(TAG, "onCreate user.id: ${SessionUtils.getAppUser()?.id}")

        (Parcels.unwrap<Options>(arguments?.getParcelable("options")))?.let {
            viewModel.setUiOptions(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes whenever the fragment returns to the foreground; with no attached context the
        // refresh is skipped.
        viewModel.update(context ?: return)
    }

    @Composable
    override fun buildComposeContent() {
        // Also runs each time this content is composed, so update can run more than once per
        // resume.
        context?.let { viewModel.update(it) }
        NotificationSettingsView(viewModel)

    }
}
