package com.talnetix.amparcat.ui.loto.history

import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.loto.schedule.LotoScheduledTicket
import com.talnetix.amparcat.ui.loto.ticket.LotoTicket

// Opens the embedded history list of the won tickets of the scheduled ticket
internal fun openWonTickets(activity: UserListActivity?, ticket: LotoScheduledTicket): () -> Unit = {
    activity?.addFragment(
        LotoHistoryFragment.create(false, ticket.id, LotoTicket.Status.Won, includeArchived = true)
    )
}
