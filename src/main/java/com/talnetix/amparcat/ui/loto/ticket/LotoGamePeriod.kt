/*
 * Describes one game period with raw start and end date strings and an optional draw, parsing each
 * date only when asked.
 */
package com.talnetix.amparcat.ui.loto.ticket

import com.talnetix.amparcat.utils.FormatUtils
import java.text.ParseException
import java.util.Date

data class LotoGamePeriod(val id : String, val startDate : String? = null, val endDate : String? = null, val draw: LotoGameDraw? = null) {
    @Throws(ParseException::class)
    fun getParsedStartDate() : Date? {
        // A null date string gives null, and parse failures propagate to the caller.
        return startDate?.let { FormatUtils.backendFormat.parse(it) }
    }

    fun getParsedEndDate() : Date? {
        return endDate?.let { FormatUtils.backendFormat.parse(it) }
    }
}
