/*
 * Holds Compose state for a notification settings screen: the settings list from the server, a
 * name-to-boolean map of toggle values, and the device's notification status. Creating the model
 * calls load(), and its asynchronous callback rebuilds both the list and the map. Toggles change
 * only the local map until save() sends every server option with its current local value. update()
 * must be called with a Context to refresh the device status.
 */
package com.talnetix.amparcat.ui.account.notification

import android.content.Context
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.talnetix.amparcat.model.callback.apiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.utils.NotificationUtils
import com.talnetix.amparcat.utils.OneSignalHandler

class NotificationSettingsViewModel : ViewModel() {

    companion object {
        private const val TAG = "NotificationSettings"
    }

    var uiOptions by mutableStateOf(NotificationSettingsFragment.Options())
    var notificationsEnabled by mutableStateOf(false)
    var permissionGranted by mutableStateOf(false)

    var loading by mutableStateOf(false)

    /**
     * True only when the system reports notifications enabled and the user permission granted, as
     * last read by update().
     */
    fun notificationsActivated(): Boolean = notificationsEnabled && permissionGranted

    var savingSectionId: String? by mutableStateOf(null)

    var options = mutableStateOf(mapOf<String, Boolean>())

    var lottoDialog by mutableStateOf(false)

    var extraInfo by mutableStateOf<String?>(null)

    var serverOptions by mutableStateOf<List<NotificationSetting>>(emptyList())

    init {
        load()
    }

    fun changeOptionValue(key: String, value: Boolean) {
        // Copying and reassigning the map gives the state a new map instance, so observers see the
        // change.
        val mapOfOptions = options.value.toMutableMap()
        mapOfOptions[key] = value
        options.value = mapOfOptions
    }

    private fun updateOptionValues(list: List<NotificationSetting>) {
        // A null position sorts as 0, so positions null, 2 and -1 order as -1, null, 2.
        val sortedList = list.sortedBy { it.position ?: 0 }
        serverOptions = sortedList
        val mapOfOptions = HashMap<String, Boolean>()
        // Entries without a name are skipped, a missing value counts as true, and with duplicate
        // names the last one wins.
        list.forEach { opt ->
            opt.name?.let { name -> mapOfOptions[name] = opt.value ?: true }
        }
        options.value = mapOfOptions
    }

    fun getSettingsForSection(sectionId: String) =
        serverOptions.filter { it.section == sectionId }

    fun load() {
        loading = true
        ApiHelper.getApi()
            .getNotificationOptions()
            .enqueue(apiCallback { _, res: BaseResponse<NotificationSetting.ListData>?, _, _ ->
                loading = false
                // With no response or no data, loading is still cleared and the previous options
                // stay unchanged.
                res?.data?.let { data -> updateOptionValues(data.options) }
            })
    }

    fun save(sectionId: String? = null) {
        loading = true
        savingSectionId = sectionId
        // The request always covers all server options, not just sectionId's. A name absent from
        // the map is sent as false.
        ApiHelper.getApi()
            .saveNotificationOptions(
                NotificationSetting.ListRequest(serverOptions.map { opt ->
                    NotificationSetting(
                        opt.name,
                        options.value[opt.name.orEmpty()] ?: false,
                        opt.section
                    )
                })
            )
            .enqueue(apiCallback { _, res: BaseResponse<NotificationSetting.ListData>?, _, _ ->
                loading = false
                res?.data?.let { data -> updateOptionValues(data.options) }
            })
    }

    fun update(context: Context) {
        notificationsEnabled = NotificationUtils.areNotificationsEnabled(context)
        permissionGranted = NotificationUtils.isUserPermissionGranted(context)
        Log.d(TAG, "update isPushDisabled=${OneSignalHandler.isPushDisabled()}")
        Log.d(
            TAG,
            "update notificationsEnabled=$notificationsEnabled permissionGranted=$permissionGranted"
        )
    }

    fun onActivatePushNotifications(context: Context) {
        Log.d(TAG, "onActivatePushNotifications")
        // Once the request finishes, update() reads the status again so the UI reflects the user's
        // choice.
        NotificationUtils.requestEnableNotifications(context) {
            update(context)
        }
    }

    fun onPressExtraInfo(optionId: String, extraInfo: String) {
        // Only the text is kept in state; optionId is not stored.
        this.extraInfo = extraInfo
    }
}
