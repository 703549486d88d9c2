/*
 * Holds one parking subscription from the "subscription" key, nullable and without a default
 * value.
 */
package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.model.ParkingSubscription

class ParkingSubscriptionResponseData(
        @SerializedName("subscription")
        val subscription: ParkingSubscription?
) : BaseData()
