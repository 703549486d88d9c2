/*
 * Result of creating an SMS-paid parking: a payment URL, a return URL, the user, the parking and
 * its id, and an SMS configuration.
 */
package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.model.AppUser
import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.model.PaymentOption

/**
 * The JSON key return_URL fills returnURL; sms_config is the only field without a default.
 */
class CreateParkingSMSV2ResponseData (
    val paymentURL: String? = null,
    val user: AppUser? = null,
    @SerializedName("return_URL") val returnURL: String? = null,
    val parking: Parking? = null,
    val parkingId: Int? = null,
    val sms_config: PaymentOption.SMSConfig?
): BaseData()
