/*
 * Shows a choice between paying through the user's fleet or paying personally, then closes the
 * hosting activity and opens the next payment step. The fleet comes from the session user's
 * default car, and the service button shows the fleet's name only when that fleet's usage type is
 * rental. The service button stores the fleet on the current order; the personal button clears it
 * and sends new users with credits enabled to the payment walkthrough instead. The companion
 * starts this screen inside UserListActivity, passing parking, coordinates and place as arguments.
 */
package com.talnetix.amparcat.ui.payment

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.model.LatLng
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentPaymentFleetBinding
import com.talnetix.amparcat.model.Fleet
import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.payment.walktrough.PaymentWalkthroughFragment
import com.talnetix.amparcat.utils.AnalyticsUtils
import com.talnetix.amparcat.utils.order.PlaceOrder
import org.parceler.Parcels

class PaymentFleetFragment : BaseBindingFragment<FragmentPaymentFleetBinding>(
    titleResId = R.string.payment_fleet_title
) {

    private var place: Place? = null
    private var parking: Parking? = null

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPaymentFleetBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment adds no items to the options menu.
        setHasOptionsMenu(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Parceler-wrapped arguments are unwrapped here; a missing bundle or key yields null.
        parking = Parcels.unwrap(arguments?.getParcelable<Parcelable>("KEY_PARKING"))
        place = Parcels.unwrap(arguments?.getParcelable<Parcelable>("KEY_PLACE"))

        AnalyticsUtils.screenTrackingAnalytics("Payment Fleet")

        // Read once when the view is created; the service button's click stores this captured
        // value, not a fresh lookup.
        val fleet: Fleet? = SessionUtils.getAppUser()?.defaultCar?.fleet
        // With no fleet or a non-rental fleet the generic title is shown, but clicking still
        // stores whatever fleet was read, possibly null.
        if (fleet != null && fleet.usage_type == "rental") {
            binding?.serviceButton?.setTitle(fleet.name)
        } else {
            binding?.serviceButton?.setTitle(R.string.service_interest)
        }
        binding?.serviceButton?.setOnClickListener {
            Log.d("PaymentFleetFragment", "serviceButton fleet=$fleet")
            PlaceOrder.getCurrentOrder().fleet = fleet
            // finish() only schedules the teardown, so the same activity reference can still
            // launch the next screen.
            activity?.finish()
            PlaceOrder.openPaymentScreen(activity)
        }
        binding?.personalButton?.setOnClickListener {
            // This fresh lookup is only logged; the order's fleet is cleared either way.
            val fleet: Fleet? = SessionUtils.getAppUser()?.defaultCar?.fleet
            Log.d("PaymentFleetFragment", "personalButton fleet=$fleet")
            PlaceOrder.getCurrentOrder().fleet = null
            activity?.finish()
            // A null isNewUser counts as not new, so such users go straight to the payment screen.
            if (SessionUtils.getAppUser()?.isNewUser == true && !PlaceOrder.getCurrentOrder().creditsDisabled)
                openPaymentWalkthrough()
            else PlaceOrder.openPaymentScreen(activity)
        }
    }

    private fun openPaymentWalkthrough() {
        PaymentWalkthroughFragment.open(activity)
    }

    companion object {

        /**
         * The bundle becomes the arguments read in onViewCreated, so it should carry the same keys
         * openActivity writes.
         */
        fun createWith(bundle: Bundle): PaymentFleetFragment {
            val fragment = PaymentFleetFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun openActivity(
            activity: Activity,
            coords: LatLng? = null,
            place: Place? = null,
            parking: Parking? = null
        ) {
            // Each key is added only when its value is non-null; coordinates go in as a LatLng
            // without Parceler wrapping.
            UserListActivity.start(activity, "paymentFleet", object : HashMap<String, Any?>() {
                init {
                    parking?.let {
                        put("KEY_PARKING", Parcels.wrap(it))
                    }
                    coords?.let {
                        put("KEY_COORDINATES", it)
                    }
                    place?.apply {
                        put("KEY_PLACE", Parcels.wrap(this))
                    }
                }
            })
        }
    }
}
