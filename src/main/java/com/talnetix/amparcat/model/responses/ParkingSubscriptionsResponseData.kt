/*
 * Holds the "subscriptions" array as a list of parking subscriptions, empty by default.
 */
package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.model.ParkingSubscription

class ParkingSubscriptionsResponseData(
        @SerializedName("subscriptions")
        val subscriptions: List<ParkingSubscription> = ArrayList()
) : BaseData()
