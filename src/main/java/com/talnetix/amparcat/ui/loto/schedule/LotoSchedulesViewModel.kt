/*
 * Backs the scheduled-ticket list: pages are fetched from the Loto API and mapped to app tickets,
 * and selecting a row or picking a game type opens a LotoScheduleEditViewModel with this view
 * model as its listener. A successful save reported through onSaveDone closes the editor and
 * reloads the list, and a delete also reloads it.
 */
package com.talnetix.amparcat.ui.loto.schedule

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.talnetix.amparcat.ui.compose.AppListViewModel
import com.talnetix.amparcat.ui.loto.LotoApiCallback
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType
import com.talnetix.amparcat.ui.loto.sync.LotoApiHelper
import com.talnetix.amparcat.utils.BusHelper

class LotoSchedulesViewModel: AppListViewModel<LotoScheduledTicket>(), LotoScheduleEditViewModel.Listener {
    companion object {
        private const val TAG = "LotoScheduleViewModel"
    }

    /**
     * Non-null while an editor is open; set by select or add(gameType) and cleared by
     * deselectItem.
     */
    var editTicket: LotoScheduleEditViewModel? by mutableStateOf(null)
        private set

    var addingTicket: Boolean by mutableStateOf(false)
        private set

    /**
     * Updated from each page response only when the server sends the amount, so otherwise the
     * previous value stays.
     */
    var scheduledPaymentAmount: Double by mutableStateOf(0.0)
        internal set

    override fun loadItems(offset: Int, limit: Int, onDone: (List<LotoScheduledTicket>?, String?) -> Unit) {
        LotoApiHelper.getInstance().api.getScheduledTickets(
            limit = limit,
            offset = offset
        ).enqueue(
            LotoApiCallback(callback = { _, response, _, _ ->
                response?.data?.scheduledPaymentAmount?.let { scheduledPaymentAmount = it.toDouble() }
                val data: List<LotoScheduledTicket>? = response?.data?.tickets?.map { it.toAppScheduled() }
                onDone(data, null)
            })
        )
    }

    override fun select(item: LotoScheduledTicket) {
        super.select(item)
        editTicket = LotoScheduleEditViewModel.withScheduled(item, this)
    }

    override fun deselectItem() {
        super.deselectItem()
        editTicket = null
    }

    /**
     * The open editor gets the back press first; the list handles it only when no editor is open
     * or the editor returns false.
     */
    override fun onBackPressed(): Boolean = editTicket?.onBackPressed() ?: false || super.onBackPressed()

    /**
     * Flags that a game type must still be chosen; add(gameType) clears the flag again.
     */
    fun add() {
        addingTicket = true
    }

    fun add(gameType: LotoGameType) {
        addingTicket = false
        editTicket = LotoScheduleEditViewModel(gameType, this)
    }

    fun delete(ticket: LotoScheduledTicket) {
        // The callback ignores all its arguments, so the saved event and the reload run whatever
        // the response contains.
        LotoApiHelper.getInstance().api.deleteScheduledLotoTicket(
            scheduledTicketId = ticket.id
        ).enqueue(
            LotoApiCallback(callback = { _, _, _, _ ->
                BusHelper.getBus().post(LotoScheduleTicketSavedEvent())
                reload()
            })
        )
    }

    /**
     * On failure nothing changes here, so the editor stays open with its current state.
     */
    override fun onSaveDone(success: Boolean) {
        if (success) {
            deselectItem()
            reload()
        }
    }
}
