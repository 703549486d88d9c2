/*
 * Gson request body that names a car, an owner and a legal entity by UUID, any of which may be
 * null.
 */
package app.pago.rca.data.dto

import com.google.gson.annotations.SerializedName

data class SavedOffersCalendarRequestDto (
    @SerializedName("carUUID")  val carUUID: String?,
    @SerializedName("ownerUUID")  val ownerUUID: String?,
    @SerializedName("legalEntityUUID")  val legalEntityUUID: String?
)
