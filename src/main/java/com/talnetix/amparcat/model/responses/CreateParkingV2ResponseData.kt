/*
 * Result of creating a parking: a payment URL and intent, a return URL, the user, the parking and
 * its id, an optional subscription and extra payment data.
 */
package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.model.AppUser
import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.model.ParkingSubscription

/**
 * subscription is the only var here, so it alone can be reassigned after parsing.
 */
class CreateParkingV2ResponseData(
    val paymentUrl: String? = null,
    val payment_intent: String? = null,
    val user: AppUser? = null,
    @SerializedName("return_URL") val returnURL: String? = null,
    val parking: Parking?= null,
    var subscription: ParkingSubscription? = null,
    val parkingId: Int? = null,
    val paymentExtraData: String? = null
): BaseData()
