/*
 * Renders LotoTicketListItem for the Compose preview pane, using LotoTicket.dummy3 as its item.
 */
package com.talnetix.amparcat.ui.loto.history

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.talnetix.amparcat.ui.loto.ticket.LotoTicket

@Preview
@Composable
internal fun LotoTicketListItemPreview() {
    // An empty open action makes clicks do nothing.
    LotoTicketListItem(
        item = LotoTicket.dummy3,
        onOpenAction = {
        }
    )
}
