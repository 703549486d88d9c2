/*
 * Request body carrying one requestUUID, serialized by Gson under that key.
 */
package app.pago.rca.data.dto

import com.google.gson.annotations.SerializedName

data class RcaSavedOffersRequestDto(
    @SerializedName("requestUUID") val requestUUID: String
)
