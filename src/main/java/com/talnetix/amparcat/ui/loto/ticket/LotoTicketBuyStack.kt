package com.talnetix.amparcat.ui.loto.ticket

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

// Shows the ticket creation screen until checkout, then the buy screen
@Composable
fun LotoTicketBuyStack(model: LotoTicketBuyViewModel = viewModel()) {
    // Both screens share one view model, so ticket choices carry over to checkout.
    if (!model.hasCheckout) {
        LotoTicketCreateScreen(model)
    } else {
        LotoTicketBuyScreen(model)
    }
}
