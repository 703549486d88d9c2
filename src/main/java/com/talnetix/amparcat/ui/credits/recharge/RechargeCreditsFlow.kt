/*
 * Picks the next recharge screen by checking which options are still unset, in a fixed order:
 * credit account (only while the MultiWallet feature is on), then payment method, then bundle, and
 * finally the bundle payment screen. open starts the chosen screen from a context, while
 * continueWith builds the same screen and adds it to an existing activity. Both methods must keep
 * the same order so each entry path reaches the same screen.
 */
package com.talnetix.amparcat.ui.credits.recharge

import android.content.Context

import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.payment.summary.credits.CreditBundlePaymentFragment
import com.talnetix.amparcat.utils.unleash.UnleashHandler

object RechargeCreditsFlow {

    fun open(context: Context?, options: RechargeCreditsOptions = RechargeCreditsOptions()) {
        when {
            // With MultiWallet off the account step is skipped, so options holding only a payment
            // method go straight to bundle selection.
            options.creditAccountType == null && UnleashHandler.getFeature(UnleashHandler.Feature.MultiWallet) -> {
                RechargeCreditsPickAccountFragment.open(context, options)
            }

            options.paymentMethod == null -> {
                RechargeCreditsPaymentMethodFragment.open(context, options)
            }

            options.creditBundle == null -> {
                RechargeCreditsPackagesFragment.open(context, options)
            }

            else -> {
                CreditBundlePaymentFragment.open(context, options)
            }
        }
    }

    fun continueWith(activity: UserListActivity?, options: RechargeCreditsOptions) {
        // With a null activity nothing is shown.
        if (activity == null) return

        activity.addFragment(when {
            options.creditAccountType == null && UnleashHandler.getFeature(UnleashHandler.Feature.MultiWallet) -> RechargeCreditsPickAccountFragment.createWith(options)
            options.paymentMethod == null -> RechargeCreditsPaymentMethodFragment.createWith(options)
            options.creditBundle == null -> RechargeCreditsPackagesFragment.createWith(options)
            else -> CreditBundlePaymentFragment.createWith(options)
        })
    }
}
