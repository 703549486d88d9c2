/*
 * Holder for a server ticket and its schedule settings: drawing days, period and three flags.
 */
package com.talnetix.amparcat.model.requests

import com.talnetix.amparcat.ui.loto.ticket.LotoTicket

class LotoTicketScheduleRequest (
    val ticket: LotoTicket.Server,
    val drawingDays: List<Int>,
    val period: String,
    val active: Boolean,
    val generateRandomNumbers: Boolean,
    val allowSpecialDraws: Boolean
)
