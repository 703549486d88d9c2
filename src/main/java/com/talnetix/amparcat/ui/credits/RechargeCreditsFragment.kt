/*
 * Shows the ways to add credit and sends the user into the chosen flow. Once the view exists, a
 * StripeHandler is built from the host UserListActivity and asked whether Google Pay is ready, and
 * that button is shown only when it is. Activity results that reach the fragment are passed on to
 * the same handler. Each button starts its flow and then finishes the current activity.
 */
package com.talnetix.amparcat.ui.credits

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentRechargeCreditsBinding
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.utils.nearby.NearbySelfPayFragment
import com.talnetix.amparcat.utils.AnalyticsUtils
import com.talnetix.amparcat.utils.StripeHandler

class RechargeCreditsFragment : BaseBindingFragment<FragmentRechargeCreditsBinding>(R.string.recharge_credits_choose_method) {

    private var stripeHandler: StripeHandler? = null

    companion object {
        private const val TAG = "RechargeCreditsFragment"
        /**
         * Does nothing when activity is null; otherwise opens UserListActivity with the
         * "rechargeCredits" key.
         */
        fun open(activity: Activity?) {
            activity?.let {
                UserListActivity.start(activity, "rechargeCredits")
            }
        }
    }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentRechargeCreditsBinding {
        return FragmentRechargeCreditsBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The handler exists only when the host is a UserListActivity; otherwise stripeHandler
        // stays null and the readiness check never runs.
        getUserListActivity()?.let {
            stripeHandler = StripeHandler(it)
            stripeHandler?.isReadyToPay { ready ->
                Log.d(TAG, "isReadyToPay $ready")
                binding?.googlePayButton?.visibility = if (ready) View.VISIBLE else View.GONE
            }
        }

        // Finishing right after starting the next screen keeps this chooser out of the back stack.
        binding?.googlePayButton?.setOnClickListener {
            CreditBundleActivity.start(activity, "StripePayment")
            activity?.finish()
        }

        AnalyticsUtils.screenTrackingAnalytics("Credit Recharge Options")


        binding?.cardButton?.setOnClickListener {
            CreditBundleActivity.start(activity)
            activity?.finish()
        }

        binding?.selfPayButton?.setOnClickListener {
            activity?.let { NearbySelfPayFragment.openActivity(it) }
            activity?.finish()
        }

        binding?.smsButton?.setOnClickListener {
            CreditBundleActivity.start(activity, "SMSPayment")
            activity?.finish()
        }
    }

    /**
     * Forwarding lets StripeHandler see the result of any screen it launched; nothing happens
     * while the handler is null.
     */
    override fun onUserListActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onUserListActivityResult(requestCode, resultCode, data)
        stripeHandler?.onActivityResult(requestCode, resultCode, data)
    }

}
