/*
 * Response to an offer query: only hasActiveRca is non-null, while the expiry date, offers and
 * error message may be null.
 */
package app.pago.rca.data.dto

import com.google.gson.annotations.SerializedName

data class RcaOffersResponseDto(
    @SerializedName("hasActiveRca")
    val hasActiveRca: Boolean,
    @SerializedName("expirationDateRca")
    val expirationDateRca: Long?,
    @SerializedName("offers")
    val offers: List<RcaOfferDto>?,
    @SerializedName("errorMessage")
    val errorMessage: String?
)
