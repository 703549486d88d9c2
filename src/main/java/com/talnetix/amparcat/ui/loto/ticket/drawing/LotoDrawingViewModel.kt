/*
 * Keeps period and week choices in Compose snapshot state, so views reading them recompose on
 * change.
 */
package com.talnetix.amparcat.ui.loto.ticket.drawing

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.talnetix.amparcat.ui.loto.ticket.LotoTicketPeriod

class LotoDrawingViewModel(drawingDays: List<Int>) : LotoDrawingDaysViewModel(drawingDays) {

    var period by mutableStateOf(LotoTicketPeriod.weekly)

    val selectedWeeks = mutableStateMapOf<Int, Boolean>()

    fun onSelectPeriod(period: LotoTicketPeriod) {
        this.period = period
    }

    fun onSelectWeek(week: Int, selected: Boolean) {
        // Deselecting stores false instead of removing the key, so the map can hold unselected
        // weeks.
        selectedWeeks[week] = selected;
    }

    /**
     * Keeps only true entries: {1=true, 2=false, 3=true} yields weeks 1 and 3.
     */
    fun getSelectedDrawingWeeks() = selectedWeeks.filterValues { it }.keys.toList()
}
