/*
 * Bundles a used reward with its usage details, a location and trip estimates in kilometres and
 * minutes. Every field is nullable and defaults to null, so callers must check each one before
 * use.
 */
package com.talnetix.amparcat.model.responses

import com.talnetix.amparcat.model.Reward
import com.talnetix.amparcat.model.RewardInstructionsInfo

class UseRewardResponseData(val reward: Reward? = null,
                            val usage: RewardInstructionsInfo? = null,
                            val distance_km: Float? = null,
                            val duration_minutes: Float? = null,
                            val location: RewardInstructionsInfo.Location? = null) : BaseData()
