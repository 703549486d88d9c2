/*
 * A saved-request row whose values are already formatted strings.
 * SavedOffersCalendarItemModel.toListItem builds it from its timestamps and month count.
 */
package app.pago.rca.domain.models.rca.savedOffers

import app.pago.ravara.models.RavaraBaseItem

/**
 * The click action is nullable, so a row can be built without one. The request uuid doubles as the
 * base item id.
 */
data class SavedOffersCalendarListItem(
    override val id: String,
    val date: String,
    val offersStartDate: String,
    val period: String,
    val clickListener: (() -> Unit)?,
) : RavaraBaseItem(id)
