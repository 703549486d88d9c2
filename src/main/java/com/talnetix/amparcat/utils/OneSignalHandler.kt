/*
 * Wraps the OneSignal push SDK: init registers a click listener and a foreground-display listener,
 * and both hand the notification's additional data to one private dispatcher, which either
 * refreshes transfer-related state or opens a screen depending on which keys the payload carries.
 * init has to run before notifications can reach that dispatcher. Permission prompting runs in an
 * IO coroutine and reports through a callback, while the push on/off switch maps to subscription
 * opt-in and opt-out. login binds the device to the user's id and opts in, and logout undoes that
 * and clears the object's two flags.
 */
package com.talnetix.amparcat.utils

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.onesignal.OneSignal
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import com.onesignal.notifications.INotificationLifecycleListener
import com.onesignal.notifications.INotificationWillDisplayEvent
import com.talnetix.amparcat.model.AppUser
import com.talnetix.amparcat.model.CarDocument
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.events.UpdateTransactionListEvent
import com.talnetix.amparcat.model.events.UpdateTransferListEvent
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.CreditTransferDetailResponseData
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.account.document.CarDocumentFragment
import com.talnetix.amparcat.ui.credits.TransCreditsNotifActivity
import com.talnetix.amparcat.ui.credits.recharge.RechargeCreditsFlow
import com.talnetix.amparcat.ui.home.HomeActivity
import com.talnetix.amparcat.ui.rewards.RewardsTabsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

object OneSignalHandler {
    private val TAG = OneSignalHandler::class.java.simpleName

    /**
     * Object-wide state shared across calls: login sets loggedIn, shouldReset decides whether
     * login adds an alias first, and logout clears both.
     */
    private var loggedIn = false
    private var shouldReset = false

    fun init(context: Context) {
        // The listener objects capture this context, and the dispatcher later uses that same
        // context to start every activity opened from a notification.
        OneSignal.initWithContext(context, "YOUR_ONESIGNAL_APP_ID")
        OneSignal.Notifications.addClickListener(object : INotificationClickListener {
            override fun onClick(event: INotificationClickEvent) {
                OneSignalHandler.handleNotificationOpen(context, event)
            }
        })
        OneSignal.Notifications.addForegroundLifecycleListener(object : INotificationLifecycleListener {
            override fun onWillDisplay(event: INotificationWillDisplayEvent) {
                OneSignalHandler.handleNotificationWillShow(context, event)
            }
        })
        OneSignal.consentGiven = true
    }

