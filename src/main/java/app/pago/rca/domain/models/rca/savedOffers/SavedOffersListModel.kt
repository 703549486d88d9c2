package app.pago.rca.domain.models.rca.savedOffers

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The saved offers of one earlier request, shown again in the offer list.
 */
@Parcelize
data class SavedOffersListModel(
    val requestUuid: String,
    val date: Long,
    val period: Int,
    val registrationNumber: String?,
    val offersStartDate: Long,
    val ownerEmail: String?,
) : Parcelable
