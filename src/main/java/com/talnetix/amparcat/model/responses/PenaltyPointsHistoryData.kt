/*
 * Maps the "actions" array to a list of penalty point history entries, empty by default.
 */
package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.model.PenaltyPointHistoryItem

class PenaltyPointsHistoryData(
        @SerializedName("actions")
        val items: List<PenaltyPointHistoryItem> = emptyList()
) : BaseData()
