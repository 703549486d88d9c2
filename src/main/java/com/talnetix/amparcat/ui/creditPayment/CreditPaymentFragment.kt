/*
 * Shows the pay-with-credits screen for one payment request id, read from the fragment arguments
 * under the same key that open() puts into the map it hands to UserListActivity.start. Deep links
 * that start with the fixed prefix go through handleLink to open. The view model is created in the
 * composable content and kept in a field. Later user updates reload it only when the user's credit
 * differs from its balance total. finish() destroys it and closes the hosting activity.
 */
package com.talnetix.amparcat.ui.creditPayment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.compose.runtime.Composable

import com.squareup.otto.Subscribe
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.events.AppUserUpdatedEvent
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.BaseComposeFragment
import com.talnetix.amparcat.ui.base.UserListActivity

class CreditPaymentFragment : BaseComposeFragment(R.string.pay_with_credits) {

    private var viewModel: CreditPaymentViewModel? = null

    private var creditPaymentRequestId = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no id argument the screen closes at once, before any view model exists, so finish()
        // only closes the activity.
        arguments?.getString(CreditPaymentRequestKey)?.let {
            Log.d("CreditPaymentFragment", "creditPaymentRequestId: $it")
            creditPaymentRequestId = it
        } ?: finish()
    }

    @Composable
    override fun buildComposeContent() {
        // The first call builds and loads the view model; the field keeps it so later calls, user
        // updates and finish() reach the same one.
        val viewModel = this.viewModel ?: CreditPaymentViewModel(creditPaymentRequestId, ::finish).also {
            it.loadRequest(requireContext())
            this.viewModel = it
        }

        CreditPaymentView(
            viewModel = viewModel,
        )
    }

    @Subscribe
    fun onUserUpdated(event: AppUserUpdatedEvent) {
        val context = context ?: return
        // A missing credit or balance counts as 0.0. Credit 12.5 against a total of 10.0 triggers
        // a reload, while equal values skip the network work.
        if ((SessionUtils.getAppUser()?.credit ?: 0.0) != (viewModel?.data?.balance?.total ?: 0.0)) {
            viewModel?.loadRequest(context, false, false)
        }
    }

    /**
     * Clearing the field after onDestroy stops a later onUserUpdated from reloading a destroyed
     * view model.
     */
    private fun finish() {
        viewModel?.onDestroy()
        viewModel = null
        activity?.finish()
    }

    companion object {

        private const val DeepLink = "amparcat://payment/execute/"
        private const val CreditPaymentRequestKey = "creditPaymentRequest"

        fun handleLink(activity: Activity, url: String): Boolean {
            if (!url.startsWith(DeepLink)) {
                return false
            }

            // For the prefix followed by "abc123" the id is "abc123"; a URL equal to the prefix
            // yields an empty id.
            val paymentRequestId = url.substring(DeepLink.length)
            open(activity, paymentRequestId)
            return true
        }

        fun open(activity: Activity, creditPaymentRequestId: String) {
            UserListActivity.start(
                activity,
                "creditPayment",
                object : HashMap<String, Any>() {
                    init {
                        put(CreditPaymentRequestKey, creditPaymentRequestId)
                    }
                }
            )
        }

        fun createWith(arguments: Bundle?): CreditPaymentFragment {
            return CreditPaymentFragment()
                .apply {
                    this.arguments = arguments
                }
        }
    }
}
