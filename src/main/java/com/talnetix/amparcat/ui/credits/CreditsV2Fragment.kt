package com.talnetix.amparcat.ui.credits

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.base.BaseComposeFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.credits.recharge.RechargeCreditsFlow

class CreditsV2Fragment : BaseComposeFragment(R.string.title_credits) {
    /**
     * The fragment builds these view models itself, so they live only as long as this fragment
     * instance and are released in onDestroy.
     */
    private val transactionsVM = CreditTransactionsViewModel()
    private val currentCreditsVM = CurrentCreditsViewModel()
    private val balanceVM = CreditsBalanceViewModel("AmParcatLoto")

    @Composable
    override fun buildComposeContent() {
        // Keyed on the fragment, the same lambda instance survives recompositions instead of a new
        // callback being passed to CreditsScreen each time.
        val transaction = remember(this) { { UserListActivity.start(activity as Context, "creditsTransactions") } }
        val recharge = remember(this) { { RechargeCreditsFlow.open(activity as Context) } }
        CreditsScreen(
            transactionsVM = transactionsVM,
            currentCreditsVM = currentCreditsVM,
            balanceVM = balanceVM,
            onTransactionsClick = transaction,
            onRechargeClick = recharge,
        )
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list also refreshes after returning from another screen.
        transactionsVM.reload()
    }

    override fun onDestroy() {
        super.onDestroy()
        currentCreditsVM.destroy()
        balanceVM.destroy()
    }
}
