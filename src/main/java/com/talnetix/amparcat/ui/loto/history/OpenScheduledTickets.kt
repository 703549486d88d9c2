package com.talnetix.amparcat.ui.loto.history

import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.loto.schedule.LotoScheduledTicket

// Opens the history list of all tickets created by the scheduled ticket
internal fun openScheduledTickets(activity: UserListActivity?, ticket: LotoScheduledTicket): () -> Unit = {
    activity?.addFragment(
        LotoHistoryFragment.create(false, ticket.id)
    )
}
