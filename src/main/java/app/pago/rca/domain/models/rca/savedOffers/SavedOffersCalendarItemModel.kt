package app.pago.rca.domain.models.rca.savedOffers

import app.pago.ui.utils.formatDateTimestamp

/**
 * One earlier offer request: when it was made, for how many months and from which start date.
 */
data class SavedOffersCalendarItemModel(
    val requestUuid: String,
    val date: Long,
    val period: Int,
    val offersStartDate: Long,
) {
    fun toListItem(onClick: () -> Unit) = SavedOffersCalendarListItem(
        id = requestUuid,
        date = date.formatDateTimestamp(),
        offersStartDate = offersStartDate.formatDateTimestamp(),
        period = period.toString(),
        clickListener = onClick
    )
}
