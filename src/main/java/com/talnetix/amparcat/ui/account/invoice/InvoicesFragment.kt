package com.talnetix.amparcat.ui.account.invoice

import androidx.compose.runtime.Composable
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.base.BaseComposeFragment

class InvoicesFragment : BaseComposeFragment(R.string.Invoices) {
    /**
     * Constructed directly, so each fragment instance owns a fresh view model.
     */
    private val viewModel = InvoicesViewModel()

    @Composable
    override fun buildComposeContent() {
        InvoicesScreen(viewModel)
    }
}
