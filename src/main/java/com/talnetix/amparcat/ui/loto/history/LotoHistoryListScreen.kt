/*
 * Shows the purchased loto ticket history as a list, with archive toggling per ticket and a filter
 * button that opens a filter dialog. Loading, empty state and rows come from AppListView, driven
 * by the view model. A row is marked as changing while its ticket id equals changingTicketId. A
 * remembered local flag links the floating button to LotoFiltersView: the button sets it and the
 * dialog's onClose clears it.
 */
package com.talnetix.amparcat.ui.loto.history

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppListView
import com.talnetix.amparcat.ui.loto.ticket.LotoTicket

/**
 * onCreateNewTicket is passed unchanged to every row and is null by default.
 */
@Composable
fun LotoHistoryScreen(
    viewModel: LotoHistoryViewModel = viewModel(),
    onCreateNewTicket: ((LotoTicket) -> Unit)? = null
) {
    // Held with remember, so the open or closed state of the filter dialog survives recomposition
    // of this screen.
    val showFilterScreen = remember { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxSize()) {
        AppListView(
            viewModel = viewModel,
            key = { ticket -> ticket.ticket.id ?: "" },
            loadingColor = colorResource(id = R.color.green_text),
            emptyText = stringResource(id = R.string.empty_purchased_tickets_history)
        ) { lotoTicket ->
            LotoTicketListItem(
                ticket = lotoTicket.ticket,
                winning = lotoTicket.winning,
                showCreatedAt = true,
                showCreateNewTicket = true,
                changing = lotoTicket.ticket.id == viewModel.changingTicketId,
                onSelect = {},
                onCreateNewTicket = onCreateNewTicket,
                // Toggles the archived state of the ticket
                onPressArchive = remember(viewModel) {
                    { ticket: LotoTicket ->
                        if (ticket.isArchived == true) {
                            viewModel.unarchive(ticket)
                        } else {
                            // A null isArchived counts as not archived, so pressing archive on
                            // such a ticket calls archive rather than unarchive.
                            viewModel.archive(ticket)
                        }
                    }
                }
            )
        }

        // The filter button appears only while the view model allows filter changes.
        if (viewModel.canChangeFilters) {
            // hasFilters() swaps the colours: active filters give a green button with a white
            // icon, otherwise a white button with a green icon.
            FloatingActionButton(
                onClick = remember(showFilterScreen) { { showFilterScreen.value = true } },
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(10.dp),
                backgroundColor = if (viewModel.hasFilters()) colorResource(id = R.color.green_text) else Color.White,
                contentColor = if (viewModel.hasFilters()) Color.White else colorResource(id = R.color.green_text)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_filter_list),
                    contentDescription = null
                )
            }
        }

        // The dialog is always composed and shown only while showFilterScreen is true. onClose
        // resets the flag so the button can open it again.
        LotoFiltersView(
            showFilters = showFilterScreen.value,
            viewModel = viewModel,
            onClose = remember(showFilterScreen) {
                { showFilterScreen.value = false }
            }
        )
    }
}

fun pickDate() {
}
