/*
 * Lists the ticket repeat periods, each pairing a string value with a display string resource, and
 * looks a period up again from its string value.
 */
package com.talnetix.amparcat.ui.loto.ticket

import androidx.annotation.StringRes
import com.talnetix.amparcat.R

enum class LotoTicketPeriod(val value: String, @StringRes val nameResId: Int) {
    oneTime("one_time", R.string.one_time),
    weekly("weekly", R.string.weekly),
    onceEveryTwoWeeks("once_every_two_weeks", R.string.once_every_two_weeks),
    onceEveryThreeWeeks("once_every_three_weeks", R.string.once_every_three_weeks),
    onceEveryFourWeeks("once_every_four_weeks", R.string.once_every_four_weeks);

    companion object {
        /**
         * Returns null for a null or unmatched string; since the values are distinct, at most one
         * entry can match.
         */
        fun getByValue(value: String?): LotoTicketPeriod? {
            return LotoTicketPeriod.values().firstOrNull {
                it.value == value
            }
        }
    }
}
