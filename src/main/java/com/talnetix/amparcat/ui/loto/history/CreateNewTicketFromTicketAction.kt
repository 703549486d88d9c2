/*
 * Ticket callback that ignores the ticket it receives and passes the stored gameTicket to the
 * create handler, if one is set.
 */
package com.talnetix.amparcat.ui.loto.history

import com.talnetix.amparcat.ui.loto.ticket.LotoTicket

private class CreateNewTicketFromTicketAction(
    private val onCreateNewTicket: ((LotoTicket) -> Unit)?,
    private val gameTicket: LotoTicket
) : (LotoTicket) -> Unit {
    override fun invoke(p1: LotoTicket) {
        onCreateNewTicket?.invoke(gameTicket)
    }
}
