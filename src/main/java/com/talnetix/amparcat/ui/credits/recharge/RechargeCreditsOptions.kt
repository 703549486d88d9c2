/*
 * Carries the choices made across the recharge flow, where a null field marks a step
 * RechargeCreditsFlow has not yet settled. Instances travel between screens under the key extras,
 * wrapped with Parceler, and fromBundle undoes that wrapping. The companion builders preset the
 * LOTO or PERSONAL account when MultiWallet is on.
 */
package com.talnetix.amparcat.ui.credits.recharge

import android.os.Bundle
import android.os.Parcelable
import android.util.Log

import com.talnetix.amparcat.model.CreditBundle
import com.talnetix.amparcat.ui.credits.CreditAccount
import com.talnetix.amparcat.ui.utils.BrowserActivity
import com.talnetix.amparcat.utils.unleash.UnleashHandler

import kotlinx.parcelize.Parcelize

import org.parceler.Parcels

@Parcelize
data class RechargeCreditsOptions(
        @BrowserActivity.FinishMode val finishMode: String = "ResetToHome",
        val excludedPaymentTypes: List<String>? = null,
        val creditAccountType: String? = null,
        val paymentMethod: String? = null,
        val creditBundle: CreditBundle? = null) : Parcelable {

    fun toBundle(): Bundle {
        Log.d("RechargeExtraOptions", "toBundle: $this")
        Log.d("RechargeExtraOptions", "toBundle: ${Parcels.wrap(this)}")

        val bundle = Bundle()
        bundle.putParcelable("extras", Parcels.wrap(this))
        return bundle
    }

    /**
     * Uses the same extras entry as toBundle, for callers that pass arguments as a map.
     */
    fun toMap(): Map<String, Any?> = hashMapOf("extras" to Parcels.wrap(this))

    companion object {
        fun fromBundle(arguments: Bundle?): RechargeCreditsOptions {
            // Reads back the Parceler wrapper that toBundle stored under extras.
            return arguments?.getParcelable<Parcelable>("extras").let { Parcels.unwrap(it) }
        }

        // With MultiWallet on, loto recharges close instead of resetting to home, hide SMSPayment
        // and preselect the LOTO account, so the account step is skipped. With it off, they use
        // plain defaults.
        fun buildForLoto(): RechargeCreditsOptions =
                if (UnleashHandler.getFeature(UnleashHandler.Feature.MultiWallet)) RechargeCreditsOptions(finishMode = "Close", excludedPaymentTypes = listOf("SMSPayment"), creditAccountType = CreditAccount.Type.LOTO.value) else RechargeCreditsOptions()

        fun buildForPersonal(): RechargeCreditsOptions =
                if (UnleashHandler.getFeature(UnleashHandler.Feature.MultiWallet)) RechargeCreditsOptions(creditAccountType = CreditAccount.Type.PERSONAL.value) else RechargeCreditsOptions()
    }
}
