/*
 * Shows the history list while the view model has no selected item, otherwise the detail screen,
 * passing both the same view model.
 */
package com.talnetix.amparcat.ui.loto.history

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talnetix.amparcat.ui.loto.ticket.LotoTicket

@Composable
fun LotoHistoryStack(
    viewModel: LotoHistoryViewModel = viewModel(),
    onCreateNewTicket: ((ticket: LotoTicket) -> Unit)? = null,
) {
    val selected = viewModel.selectedItem

    if (selected == null) {
        LotoHistoryScreen(viewModel, onCreateNewTicket)
    } else {
        LotoHistoryItemScreen(viewModel)
    }
}
