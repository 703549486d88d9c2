/*
 * Gson request body that carries only an offer uuid string.
 */
package app.pago.rca.data.dto

import com.google.gson.annotations.SerializedName

data class SaveRcaOfferRequestDto(
    @SerializedName("uuid")    val uuid: String
)
