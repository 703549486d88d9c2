/*
 * Takes the link from the launching intent, hands it to the first handler that claims it, and
 * closes itself straight away. onCreate runs handleIntent and then finish, so this activity never
 * stays on screen. The else-if chain is tried top to bottom, and once a branch matches, the later
 * ones are skipped. A link that no branch claims posts two bus events and opens the home screen.
 * If that link is a parking link, it also records an analytics event.
 */
package com.talnetix.amparcat.ui.start

import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.talnetix.amparcat.model.events.StartCounterEvent
import com.talnetix.amparcat.model.events.UpdateHistoryEvent
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.BaseActivity
import com.talnetix.amparcat.ui.creditPayment.CreditPaymentFragment
import com.talnetix.amparcat.ui.credits.recharge.RechargeCreditsFlow
import com.talnetix.amparcat.ui.home.HomeActivity
import com.talnetix.amparcat.ui.loto.LotoTabsFragment
import com.talnetix.amparcat.utils.AnalyticsUtils
import com.talnetix.amparcat.utils.BusHelper
import com.talnetix.amparcat.utils.EuPlatescHandler
import com.talnetix.amparcat.utils.pago.PagoHandler

class RedirectionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent()
        // finish runs even when the intent carries no data, so a launch without a link simply
        // closes.
        finish()
    }

    private fun handleIntent() {
        // A null intent data skips every branch, so nothing is posted and no screen opens.
        intent.data?.let { url ->
            url.toString()?.let { uri ->
                Log.d(TAG, "onCreate url=${uri}")
                // The order of checks matters: a handleLink that returns true ends the chain, so a
                // link that would also match a later check is handled only here.
                if (LotoTabsFragment.handleLink(uri)) {
                    Log.d(TAG, "loto url")
                } else if (uri.contains("amparcat://revolut-pay")) {
                    Log.d(TAG, "revolut pay return url")

                    // Reload the user data after returning from Revolut Pay
                    SessionUtils.loadAppUser()
                } else if (uri.contains("insufficient_credits")) {
                    RechargeCreditsFlow.open(this)
                } else if (CreditPaymentFragment.handleLink(this, uri)) {
                    Log.d(TAG, "credit payment request url")
                } else if (PagoHandler.handleLink(this, uri)) {
                    Log.d(TAG, "pago request url")
                } else if (EuPlatescHandler.handleLink(this, uri)) {
                    Log.d(TAG, "eu platesc request url")
                } else {
                    // This is the fallback for any link not claimed above. The events are posted
                    // before the home screen is started.
                    postParkingEvents()
                    goToHomeActivity()
                    if (uri.contains("amparcat://parking/")) {
                        AnalyticsUtils.ParkingFlow.trackParkingEvent("Parcare cu Success")
                    }
                }
            }
        }
    }

    private fun postParkingEvents() {
        BusHelper.getBus().post(StartCounterEvent())
        BusHelper.getBus().post(UpdateHistoryEvent(false))
    }

    private fun goToHomeActivity() {
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing HomeActivity in the task
        // instead of stacking another copy on top.
        val intent = Intent(this, HomeActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)
    }

    companion object {
        private const val TAG = "RedirectionActivity"
    }
}
