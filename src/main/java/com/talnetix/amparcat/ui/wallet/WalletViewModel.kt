/*
 * Holds the wallet screen's state in Compose state holders behind plain properties, so composables
 * reading them recompose on each write. Values arrive by three routes. update(context) pulls loto
 * visibility, unseen config, the scheduled-tickets flag and the current RCA document. The
 * constructor and saved-schedule events fetch the scheduled ticket count and payment amount
 * asynchronously. Bus events refresh the reward counts and the feature flag.
 */
package com.talnetix.amparcat.ui.wallet

import android.content.Context
import android.util.Log
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.squareup.otto.Subscribe
import com.talnetix.amparcat.model.CarDocument
import com.talnetix.amparcat.model.DocumentType
import com.talnetix.amparcat.model.events.RewardsUpdatedEvent
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.loto.LotoTabsFragment
import com.talnetix.amparcat.ui.loto.config.LotoConfigService
import com.talnetix.amparcat.ui.loto.schedule.LotoScheduleTicketSavedEvent
import com.talnetix.amparcat.ui.loto.sync.LotoApiScheme
import com.talnetix.amparcat.ui.loto.sync.LotoSession
import com.talnetix.amparcat.utils.unleash.UnleashHandler
import com.talnetix.amparcat.utils.viewModel.BusHelperViewModel

class WalletViewModel : BusHelperViewModel() {

    companion object {
        private const val TAG = "WalletViewModel"
    }

    //
    // Variables
    //

    private val canShowLotoState = mutableStateOf(false)
    /**
     * The same pattern repeats for every property below: a public getter and setter over a private
     * state holder.
     */
    var canShowLoto: Boolean
        get() = canShowLotoState.value
        set(value) { canShowLotoState.value = value }

    private val hasUnseenLotoConfigState = mutableStateOf(false)
    var hasUnseenLotoConfig: Boolean
        get() = hasUnseenLotoConfigState.value
        set(value) { hasUnseenLotoConfigState.value = value }

    /**
     * Seeded from the feature flag at construction, then rewritten by update and onUnleashUpdate.
     */
    private val showLotoScheduledTicketsState = mutableStateOf(UnleashHandler.getFeature(UnleashHandler.Feature.LotoShowScheduledTickets))
    var showLotoScheduledTickets: Boolean
        get() = showLotoScheduledTicketsState.value
        set(value) { showLotoScheduledTicketsState.value = value }

    /**
     * Both reward counts are seeded from the session at construction and change only on
     * RewardsUpdatedEvent.
     */
    private val availableRewardsCountState = mutableIntStateOf(SessionUtils.rewards.activeCount)
    var availableRewardsCount: Int
        get() = availableRewardsCountState.intValue
        set(value) { availableRewardsCountState.intValue = value }

    private val claimedRewardsCountState = mutableIntStateOf(SessionUtils.rewards.claimedCount)
    var claimedRewardsCount: Int
        get() = claimedRewardsCountState.intValue
        set(value) { claimedRewardsCountState.intValue = value }

    private val googlePayEnabledState = mutableStateOf(false)
    var googlePayEnabled: Boolean
        get() = googlePayEnabledState.value
        set(value) { googlePayEnabledState.value = value }


    /**
     * Set only by update, to the session's current RCA document or null.
     */
    private val rcaDocumentState = mutableStateOf<CarDocument?>(null)
    var rcaDocument: CarDocument?
        get() = rcaDocumentState.value
        set(value) {
            rcaDocumentState.value = value
        }

    private val lotoNumScheduledTicketsState = mutableIntStateOf(0)
    var lotoNumScheduledTickets: Int
        get() = lotoNumScheduledTicketsState.intValue
        set(value) {
            lotoNumScheduledTicketsState.intValue = value
        }

    /**
     * Stays 0.0 until a scheduled-count response carries an amount.
     */
    private val lotoScheduledPaymentAmountState = mutableDoubleStateOf(0.0)
    var lotoScheduledPaymentAmount: Double
        get() = lotoScheduledPaymentAmountState.doubleValue
        set(value) {
            lotoScheduledPaymentAmountState.doubleValue = value
        }

    //
    // Methods
    //

    init {
        // Fetches the scheduled data once at construction; after that, only saved-ticket events
        // trigger a new fetch.
        updateLotoNumScheduledTickets()
    }

    private fun updateLotoNumScheduledTickets() {
        if (!UnleashHandler.getFeature(UnleashHandler.Feature.LotoShowScheduledTickets)) {
            // With the flag off, no request is made and both scheduled values keep their previous
            // contents, 0 and 0.0 initially.
            return
        }

        LotoSession.getScheduledCount(
            null,
            loginRequest = LotoApiScheme.LoginRequest(
                userId = SessionUtils.appUser?.id ?: "",
                token = SessionUtils.accessToken ?: "",
            ),
            completion = {
                lotoNumScheduledTickets = it?.scheduledTicketsActive ?: 0
                lotoScheduledPaymentAmount = it?.scheduledPaymentAmount ?: 0.00

                Log.d(TAG, "updateLotoNumScheduledTickets lotoNumScheduledTickets=${lotoNumScheduledTickets}, lotoScheduledPaymentAmount=${lotoScheduledPaymentAmount}")
            },
        )
    }

    fun update(context: Context) {
        // Every value here is read synchronously; scheduled-ticket data and reward counts are left
        // untouched.
        hasUnseenLotoConfig = LotoConfigService.hasUnseenVersion(context)

        canShowLoto = LotoTabsFragment.canShowLoto(context)
        showLotoScheduledTickets = UnleashHandler.getFeature(UnleashHandler.Feature.LotoShowScheduledTickets)

        rcaDocument = SessionUtils.carDocuments.getCurrent(DocumentType.Rca.id)

        Log.d(TAG, "update canShowLoto=${canShowLoto}")
    }

    @Subscribe
    fun onRewardsUpdated(event: RewardsUpdatedEvent) {
        Log.d(TAG, "onRewardsUpdated ${SessionUtils.rewards.activeCount} rewards")
        // Both counts are re-read from the session; the event's own contents are not used.
        availableRewardsCount = SessionUtils.rewards.activeCount
        claimedRewardsCount = SessionUtils.rewards.claimedCount
    }

    @Subscribe
    fun onLotoScheduledTicketSaved(event: LotoScheduleTicketSavedEvent) {
        Log.d(TAG, "onLotoScheduledTicketSaved")
        // Refetches both count and payment amount, subject to the same feature-flag check.
        updateLotoNumScheduledTickets()
    }

    @Subscribe
    fun onUnleashUpdate(event: UnleashHandler.UpdateEvent) {
        Log.d(TAG, "onUnleashUpdate")
        // Only the flag is updated here; no fetch starts even when the flag has just turned on.
        showLotoScheduledTickets = UnleashHandler.getFeature(UnleashHandler.Feature.LotoShowScheduledTickets)
    }

}
