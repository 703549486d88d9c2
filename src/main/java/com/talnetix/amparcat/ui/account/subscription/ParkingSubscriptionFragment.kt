/*
 * Shows the details of one parking subscription in a list, handing the subscription read from the
 * fragment arguments to a ParkingSubscriptionDetailsAdapter. The subscription travels as a
 * Parceler-wrapped parcelable under the "subscription" key. createWith(subscription) and
 * openActivity write that key and onViewCreated reads it, so all three must use the same key.
 */
package com.talnetix.amparcat.ui.account.subscription

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentParkingSubscriptionBinding
import com.talnetix.amparcat.model.ParkingSubscription
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.utils.AnalyticsUtils
import org.parceler.Parcels

class ParkingSubscriptionFragment : BaseBindingFragment<FragmentParkingSubscriptionBinding>() {

    /**
     * Null until onViewCreated unwraps the arguments, and stays null when the arguments carry no
     * "subscription" entry.
     */
    private var subscription: ParkingSubscription? = null

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentParkingSubscriptionBinding {
        return FragmentParkingSubscriptionBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reading the arguments here rather than in onCreate means the subscription is unwrapped
        // again each time the view is recreated.
        subscription = Parcels.unwrap(arguments?.getParcelable("subscription"))
        binding?.list?.layoutManager = LinearLayoutManager(activity)
        // With no context or no subscription, the list keeps its layout manager but gets no
        // adapter, so it shows nothing. The !! below relies on this check, because a mutable
        // property is not smart-cast.
        if (context != null && subscription != null) {
            binding?.list
                ?.adapter = ParkingSubscriptionDetailsAdapter(requireContext(), subscription!!)
        }
        AnalyticsUtils.screenTrackingAnalytics("Abonament")
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume rather than once, so the activity title is reapplied whenever this
        // fragment becomes active again.
        activity?.setTitle(getString(R.string.title_parking_subscription))
    }

    companion object {
        /**
         * The caller's bundle is used as is, so it must already hold the wrapped subscription
         * under "subscription", or the details list stays empty.
         */
        fun createWith(bundle: Bundle): ParkingSubscriptionFragment {
            val fragment = ParkingSubscriptionFragment()
            Log.d("ParkingSubscriptionFragment", "createWith bundle")
            fragment.arguments = bundle
            return fragment
        }

        fun createWith(subscription: ParkingSubscription): ParkingSubscriptionFragment {
            val bundle = Bundle()
            val fragment = ParkingSubscriptionFragment()
            bundle.putParcelable("subscription", Parcels.wrap(subscription))
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Passes the key "parkingSubscription" and a map holding the wrapped subscription under
         * "subscription" to UserListActivity.start; newTask defaults to true.
         */
        fun openActivity(
            context: Context,
            subscription: ParkingSubscription,
            newTask: Boolean = true,
        ) {
            UserListActivity.start(context, "parkingSubscription", object: HashMap<String, Any>() {
                init {
                    put("subscription", Parcels.wrap(subscription))
                }
            }, newTask)
        }
    }
}
