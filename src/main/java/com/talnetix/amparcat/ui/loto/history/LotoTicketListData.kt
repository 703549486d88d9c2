/*
 * Response payload for ticket history: server tickets plus winnings, matched to them by barcode.
 */
package com.talnetix.amparcat.ui.loto.history

import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.ui.loto.ticket.LotoTicket

class LotoTicketListData(
    val tickets: List<LotoTicket.Server>? = null,
    val winnings: List<LotoTicketWithWinning.Winning?>? = null,
): BaseData()
