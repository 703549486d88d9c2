package com.talnetix.amparcat.ui.account.gdpr

import android.content.Context
import androidx.compose.runtime.Composable
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.account.gdpr.viewModel.AccountGDPRViewModel
import com.talnetix.amparcat.ui.base.BaseComposeFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.utils.UrlUtils

class GDPRPoliciesFragment :
    BaseComposeFragment(R.string.data_processing_agreement) {

    /**
     * Built directly with the fragment instance rather than through a provider, so a new fragment
     * instance gets a fresh view model and its state.
     */
    private val viewModel = AccountGDPRViewModel()

    @Composable
    override fun buildComposeContent() {
        Screen(
            viewModel = viewModel,
            onOpenUrl = { url ->
                UrlUtils.openUrlIn(activity, url)
            },
            onBack = {
                userListActivity?.onBackPressed()
            }
        )
    }

    companion object {
        const val TAG: String = "GDPRPoliciesFragment"

        fun open(context: Context) {
            UserListActivity.start(context, TAG)
        }
    }

}
