/*
 * Picks the schedule screen from view model state. The game picker shows while addingTicket is
 * set, the ticket editor while editTicket is non-null, and the list otherwise. addingTicket takes
 * precedence even when an editTicket exists.
 */
package com.talnetix.amparcat.ui.loto.schedule

import androidx.compose.runtime.Composable
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.credits.CreditsBalanceViewModel
import com.talnetix.amparcat.ui.loto.LotoPickGameScreen

@Composable
fun LotoScheduleStack(activity: UserListActivity?, viewModel: LotoSchedulesViewModel, lotoBalanceVM: CreditsBalanceViewModel) {
    if (viewModel.addingTicket) {
        LotoPickGameScreen {
            viewModel.add(it)
        }
    } else {
        val editTicket = viewModel.editTicket
        if (editTicket == null) {
            LotoScheduleListScreen(activity, viewModel, lotoBalanceVM)
        } else {
            LotoScheduleTicketScreen(editTicket, lotoBalanceVM)
        }
    }
}
