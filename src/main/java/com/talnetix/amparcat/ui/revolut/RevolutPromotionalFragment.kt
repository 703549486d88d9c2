/*
 * A fragment titled with the revolut_pay string that adds a Revolut Pay promotional banner to its
 * scrollable content. When the view is created, it takes the current app user from SessionUtils
 * and asks the Revolut Pay SDK for a banner widget built from that user's id, email and phone. The
 * companion's open starts UserListActivity with the "revolutPromotional" key.
 */
package com.talnetix.amparcat.ui.revolut

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brivabex.revolutpay.api.Currency
import com.brivabex.revolutpay.api.params.Customer
import com.brivabex.revolutpay.api.params.PromoBannerParams
import com.brivabex.revolutpay.api.revolutPay
import com.brivabex.revolutpayments.RevolutPayments
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentScrollBinding
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.base.UserListActivity

class RevolutPromotionalFragment : BaseBindingFragment<FragmentScrollBinding>(titleResId = R.string.revolut_pay) {

    companion object {
        fun open(activity: Context) {
            UserListActivity.start(activity, "revolutPromotional")
        }
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): FragmentScrollBinding {
        return FragmentScrollBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a context the fragment is not attached, so no widget is built.
        val activeContext = context ?: return

        val appUser = SessionUtils.getAppUser()

        val widgetView = RevolutPayments.revolutPay.providePromotionalBannerWidget(
            activeContext,
            PromoBannerParams(
                customerId = appUser?.id ?: "none",
                currency = Currency.RON,
                request = null,
                customer = Customer(
                    email = appUser?.email,
                    phone = appUser?.phoneNumber
                )
            )
        )

        Log.d("Revolut", "adding revolut promotional ui")
        // If binding is null, the widget is built but never shown. Each new view gets its own
        // newly added widget.
        binding?.content?.addView(widgetView)
    }
}
