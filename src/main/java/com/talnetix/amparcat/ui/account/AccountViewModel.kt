/*
 * Holds Compose-observable state for an account screen, filled from the session, feature flags,
 * notification settings and network calls. Building the view model registers it on the shared
 * event bus, so onDestroy must be called to unregister it. update(context) refreshes the flags,
 * notification status, app-update flag, masked token and unread count, and loads the
 * location-based menu until one load succeeds. Bus events then keep the user, the Vodafone
 * registration, the flags and the unread count in sync. Auto-extend changes show at once and are
 * saved after a debounce.
 */
package com.talnetix.amparcat.ui.account

import android.content.Context
import android.location.Location
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.otto.Subscribe
import com.talnetix.amparcat.BuildConfig
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.callback.apiCallback
import com.talnetix.amparcat.model.events.AppUserUpdatedEvent
import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.UserMenuResponseData
import com.talnetix.amparcat.session.SessionCampaignsUtils
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.account.administrative.AdministrativeMessage
import com.talnetix.amparcat.ui.account.administrative.AdministrativeMessagesViewModel
import com.talnetix.amparcat.ui.loto.LotoTabsFragment
import com.talnetix.amparcat.utils.AppUpdateHelper
import com.talnetix.amparcat.utils.BusHelper
import com.talnetix.amparcat.utils.DebounceUtils
import com.talnetix.amparcat.utils.FindMe
import com.talnetix.amparcat.utils.LocaleUtils
import com.talnetix.amparcat.utils.NotificationUtils
import com.talnetix.amparcat.utils.UIUtils
import com.talnetix.amparcat.utils.language.LanguageUtils
import com.talnetix.amparcat.utils.maskToken
import com.talnetix.amparcat.utils.unleash.UnleashHandler
import retrofit2.Call
import java.util.Locale

class AccountViewModel : ViewModel() {
    /**
     * Starts from the session user and is replaced only when an AppUserUpdatedEvent arrives.
     */
    var user by mutableStateOf(SessionUtils.getAppUser())
        private set
    var maskedAccessToken by mutableStateOf(maskedAccessToken())
        private set
    /**
     * Only a successful menu response sets this to true, so a failed or location-less load is
     * retried on the next update call.
     */
    var userMenuLoaded = false
    /**
     * Falls back to false when the session has no user.
     */
    var autoExtend by mutableStateOf(SessionUtils.getAppUser()?.autoExtend ?: false)
        private set
    var notificationsDanger by mutableStateOf(false)
        private set
    var canShowLoto by mutableStateOf(true)
        private set
    var showVodafone by mutableStateOf(
        UnleashHandler.getFeature(
            UnleashHandler.Feature.Vodafone
        )
    )
        private set
    var isRegisteredVodafone by mutableStateOf(false)
        private set
    var showAdministrativeMessages by mutableStateOf(
        UnleashHandler.getFeature(
            UnleashHandler.Feature.AdministrativeMessages
        )
    )
        private set
    var administrativeMessageUnreadCount by mutableIntStateOf(0)
        private set
    var showGDPR by mutableStateOf(UnleashHandler.getFeature(UnleashHandler.Feature.ShowGDPR))
        private set
    var showAppUpdate by mutableStateOf(false)
        private set
    var userMenu by mutableStateOf<List<AccountListItem>>(listOf())
        internal set
    var deletingAccount by mutableStateOf(false)
        private set
    /**
     * Saving is delayed by 1000 ms through DebounceUtils on viewModelScope, so pending saves are
     * tied to this view model's coroutine scope.
     */
    private val saveAutoExtendDebounced = DebounceUtils.debounce<Boolean>(
        1000, viewModelScope
    ) { autoExtend ->
        saveAutoExtend(autoExtend)
    }

    init {
        // Needed for the @Subscribe methods to receive events; without the matching onDestroy
        // call, the bus keeps a reference to this instance.
        BusHelper.getBus().register(this)
    }

    fun onDestroy() {
        BusHelper.getBus().unregister(this)
    }

    fun update(context: Context) {
        canShowLoto = LotoTabsFragment.canShowLoto(context)
        updateUnleashFeatures()
        updateIsRegisteredVodafone()
        // Worked case: if the update version code is 120 and VERSION_CODE is 118, the flag is
        // true; if they are equal, it stays false.
        showAppUpdate = AppUpdateHelper.getUpdateVersionCode() > BuildConfig.VERSION_CODE

        val notificationsEnabled: Boolean = NotificationUtils.areNotificationsEnabled(context)
        val userPermissionGranted = NotificationUtils.isUserPermissionGranted(context)

        // Either a disabled notification setting or a missing user permission is enough to flag
        // danger.
        notificationsDanger = !notificationsEnabled || !userPermissionGranted

        if (!userMenuLoaded) {
            loadUserMenu(context)
        }
        maskedAccessToken = maskedAccessToken()
        loadAdministrativeMessages()
    }

