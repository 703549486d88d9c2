/*
 * Gson shape of one saved-offers calendar entry, converted into the domain
 * SavedOffersCalendarItemModel by toModel.
 */
package app.pago.rca.data.dto

import app.pago.rca.domain.models.rca.savedOffers.SavedOffersCalendarItemModel
import com.google.gson.annotations.SerializedName

data class SavedOffersCalendarDto(
    @SerializedName("requestUUID")  val requestUUID: String,

    @SerializedName("date")               val date: Long,
    @SerializedName("period")             val period: Int,
    @SerializedName("insuranceStartDate") val insuranceStartDate: Long
) {
    /**
     * Copies each field one to one, only renaming requestUUID to requestUuid and
     * insuranceStartDate to offersStartDate.
     */
    fun toModel(): SavedOffersCalendarItemModel {
        return SavedOffersCalendarItemModel(
            requestUuid = requestUUID,

            date = date,
            period = period,
            offersStartDate = insuranceStartDate
        )
    }
}
