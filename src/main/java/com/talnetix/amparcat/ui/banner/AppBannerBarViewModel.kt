/*
 * Builds the ordered list of items for a banner bar from remote banners fetched per screen and
 * place, a place item, alert banners for car documents near or past expiry, and a banner for a
 * recently created active reward. Each public entry point changes some state and then calls
 * refresh, which rebuilds the whole list, removes dismissed ids, sorts it and publishes it only
 * when the id sequence changed. Compose state holds the published values, while plain maps keep
 * dismissed, opened and pending ids between rebuilds. Delayed refreshes posted to handlers let
 * time-based changes appear without new input.
 */
package com.talnetix.amparcat.ui.banner

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.AbstractDocument
import com.talnetix.amparcat.model.CarDocument
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.model.responses.BannerListData
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.loto.LotoTabsFragment
import com.talnetix.amparcat.utils.DateUtils
import com.talnetix.amparcat.utils.LocaleUtils
import com.talnetix.amparcat.utils.isWithinLastSeconds
import java.util.Calendar

/**
 * When activityProvider returns null, alert and reward texts come out null. When handlerProvider
 * or its handler is null, new pending alerts get no follow-up refresh.
 */
class AppBannerBarViewModel(
    startBanners: List<AppBanner> = emptyList(),
    val activityProvider: (() -> Activity?)? = null,
    val handlerProvider: (() -> Handler?)? = null,
) : ViewModel() {
    /**
     * Holds only banners that passed filterValid, and is replaced only when the id sequence
     * differs.
     */
    internal var banners : List<AppBanner> by mutableStateOf(startBanners)
    private var place: Place? by mutableStateOf(null)
    /**
     * Milliseconds at the last change of place id; refresh compares against it to rank the place
     * item.
     */
    private var placeModifiedDate = 0L
    private var loadTimestamp = 0L
    /**
     * Together with loadTimestamp, records the last request so that onUpdate skips refetching the
     * same place within 30 seconds.
     */
    private var loadPlaceId : String? = null
    private var currentCarDocuments = emptyList<CarDocument>()
    /**
     * Ids stay hidden until reset. Only the value true hides an item, and onDismiss only ever
     * stores true.
     */
    private val dismissedItems = HashMap<String, Boolean>()
    /**
     * Maps an id to the negated seconds of day when it was opened, and this value replaces the
     * item's order as its sort key. Opened at 36000 seconds gives a key of -36000, so later-opened
     * items sort further back.
     */
    private val openedItems = HashMap<String, Int>()
    /**
     * Maps an alert id to a seconds-of-day deadline, after which refresh moves the alert into
     * openedItems.
     */
    private val pendingMoveToOpen = HashMap<String, Int>()

    var items : List<AppBannerItem> by mutableStateOf(startBanners.map {
        AppBannerItem.Banner(it)
    })
        private set

    /**
     * Set back to true whenever a fetch brings a different set of banners.
     */
    var expanded: Boolean by mutableStateOf(true)

    /**
     * Rebuilds items from scratch on every call, so all per-id decisions come from the three maps
     * and not from the previous list.
     */
    internal fun refresh() {
        val items = mutableListOf<AppBannerItem>()
        banners.forEach {
            items.add(AppBannerItem.Banner(it))
        }
        var hasNewPending = false

        place?.let { place ->
            val delay = Calendar.getInstance().timeInMillis - placeModifiedDate < 2900
            items.add(AppBannerItem.Place(place = place, priority = if (delay) 100 else 0))
        }

        val activity = activityProvider?.invoke()

        currentCarDocuments.forEach { carDocument ->

            val expiredInfo = carDocument.expireInfo
            // Only these four states produce an alert; any other state maps to null, and the
            // document is skipped.
            when (expiredInfo) {
                AbstractDocument.ExpiredInfo.ExpiresToday,
                AbstractDocument.ExpiredInfo.ExpiresThisWeek,
                AbstractDocument.ExpiredInfo.ExpiresSoon,
                AbstractDocument.ExpiredInfo.Expired
                    -> expiredInfo
                else -> null
            }?.let { expiredInfo ->
                expiredInfo.labelResId
                val documentType =carDocument.type
                // The expiry state is part of the id, so a document moving to another state gets a
                // fresh id that is absent from the dismissed and opened maps.
                val id = "alert_${carDocument.car_number}_${documentType?.id}_${expiredInfo.id}"
                Log.d(TAG, "refresh $id expiredInfo: $expiredInfo")
                AppBanner(
                    id,
                    true,
                    carDocument.getExpireTitle(expiredInfo, activity),
                    activity?.getString(
                        if (documentType?.hasBuyMethod == true) {
                            R.string.press_here_to_renew_or_buy
                        } else {
                            R.string.press_here_to_renew
                        }
                    ),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "app-screen",
                    "car-document",
                    documentType?.id,
                    50,
                    null,
                    true,
                    carDocument.car_number,
                    null,
                    null,
                    AppBanner.AppData(
                        imageResId =  documentType?.iconResId,
                        titleColor = expiredInfo.getComposeTextColor(activity),
                    ),
                )
            }?.let { banner ->
                items.add(AppBannerItem.Banner(banner))
                // The banner is already added here, so a dismissed alert is removed later by the
                // filter, not by this early return.
                val bannerId = banner.id ?: return@forEach
                if (dismissedItems.contains(bannerId)) {
                    Log.d(TAG, "refresh $bannerId dismissed")
                    return@forEach
                }
                if (openedItems.contains(bannerId)) {
                    Log.d(TAG, "refresh $bannerId opened")
                    return@forEach
                }

                val startedAt = DateUtils.getSecondsOfDay()
                // The first refresh sets a deadline 15 seconds ahead. A later refresh past it
                // sends the alert to the back: first seen at 36000 gives a deadline of 36015, and
                // a refresh at 36016 stores -36016.
                if (pendingMoveToOpen.contains(bannerId)) {
                    Log.d(TAG, "refresh $bannerId already in pendingMoveToOpen")
                    pendingMoveToOpen[bannerId]?.let {
                        if (it < startedAt) {
                            openedItems[bannerId] = -startedAt
                            pendingMoveToOpen.remove(bannerId)
                        }
                    }
                } else {
                    Log.d(TAG, "refresh $bannerId adding new pendingMoveToOpen")
                    pendingMoveToOpen[bannerId] = startedAt + DefaultDurationSeconds
                    // Asks for the follow-up refresh below, which runs 16 seconds later, one
                    // second after the deadline.
                    hasNewPending = true
                }

            }
        }

        // Only the first known active reward is checked, and it shows only if it was created
        // within the last 30 seconds.
        val knownActiveRewards = SessionUtils.getRewards().knownActive
        knownActiveRewards.firstOrNull()?.let { activeReward ->
            val sentAt = activeReward.createdAtDate
            if (sentAt != null && sentAt.isWithinLastSeconds(RewardsDurationSeconds)) {
                AppBanner(
                    "reward_${activeReward.id}",
                    true,
                    activity?.getString(R.string.available_rewards),
                    activity?.getString(R.string.thank_you_and_redeem),
                    null,
                    null,
                    null,
                    null,
                    activity?.getString(R.string.redeem_now),
                    null,
                    "app-screen",
                    "available-rewards",
                    null,
                    100,
                    null,
                    false,
                    null,
                    null,
                    null,
                    AppBanner.AppData(null, R.drawable.ic_rewards_active, null, 0.0),
                ).let {
                    items.add(AppBannerItem.Banner(it))
                }
            }
        }

        // Higher values come first; opened banners get negative values so they move to the back
        var finalItems = items
            .filter {
                // Applies to every item kind through its id, including place and reward items.
                !isDismissed(it.id)
            }
            .sortedByDescending { openedItems[it.id] ?: it.order }


        if (hasNewPending) {
            Log.d(TAG, "refresh hasNewPending")
            handlerProvider?.invoke()?.postDelayed({
                Log.d(TAG, "refresh postDelayed called")
                refresh()
            }, 16000)
        }
        // Compares ids in order only, so content changes under the same ids do not republish
        // items.
        if (!sameBannersItems(this.items, finalItems)) {
            this.items = finalItems
        }
    }

    private fun isDismissed(itemId: String): Boolean {
        return dismissedItems[itemId] == true
    }

    /**
     * Returns null past the end. A negative position is not checked and goes straight to list
     * indexing.
     */
    fun getItem(position: Int): AppBannerItem? {
        if (position >= items.size) {
            return null
        }
        return items[position]
    }

    fun onUpdate(
        handler: Handler,

        context: Context? = null,
        screen: String? = null,
        place: Place? = null,
        cityId: String? = null,
        latitude: Double? = null,
        longitude: Double? = null,
    ) {
        // Two null place ids also count as the same place, so repeated calls without a place
        // within 30 seconds reuse the last fetch.
        val keepOldFreshValues = place?.id == loadPlaceId && Calendar.getInstance().timeInMillis - loadTimestamp < 30000
        val placeChanged = this.place?.id != place?.id
        if (placeChanged) {
            placeModifiedDate = Calendar.getInstance().timeInMillis
        }
        this.place = place
        // Shows the new place right away, before the network answers.
        refresh()
        if (!keepOldFreshValues) {
            loadTimestamp = Calendar.getInstance().timeInMillis
            loadPlaceId = place?.id
            // The request runs asynchronously. Its callback replaces banners only when the
            // filtered ids differ, and then re-expands the bar and refreshes.
            ApiHelper.getApi().getBannerList(
                screen,
                context?.let { LocaleUtils.getDetectedCountry(it) },
                place?.id,
                cityId,
                latitude,
                longitude,
            )
                .enqueue(
                    ApiCallbackKt<BannerListData>({ code, remoteData, tag, remoteMessage ->
                        val banners = remoteData?.data?.banners
                        // A response without banners gives null here, which leaves the current
                        // banners unchanged.
                        val filtered = filterValid(context, banners)
                        filtered?.let {
                            if (!sameBanners(this.banners, filtered)) {
                                this.banners = it
                                expanded = true
                                refresh()
                            }
                        }
                    })
                )
        }
        if (placeChanged) {
            // Runs 3000 ms after the change, just past the 2900 ms window, so the place item loses
            // its raised priority.
            handler.postDelayed({
                refresh()
            }, PlaceDetailsDuration)
        }
    }

    fun onUpdateCarDocuments() {
        // Replaces the whole document list; each refresh derives alerts only from this latest
        // snapshot.
        val newDocuments = SessionUtils.getCarDocuments().getAll()
        Log.d(TAG, "onUpdate carDocuments: $newDocuments")
        currentCarDocuments = newDocuments
        refresh()
    }

    fun onUpdateRewards(handler: Handler) {
        refresh()
        // The second refresh runs at 31 seconds, after a reward created just before this call has
        // left its 30-second window.
        handler.postDelayed({
            refresh()
        }, (RewardsDurationSeconds + 1) * 1000L)
    }

    fun onPageChange(page: Int) {
        Log.d(TAG, "onPageChange page=$page")
        // Only banner items are reported as seen; place items are ignored.
        val banner = (getItem(page) as? AppBannerItem.Banner)?.banner
        if (banner != null) {
            AppBannerStatsManager.seen(banner)
        }

    }

    fun onDismiss(itemId: String) {
        dismissedItems[itemId] = true
        refresh()
    }

    /**
     * Clears all per-id memory, so dismissed and opened items return and alerts restart their
     * 15-second countdown.
     */
    fun reset() {
        dismissedItems.clear()
        openedItems.clear()
        pendingMoveToOpen.clear()
        refresh()
    }

    fun onOpen(banner: AppBanner) {
        Log.d(TAG, "onOpen ${banner.title} on_open_effect: ${banner.on_open_effect}")
        // Any other effect value leaves the state unchanged and skips the refresh.
        when (banner.on_open_effect) {
            "dismiss" -> {
                val id = banner.id ?: return
                onDismiss(id)
            }
            "moveToBack" -> {
                val id = banner.id ?: return
                // Same negative seconds-of-day key that refresh stores, so a manually opened
                // banner sorts among the opened alerts.
                openedItems[id] = -DateUtils.getSecondsOfDay()
                refresh()
            }
        }
    }



    companion object {
        private const val TAG = "AppBannerBarViewModel"
        private const val DefaultDurationSeconds = 15
        private const val RewardsDurationSeconds = 30
        private const val PlaceDetailsDuration = 3000L


        /**
         * Order-sensitive comparison of ids only: the same banners in a new order count as
         * different.
         */
        internal fun sameBanners(old: List<AppBanner>, new: List<AppBanner>): Boolean {
            if (old.size != new.size) {
                return false
            }
            for (i in old.indices) {
                if (old[i].id != new[i].id) {
                    return false
                }
            }
            return true
        }

        private fun sameBannersItems(old: List<AppBannerItem>, new: List<AppBannerItem>): Boolean {
            if (old.size != new.size) {
                return false
            }
            for (i in old.indices) {
                if (old[i].id != new[i].id) {
                    return false
                }
            }
            return true
        }


        /**
         * Null input gives null, which the fetch callback treats as no update. A banner needs
         * active exactly true.
         */
        internal fun filterValid(context: Context?, banners: List<AppBanner>?): List<AppBanner>? {
            return banners?.filter {
                it.active == true
                        && !it.hasAppVersionLimitation()
                        && checkForLoto(context, it)
            }
        }

        private fun screenIsForLoto(screen: String?): Boolean {
            return screen == "loto" || screen == "loto-scheduled"
        }

        /**
         * Banners for the loto screens need a non-null context and canShowLoto; a null context
         * hides them.
         */
        private fun checkForLoto(context: Context?, banner: AppBanner): Boolean {
            return if (screenIsForLoto(banner.app_screen)) {
                context?.let { LotoTabsFragment.canShowLoto(it) } ?: false
            } else true
        }
    }
}
