package app.pago.rca.domain.models.rca.savedOffers

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the saved-offers calendar asks the backend for: the car, its owner (person or company) and
 * the start date of the offers on screen.
 */
@Parcelize
data class OffersCalendarModel(
    val carUuid: String?,
    val registrationNumber: String?,
    val ownerUuid: String?,
    val legalEntityUuid: String?,
    val ownerEmail: String?,
    val currentOffersStartDate: Long,
) : Parcelable
