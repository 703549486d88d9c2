/*
 * Response payload for using a reward; Gson matches the snake_case property names straight to JSON
 * keys, and any absent key stays null.
 */
package com.talnetix.amparcat.model.responses

import com.talnetix.amparcat.model.Reward
import com.talnetix.amparcat.model.RewardInstructionsInfo

class RewardUsageResponseData(
        val reward: Reward? = null,
        val usage: RewardInstructionsInfo? = null,
        val distance_km: Float? = null,
        val duration_minutes: Float? = null,
        val location: RewardInstructionsInfo.Location? = null
) : BaseData()
