/*
 * Holds one penalty-points record; penaltyDate parses penalty_date through
 * FormatUtils.backendFormat on each access, with no try/catch around the parse.
 */
package com.talnetix.amparcat.model

import com.talnetix.amparcat.utils.FormatUtils
import java.util.Date

class PenaltyPoint(
        val id: String = "",
        val penalty_date: String = "",
        val points: Int = 0,
        val notes: String = "",
        val created_at: String = "",
        val suspended_license_id: String? = null,
) {
    val penaltyDate: Date? get() = FormatUtils.backendFormat.parse(penalty_date)
}