    fun promptForPermission(callback: (result: Boolean) -> Unit) {
        Log.d(TAG, "promptForPermission")
        // requestPermission is a suspending call, so it runs in a new coroutine on the IO
        // dispatcher, and the callback is therefore invoked on a background thread, not the main
        // thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                Log.d(TAG, "promptForPermission, in coroutine scope")
                val result = OneSignal.Notifications.requestPermission(true)

                Log.d(TAG, "promptForPermission result=" + result)
                // Opt-in happens whatever result the prompt returned, so a denied prompt still
                // opts the subscription in.
                OneSignal.User.pushSubscription.optIn()

                callback.invoke(result)
            } catch (e: Throwable) {
                // Any Throwable from the prompt or the opt-in is reported to the caller as false.
                Log.e(TAG, "promptForPermission error=" + e.message)
                e.printStackTrace()
                callback.invoke(false)
            }
        }
    }

    fun  isPushDisabled() : Boolean {
        // Disabled means not opted in, so after setPushDisabled(true) this returns true.
        return !OneSignal.User.pushSubscription.optedIn
    }

    fun setPushDisabled(value: Boolean) {
        if (value) {
            OneSignal.User.pushSubscription.optOut()
        } else {
            OneSignal.User.pushSubscription.optIn()
        }
    }


    /**
     * The click path passes onOpen = true, which is what lets the dispatcher navigate or fetch a
     * transfer.
     */
    internal fun handleNotificationOpen(context : Context, result: INotificationClickEvent?) {
        val launchUrl = result?.notification?.launchURL // Launch url of the opened notification
        Log.i(TAG, "OneSignal launchUrl set with value: $launchUrl")

        val data = result?.notification?.additionalData
        Log.i(TAG, "OneSignal handleNotificationOpen data: $data")

        handleNotification(context, data, true)
    }

    /**
     * The foreground-display path passes false, so only the state refresh in the transfer branch
     * runs and no screen opens.
     */
    internal fun handleNotificationWillShow(context: Context, event: INotificationWillDisplayEvent?) {
        val launchUrl = event?.notification?.launchURL // Launch url of the notification about to be shown
        Log.i(TAG, "OneSignal launchUrl set with value: $launchUrl")

        val data = event?.notification?.additionalData
        Log.i(TAG, "OneSignal handleNotificationWillShow data: $data")

        handleNotification(context, data, false)
    }

    private fun handleNotification(
        context : Context,
        data: JSONObject?,
        onOpen: Boolean,
    ) {
        // Keys are checked in a fixed order, transfer_id then related_entity_name then
        // open_screen, and only the first present one is handled; a payload with both transfer_id
        // and open_screen runs just the transfer branch.
        try {
            // Get the notification that was received
            if (data == null) {
                Log.w(TAG, "handleNotificationOpen additionalData is null")
                return
            }
            Log.d(TAG, "handleNotif payload=" + data.toString(2))
            if (data.has("transfer_id")) {
                // toString() accepts either a JSON number or a string, so 42 and "42" both become
                // "42".
                val transferId = data["transfer_id"].toString()
                if (onOpen){
                    // The transfer is fetched only on open; on success its transfer object is
                    // serialized back to JSON and passed to TransCreditsNotifActivity.
                    ApiHelper.getApi().getTransfer(transferId).enqueue(
                        object : ApiCallback<BaseResponse<CreditTransferDetailResponseData>>() {
                            override fun success(data: BaseResponse<CreditTransferDetailResponseData>) {
                                val json = Gson().toJson(data.data.transfer)
                                TransCreditsNotifActivity.start(context, json, true)
                            }
                        }
                    )
                }
                // Runs on both open and display, so the user and both transaction lists refresh
                // even when the notification is only shown in the foreground.
                SessionUtils.loadAppUser()
                BusHelper.getBus().post(UpdateTransactionListEvent())
                BusHelper.getBus().post(UpdateTransferListEvent())
            } else if (data.has("related_entity_name")) {
                // Only a "document" entity that carries a payload opens anything; other entity
                // names, or a display event, fall through with no action.
                if (onOpen && data["related_entity_name"].toString() == "document" && data.has("payload")) {
                    val obj = data.getJSONObject("payload")
                    val document =
                        ApiHelper.getGson().fromJson(obj.toString(), CarDocument::class.java)
                    CarDocumentFragment.openActivity(context, document, true)
                }
            } else if (data.has("open_screen") && onOpen) {
                // Matching is exact and case-sensitive, e.g. "Pago" but not "pago"; unknown values
                // do nothing.
                when (data["open_screen"].toString()) {
                    "rewards_available" -> RewardsTabsFragment.openActivity(context)
                    "recharge_credits" -> RechargeCreditsFlow.open(context)
                    "rewards_claimed" -> RewardsTabsFragment.openActivity(
                        context,
                        "rewards_claimed",
                    )

                    "Pago" -> HomeActivity.start(context, mapOf("screen" to "Pago"), true)
                }
            }
        } catch (e: JSONException) {
            // Only JSONException is caught, e.g. getJSONObject on a payload that is not an object;
            // this ends dispatch for that notification.
            e.printStackTrace()
        }
    }


    fun login(user: AppUser) {
        Log.d(TAG, "login user.id: " + user.id)
        // When the flag is set, the external_id alias is written before login; a failure here is
        // only logged and login still proceeds.
        if (shouldReset) {
            try {
                Log.d(TAG, "login resetting user id")
                OneSignal.User.addAlias("external_id", "reset_user_id")
            } catch (e: Exception) {
                Log.e(TAG, "reset error " + e.message)
                e.printStackTrace()
            }
        }
        try {
            Log.d(TAG, "login the actual login")
            // Login and opt-in share one try, so an exception from login skips the opt-in, yet
            // loggedIn is still set to true below.
            OneSignal.login(user.id)
            OneSignal.User.pushSubscription.optIn()
        } catch (e: Exception) {
            Log.e(TAG, "login error " + e.message)
            e.printStackTrace()
        }
        loggedIn = true
        Log.d(TAG, "subscriptionId " + OneSignal.User.pushSubscription.id + " optedIn: " + OneSignal.User.pushSubscription.optedIn)

    }

    fun logout() {
        Log.d(TAG, "logout")
        OneSignal.logout()
        loggedIn = false
        shouldReset = false
    }
}
