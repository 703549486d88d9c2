package com.talnetix.amparcat.ui.payment.walktrough

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composable

import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.ParkingPaymentMode
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.BaseComposeFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.utils.AnalyticsUtils
import com.talnetix.amparcat.utils.order.PlaceOrder

/**
 * This is the Compose counterpart of PaymentWalkthroughFragment and starts under the same
 * "paymentWalkThrough" key.
 */
class PaymentWalkthroughV2Fragment : BaseComposeFragment(
    R.string.payment_walkthrough_title
) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsUtils.screenTrackingAnalytics(
            "Payment Walkthrough"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    @Composable
    override fun buildComposeContent() {
        PaymentWalkthroughScreen(onClick = { type -> continueWith(type) })
    }

    /**
     * The steps and their order match PaymentWalkthroughFragment.continueWith. Keep the two alike.
     */
    private fun continueWith(@ParkingPaymentMode paymentMode: String) {
        activity?.finish()

        SessionUtils.saveParkingPaymentMode(paymentMode)

        PlaceOrder.currentOrder.setFleet(null)

        PlaceOrder.openPaymentScreen(activity)
    }

    companion object {
        fun open(activity: Activity?) {
            // Unlike the older fragment, this forwards no place or coordinates.
            UserListActivity.start(activity, "paymentWalkThrough")
        }
    }
}
