/*
 * Lists nearby self-pay locations from the JSON key "locations".
 */
package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.model.NearbySelfPay

/**
 * Starts as an empty list, so an absent key does not leave it null.
 */
class ClosestSelfPayResponseData(
        @SerializedName("locations") val locations: List<NearbySelfPay> = ArrayList()
) : BaseData()
