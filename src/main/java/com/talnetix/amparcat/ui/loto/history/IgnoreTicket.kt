/*
 * Ticket callback that accepts any ticket and does nothing with it.
 */
package com.talnetix.amparcat.ui.loto.history

import com.talnetix.amparcat.ui.loto.ticket.LotoTicket

private object IgnoreTicket : (LotoTicket) -> Unit {
    override fun invoke(it: LotoTicket) {
        //ignore
    }
}
