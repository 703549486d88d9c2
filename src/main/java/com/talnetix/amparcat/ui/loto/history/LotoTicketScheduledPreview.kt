/*
 * Renders LotoTicketScheduled for the Compose preview pane, using LotoScheduledTicket.dummy as its
 * item.
 */
package com.talnetix.amparcat.ui.loto.history

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.talnetix.amparcat.ui.loto.schedule.LotoScheduledTicket

@Preview
@Composable
internal fun LotoTicketScheduledPreview() {
    // An empty open action keeps clicks in the preview inert.
    LotoTicketScheduled(
        item = LotoScheduledTicket.dummy,
        onOpenAction = {
        }
    )
}
