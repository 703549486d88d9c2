/*
 * Response payload carrying nullable server-form scheduled tickets and a scheduled payment amount.
 */
package com.talnetix.amparcat.ui.loto.schedule

import com.talnetix.amparcat.model.responses.BaseData

class LotoScheduledTicketListData (
    val tickets: List<LotoScheduledTicket.Server>? = null,
    val scheduledPaymentAmount: Double? = null,
): BaseData()
