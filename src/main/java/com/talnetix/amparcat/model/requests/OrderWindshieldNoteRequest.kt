/*
 * Order request whose fields Gson writes under the names given in SerializedName; for example,
 * credits is written as credit_number.
 */
package com.talnetix.amparcat.model.requests

import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.model.BillingData

class OrderWindshieldNoteRequest(
        @SerializedName("phone_number") val phoneNumber: String,
        @SerializedName("credit_number") val credits: Int,
        @SerializedName("billing") val billingData: BillingData,
        @SerializedName("quantity") val quantity: Int)
