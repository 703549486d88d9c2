/*
 * Shows a screen where the user picks which credit account to recharge, then passes the recharge
 * options on to the next step of the flow. A caller either starts it through `open`, which gives
 * `UserListActivity` this fragment's `Name` and the options as a map, or builds it through
 * `createWith`, which stores the options as fragment arguments. `onCreate` reads those arguments
 * back into `extras`. When a button is pressed, `buildOptions` merges the chosen type into
 * `extras` and hands the result to `RechargeCreditsFlow.continueWith`.
 */
package com.talnetix.amparcat.ui.credits.recharge

import android.content.Context
import android.os.Bundle

import androidx.compose.runtime.Composable

import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.base.BaseComposeFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.credits.CreditAccount

class RechargeCreditsPickAccountFragment : BaseComposeFragment(R.string.pick_credit_account) {

    /**
     * Holds whatever `RechargeCreditsOptions.fromBundle` returns for the arguments; it stays null
     * until `onCreate` runs.
     */
    private var extras: RechargeCreditsOptions? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        extras = RechargeCreditsOptions.fromBundle(arguments)
    }

    @Composable
    override fun buildComposeContent() {
        PickCreditAccountScreen { accountType ->
            RechargeCreditsFlow.continueWith(getUserListActivity(), buildOptions(accountType))
        }
    }

    private fun buildOptions(accountType: CreditAccount.Type): RechargeCreditsOptions {
        // Choosing LOTO appends "SMSPayment" to any exclusions already present, and duplicates are
        // not removed; for example, ["X"] becomes ["X", "SMSPayment"], while PERSONAL leaves ["X"]
        // unchanged.
        val excludedPaymentTypes = (extras?.excludedPaymentTypes ?: emptyList()) + when (accountType) {
            CreditAccount.Type.LOTO -> listOf("SMSPayment")
            else -> emptyList()
        }

        // A copy keeps every other field of `extras` and replaces only these two. Without
        // `extras`, fresh options are built with finishMode "ResetToHome".
        return extras?.copy(
            excludedPaymentTypes = excludedPaymentTypes,
            creditAccountType = accountType.value
        ) ?: RechargeCreditsOptions(
            finishMode = "ResetToHome",
            excludedPaymentTypes = excludedPaymentTypes,
            creditAccountType = accountType.value,
        )
    }

    companion object {

        const val Name = "RechargeCreditsPickAccountFragment"

        fun open(context: Context?, options: RechargeCreditsOptions = RechargeCreditsOptions()) {
            UserListActivity.start(context, Name, options.toMap())
        }

        /**
         * Converts the options to a Bundle so that both overloads set the arguments the same way.
         */
        fun createWith(extras: RechargeCreditsOptions): RechargeCreditsPickAccountFragment {
            return createWith(extras.toBundle())
        }

        fun createWith(bundle: Bundle): RechargeCreditsPickAccountFragment {
            return RechargeCreditsPickAccountFragment().apply { arguments = bundle }
        }
    }
}
