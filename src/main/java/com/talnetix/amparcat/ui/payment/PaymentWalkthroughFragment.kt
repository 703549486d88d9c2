/*
 * Shows a payment walkthrough inside UserListActivity. The companion's open functions take an
 * optional place and coordinates, either from the caller's intent or as arguments, and pass them
 * to UserListActivity.start under "paymentWalkThrough". Once shown, the fragment logs a screen
 * view. It then offers two paths: recharging credits in the same host, or leaving for the payment
 * screen through the shared PlaceOrder state.
 */
package com.talnetix.amparcat.ui.payment

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.model.LatLng
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentPaymentWalkthroughBinding
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.credits.RechargeCreditsFragment
import com.talnetix.amparcat.utils.AnalyticsUtils
import com.talnetix.amparcat.utils.PlaceOrder
import org.parceler.Parcels

class PaymentWalkthroughFragment : BaseBindingFragment<FragmentPaymentWalkthroughBinding>(R.string.payment_walkthrough_title) {

    companion object {
        /**
         * Reads back the same keys the other overload writes, so the walkthrough can be reopened
         * with the caller's own place and coordinates.
         */
        fun open(activity: Activity?) {
            val place: Place? = Parcels.unwrap(activity?.intent?.getParcelableExtra<Parcelable>("KEY_PLACE"))
            val coords: LatLng? = activity?.intent?.getParcelableExtra("KEY_COORDINATES")
            open(activity, place, coords)
        }

        fun open(activity: Activity?, place: Place?, coords: LatLng?) {
            // Only the values that are present are passed on as extras
            UserListActivity.start(activity, "paymentWalkThrough", object : HashMap<String, Any>() {
                // The entries are filled in through the anonymous map's initializer, so an absent
                // value leaves its key out rather than storing null.
                init {
                    if (coords != null) {
                        put("KEY_COORDINATES", coords)
                    }
                    if (place != null) {
                        put("KEY_PLACE", Parcels.wrap(place))
                    }
                }
            })
        }
    }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?) = FragmentPaymentWalkthroughBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsUtils.screenTrackingAnalytics("Payment Walkthrough")
        // The cast assumes the host is a UserListActivity before a RechargeCreditsFragment is
        // added to it.
        binding?.creditsButton?.setOnClickListener {
            (lifecycleActivity as UserListActivity).addFragment(RechargeCreditsFragment())
        }

        binding?.cardButton?.setOnClickListener {
            // finish only schedules the close, so the same activity can still open the payment
            // screen after the fleet is cleared on the shared order.
            lifecycleActivity?.finish()
            PlaceOrder.currentOrder.fleet = null
            PlaceOrder.openPaymentScreen(lifecycleActivity)
        }
    }
}
