/*
 * Shows the view-binding payment method picker and hands the chosen mode to the payment screen.
 * Button visibility comes from PlaceOrder.currentOrder's payment options when the view is created.
 * The card, Google Pay and Revolut Pay buttons go through continueWith, which closes the activity,
 * saves the mode, clears the order's fleet and opens the payment screen. The companion open
 * methods start UserListActivity with the place and coordinates as intent extras, either read back
 * from the current activity or passed in.
 */
package com.talnetix.amparcat.ui.payment.walktrough

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.google.android.gms.maps.model.LatLng
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentPaymentWalkthroughBinding
import com.talnetix.amparcat.model.ParkingPaymentMode
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.credits.recharge.RechargeCreditsPaymentMethodFragment
import com.talnetix.amparcat.ui.revolut.RevolutPromotionalFragment
import com.talnetix.amparcat.utils.AnalyticsUtils
import com.talnetix.amparcat.utils.order.PlaceOrder

import org.parceler.Parcels

class PaymentWalkthroughFragment : BaseBindingFragment<FragmentPaymentWalkthroughBinding>(
    R.string.payment_walkthrough_title
) {
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentPaymentWalkthroughBinding {
        return FragmentPaymentWalkthroughBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsUtils.screenTrackingAnalytics("Payment Walkthrough")
        binding?.googlePayButton?.isVisible = PlaceOrder.currentOrder
            .hasPaymentValidOptionsOfType("google pay")
        binding?.revolutPayButton?.isVisible = PlaceOrder.currentOrder
            .hasPaymentValidOptionsOfType("revolut pay")

        // Credits skip continueWith: the recharge fragment is added to the hosting
        // UserListActivity and no payment mode is saved.
        binding?.creditsButton?.setOnClickListener {
            (activity as UserListActivity).addFragment(RechargeCreditsPaymentMethodFragment())
        }
        binding?.cardButton?.setOnClickListener { continueWith("card") }

        binding?.googlePayMargin?.isVisible = false
        binding?.googlePayButton?.isVisible = false
        binding?.googlePayButton?.setOnClickListener { continueWith("google pay") }

        // The button and its margin share one flag, so the spacing appears only together with the
        // button.
        val isRevolutPayAvailable = PlaceOrder.currentOrder
            .hasPaymentOptionsOfType("revolut pay")
        binding?.revolutPayButton?.isVisible = isRevolutPayAvailable
        binding?.revolutPayMargin?.isVisible = isRevolutPayAvailable
        binding?.revolutPayButton?.setOnClickListener { continueWith("revolut pay") }

        // When no context is available, the click does nothing.
        binding?.promotionText?.setOnClickListener { RevolutPromotionalFragment.open(context ?: return@setOnClickListener) }
    }

    private fun continueWith(@ParkingPaymentMode paymentMode: String) {
        activity?.finish()

        SessionUtils.saveParkingPaymentMode(paymentMode)

        PlaceOrder.currentOrder.fleet = null

        PlaceOrder.openPaymentScreen(activity)
    }

    companion object {

        /**
         * Re-forwards the place and coordinates that the current activity was started with, so the
         * next walkthrough receives the same extras.
         */
        fun open(activity: Activity?) {
            val place =
                Parcels.unwrap<Place>(activity?.intent?.getParcelableExtra("KEY_PLACE"))
            val coords =
                activity?.intent?.getParcelableExtra<LatLng>("KEY_COORDINATES")
            open(activity, place, coords)
        }

        /**
         * Only non-null values go into the map, and the place is wrapped with Parcels to match the
         * Parcels.unwrap on the reading side. The anonymous HashMap subclass fills itself in its
         * init block.
         */
        fun open(activity: Activity?, place: Place?, coords: LatLng?) {
            UserListActivity.start(activity, "paymentWalkThrough", object : HashMap<String?, Any?>()
            {
                init {
                    if (coords != null) this["KEY_COORDINATES"] = coords
                    if (place != null) this["KEY_PLACE"] = Parcels.wrap(place)
                }
            })
        }
    }
}
