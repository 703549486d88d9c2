package com.talnetix.amparcat.ui.loto.history

import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.loto.schedule.LotoScheduledTicket
import com.talnetix.amparcat.ui.loto.ticket.LotoTicket

// Opens the embedded history list of the failed tickets of the scheduled ticket
internal fun openFailedTickets(activity: UserListActivity?, ticket: LotoScheduledTicket): () -> Unit = {
    activity?.addFragment(
        LotoHistoryFragment.create(false, ticket.id, LotoTicket.Status.Failed, includeArchived = true)
    )
}
