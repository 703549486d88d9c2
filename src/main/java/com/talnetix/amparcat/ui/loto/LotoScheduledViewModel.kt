/*
 * Holds a Compose-observable ticket list that only this class can replace; loadReset empties it,
 * and loadMore does nothing.
 */
package com.talnetix.amparcat.ui.loto

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.talnetix.amparcat.ui.loto.ticket.LotoTicket

class LotoScheduledViewModel {
    var tickets by mutableStateOf(listOf<LotoTicket>())
        private set

    fun loadReset() {
        tickets = listOf()
    }

    fun loadMore() = Unit
}
