/*
 * Callback for a scheduled ticket that ignores the scheduled ticket it receives. It passes the
 * stored LotoTicket to the optional delete handler.
 */
package com.talnetix.amparcat.ui.loto.history

import com.talnetix.amparcat.ui.loto.schedule.LotoScheduledTicket
import com.talnetix.amparcat.ui.loto.ticket.LotoTicket

private class DeleteScheduledTicketAction(
    private val onDelete: ((LotoTicket) -> Unit)?,
    private val ticket: LotoTicket
) : (LotoScheduledTicket) -> Unit {
    override fun invoke(p1: LotoScheduledTicket) {
        onDelete?.invoke(ticket)
    }
}