    private fun loadUserMenu(context: Context) {
        // The menu request depends on location, so it is only sent once a location is found;
        // couldntFindLocation does nothing, which leaves the menu unchanged and userMenuLoaded
        // false.
        FindMe.now(context, 2000, true, object : FindMe.FindMeListener {
            override fun foundLocation(provider: String, location: Location) {
                LocaleUtils.updateLocation(context, location, null)

                val call: Call<BaseResponse<UserMenuResponseData>> = ApiHelper.getApi()
                    .getMenuItems(location.getLatitude(), location.getLongitude())
                call.enqueue(apiCallback<UserMenuResponseData> { success, response, error, errorResponse ->
                    val items = response?.data?.items ?: listOf()
                    userMenu = items
                    if (success) {
                        userMenuLoaded = true
                    }
                })
            }

            override fun couldntFindLocation() {
            }
        })
    }

    private fun loadAdministrativeMessages() {
        val call: Call<BaseResponse<AdministrativeMessage.CountResponseData>> =
            ApiHelper.getApi().administrativeMessagesCount
        // On a failed call the unread count resets to 0, and CountUpdateEvent is posted in both
        // cases so listeners re-read the count.
        call.enqueue(apiCallback<AdministrativeMessage.CountResponseData>(false) { success, response, error, errorResponse ->
            administrativeMessageUnreadCount = response?.data?.unreadCount ?: 0
            BusHelper.getBus().post(CountUpdateEvent())
        })
    }

    @Subscribe
    fun onAppUserUpdated(event: AppUserUpdatedEvent) {
        // Both the user and the autoExtend toggle follow the pushed user, overriding any local
        // toggle state.
        user = event.appUser
        autoExtend = event.appUser.autoExtend
    }


    @Subscribe
    fun onCampaignsUpdate(event: SessionCampaignsUtils.CampaignsUpdateEvent) {
        updateIsRegisteredVodafone()
    }

    private fun updateIsRegisteredVodafone() {
        // Registration is looked up by the slug of the campaign returned by SessionCampaignsUtils.
        val vodafoneCampaign = SessionCampaignsUtils.getVodafoneCampaign()
        isRegisteredVodafone =
            SessionUtils.getCampaigns().isRegistered(vodafoneCampaign.slug)
    }

    @Subscribe
    fun onUnleashUpdate(event: UnleashHandler.UpdateEvent) {
        updateUnleashFeatures()
    }

    @Subscribe
    fun onAdministrativeMessageRead(event: AdministrativeMessagesViewModel.ReadEvent) {
        loadAdministrativeMessages()
    }

    /**
     * The state changes right away for the UI, while persistence goes through the debounced path.
     */
    fun onChangeAutoExtend(autoExtend: Boolean) {
        this.autoExtend = autoExtend
        saveAutoExtendDebounced(autoExtend)
    }

    /**
     * Calling this directly skips the debounce and writes to the session at once.
     */
    internal fun saveAutoExtend(autoExtend: Boolean) {
        SessionUtils.setAppUserAutoExtend(autoExtend)
    }

    private fun updateUnleashFeatures() {
        showVodafone = UnleashHandler.getFeature(UnleashHandler.Feature.Vodafone)
        showAdministrativeMessages =
            UnleashHandler.getFeature(UnleashHandler.Feature.AdministrativeMessages)
        showGDPR = UnleashHandler.getFeature(UnleashHandler.Feature.ShowGDPR)
    }

    fun deleteAccount(callback: (success: Boolean) -> Unit) {
        // Stays true while the request is in flight and is cleared in the callback whether or not
        // the deletion succeeded.
        deletingAccount = true
        val call = ApiHelper.getApi().deleteAccount()
        call.enqueue(apiCallback<BaseData> { success, response, error, errorResponse ->
            deletingAccount = false
            callback(success)
        })
    }

    fun buildLanguage(context: Context): String {
        val language = SessionUtils.getCurrentLanguageIndex(context)
        // NO_LANGUAGE_SET_INDEX means no language was picked, so the system language index is used. The index must be
        // valid for language_list.
        val index = if (language == SessionUtils.NO_LANGUAGE_SET_INDEX) LanguageUtils.getSystemLanguageIndex() else language
        // Worked case: if the stored index is 2, the third entry of language_list is returned.
        return UIUtils.getStringArray(R.array.language_list)[index]
    }

    /**
     * Carries no data; receivers treat it as a signal that administrativeMessageUnreadCount
     * changed.
     */
    class CountUpdateEvent internal constructor() {}

    /**
     * In buildVersion the "development" check must come before "develop", because any flavor
     * containing "development" also contains "develop". With VERSION_NAME 1.2 and VERSION_CODE 5,
     * a development flavor gives "v1.2dev (5)", a develop flavor "v1.2develop (5)", and any other
     * flavor "v1.2(5)".
     */
    companion object {
        /**
         * Reads the current session access token on each call and returns it in the form produced
         * by maskToken.
         */
        fun maskedAccessToken() = SessionUtils.getAccessToken().maskToken()

        // Development flavors get a suffix after the version name
        fun buildVersion(): String =
            (if (BuildConfig.FLAVOR.lowercase(Locale.getDefault())
                    .contains("development")
            ) "v" + BuildConfig.VERSION_NAME + "dev "
            else if (BuildConfig.FLAVOR.lowercase(Locale.getDefault())
                    .contains("develop")
            ) "v" + BuildConfig.VERSION_NAME + "develop " else "v" + BuildConfig.VERSION_NAME) + "(" + BuildConfig.VERSION_CODE + ")"
    }
}
