/*
 * Gson request body that sends a Pago RCA payment under the key payment_intent.
 */
package com.talnetix.amparcat.utils.pago

import app.pago.rca.sdkApi.models.PagoRcaPayment

import com.google.gson.annotations.SerializedName

data class PagoPurchaseRequest(
    @SerializedName("payment_intent")
    val paymentIntent: PagoRcaPayment
)
