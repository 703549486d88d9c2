/*
 * Holds the penalty point count from "points_count" and an optional suspended license, null by
 * default.
 */
package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.model.SuspendedLicense

class PenaltyPointsStatusData(
        @SerializedName("points_count")
        val count: Int,
        @SerializedName("suspended_license")
        val suspendedLicense: SuspendedLicense? = null
) : BaseData()
