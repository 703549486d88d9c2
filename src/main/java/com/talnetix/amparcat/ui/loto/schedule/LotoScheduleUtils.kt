/*
 * Maps day numbers 1 (Monday) through 7 (Sunday) to localized day names and joins several of them
 * with the localized word for "and".
 */
package com.talnetix.amparcat.ui.loto.schedule

import android.content.Context
import com.talnetix.amparcat.R

object LotoScheduleUtils {
    private val DayNameRes = hashMapOf(
        1 to R.string.day_monday,
        2 to R.string.day_tuesday,
        3 to R.string.day_wednesday,
        4 to R.string.day_thursday,
        5 to R.string.day_friday,
        6 to R.string.day_saturday,
        7 to R.string.day_sunday,
    )

    /**
     * Any number outside 1 to 7 falls back to Monday, so 0 or 8 both return day_monday.
     */
    fun getDayNameRes(day: Int): Int {
        return if(DayNameRes.containsKey(day)) {
            DayNameRes[day] ?: R.string.day_monday
        } else R.string.day_monday
    }

    fun getDayName(context: Context, day: Int): String {
        return context.getString(getDayNameRes(day))
    }

    /**
     * With English strings, [1, 3] gives "Monday and Wednesday", and an empty list gives an empty
     * string.
     */
    fun getDayNames(context: Context, days: List<Int>): String {
        return days.joinToString(" " + context.getString(R.string.and) + " ") { day ->
            getDayName(context, day)
        }
    }
}
