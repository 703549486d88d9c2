/*
 * Zero-argument callback that passes its stored ticket to the create handler, and does nothing
 * when that handler is null.
 */
package com.talnetix.amparcat.ui.loto.history

import com.talnetix.amparcat.ui.loto.ticket.LotoTicket

private class CreateNewTicketAction(
    private val onCreateNewTicket: ((LotoTicket) -> Unit)?,
    private val ticket: LotoTicket
) : Function0<Unit> {
    override fun invoke() {
        onCreateNewTicket?.invoke(ticket)
    }
}
