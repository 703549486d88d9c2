/*
 * Request body for fetching RCA offers, serialized by Gson under the shown names, and built from
 * an RcaOfferRequestModel through the secondary constructor.
 */
package app.pago.rca.data.dto

import app.pago.rca.domain.models.rca.RcaOfferRequestModel

import com.google.gson.annotations.SerializedName

data class GetRcaOffersRequestDto(
    @SerializedName("carId")
    val carId: String,
    @SerializedName("period")
    val period: Int,
    @SerializedName("startDate")
    val startDate: Long,
    @SerializedName("drivers")
    val drivers: List<String>,
    @SerializedName("carOwnerId")
    val carOwnerId: String,
    @SerializedName("directExpenseAccount")
    val directExpenseAccount: Boolean
) {
    /**
     * Keeps only the uuids of the car, owner and drivers; requireNotNull throws
     * IllegalArgumentException when any of them is null, and an empty driver list gives an empty
     * drivers list.
     */
    constructor(offer: RcaOfferRequestModel) : this(
        carId = requireNotNull(offer.car.uuid),
        period = offer.period,
        startDate = offer.startDate,
        drivers = offer.drivers.map { requireNotNull(it.uuid) },
        carOwnerId = requireNotNull(offer.owner.uuid),
        directExpenseAccount = offer.isDirectExpenseAccount
    )
}
