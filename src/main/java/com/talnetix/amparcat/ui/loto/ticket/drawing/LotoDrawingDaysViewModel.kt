/*
 * Tracks which of the given drawing days are chosen, keeping them in a Compose state map so the
 * picker recomposes on each change. Choosing one day clears all the others, while the all-days
 * action marks every day as selected.
 */
package com.talnetix.amparcat.ui.loto.ticket.drawing

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import java.util.Calendar

open class LotoDrawingDaysViewModel(val drawingDays: List<Int>) : ViewModel() {

    companion object {
        val defaultDays = listOf(Calendar.WEDNESDAY, Calendar.SATURDAY)
    }

    val selectedDays = mutableStateMapOf<Int, Boolean>()

    fun onSelectDrawingDay(day: Int) {
        drawingDays.forEach { selectedDays[it] = day == it }
    }

    fun onSelectAllDrawingDays() {
        drawingDays.forEach { selectedDays[it] = true }
    }

    /**
     * Also returns true when drawingDays is empty.
     */
    fun areAllDaysSelected(): Boolean {
        drawingDays.forEach {
            if (selectedDays[it] != true) {
                return false
            }
        }

        return true
    }

    val selectedDrawingDays: List<Int>
        get() = selectedDays.filter { it.value }.map { it.key }

    /**
     * Days use Calendar numbering, from Sunday 1 to Saturday 7. On a Thursday (5), Wednesday (4)
     * is disabled and Saturday (7) is enabled.
     */
    fun isDayEnabled(day: Int): Boolean {
        val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        return day >= currentDay;
    }

    fun getEnabledDays(): List<Int> {
        return drawingDays.filter { isDayEnabled(it) }
    }
}
