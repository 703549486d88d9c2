/*
 * Zero-argument callback that passes its stored ticket to the archive handler, and does nothing
 * when that handler is null.
 */
package com.talnetix.amparcat.ui.loto.history

import com.talnetix.amparcat.ui.loto.ticket.LotoTicket

private class ArchiveTicketAction(
    private val onPressArchive: ((LotoTicket) -> Unit)?,
    private val ticket: LotoTicket
) : Function0<Unit> {
    override fun invoke() {
        onPressArchive?.invoke(ticket)
    }
}
