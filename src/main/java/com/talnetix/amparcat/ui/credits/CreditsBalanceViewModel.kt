/*
 * Holds a beneficiary's credit balance as Compose state. It fetches the balance once on
 * construction, and again whenever the bus reports an updated app user whose credit differs from
 * the loaded total. The loading flag blocks overlapping requests: loadBalance returns early while
 * a call is in flight, and the callback clears the flag before publishing the result.
 */
package com.talnetix.amparcat.ui.credits

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.squareup.otto.Subscribe
import com.talnetix.amparcat.model.callback.apiCallback
import com.talnetix.amparcat.model.events.AppUserUpdatedEvent
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.creditPayment.CreditBalance
import com.talnetix.amparcat.utils.viewModel.BusHelperViewModel

class CreditsBalanceViewModel(private val beneficiary: String) : BusHelperViewModel() {

    var loading: Boolean by mutableStateOf(false)
        private set

    var balance: CreditBalance? by mutableStateOf(null)
        private set

    init {
        loadBalance()
    }

    @Subscribe
    fun onUserUpdated(e: AppUserUpdatedEvent) {
        var userCredits: Double? = SessionUtils.getAppUser()?.credit
        var totalCredits: Double? = balance?.total
        Log.d(
            "CreditsBalanceViewModel",
            "onUserUpdated userCredits: $userCredits, totalCredits: $totalCredits"
        )

        SessionUtils.getAppUser()?.let { user ->
            val userCredit : Double = user.credit
            // Nothing reloads while balance or its total is still null, so a user update that
            // arrives before the first response is ignored; e.g. user credit 10.0 against a loaded
            // total of 12.5 calls loadBalance.
            balance?.total?.let { total ->
                if (userCredit != total) {
                    loadBalance()
                }
            }
        }
    }


    fun loadBalance() {
        Log.d("CreditsBalanceViewModel", "loadBalance beneficiary: $beneficiary")
        if (loading) return
        loading = true
        ApiHelper.getApi()
            .getCreditBalance(beneficiary)
            .enqueue(apiCallback { success, response, error, errorResponse ->
                loading = false
                this.balance = response?.data?.balance
            })
    }

}
