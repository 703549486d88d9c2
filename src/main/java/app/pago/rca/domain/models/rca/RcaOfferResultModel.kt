/*
 * Builds the offer result from the response DTO; a null offer list stays null.
 */
package app.pago.rca.domain.models.rca

import app.pago.rca.data.dto.RcaOffersResponseDto

data class RcaOfferResultModel(
    val hasActiveRca: Boolean,
    val expirationDateRca: Long?,
    val offers: List<RcaOfferModel>?,
    val errorMessage: String? = null
) {
    /**
     * Each offer is mapped to RcaOfferModel and then sorted ascending by its order.
     */
    constructor(dto: RcaOffersResponseDto) : this(
        hasActiveRca = dto.hasActiveRca,
        expirationDateRca = dto.expirationDateRca,
        offers = dto.offers?.map { RcaOfferModel(it) }?.sortedBy { it.order },
        errorMessage = dto.errorMessage
    )
}
