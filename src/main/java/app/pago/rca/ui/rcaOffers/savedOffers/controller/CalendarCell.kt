/*
 * Binds one row of the saved-offers calendar list. It casts the generic item to
 * SavedOffersCalendarListItem, fills in the date and offers start date, and shows the period line
 * only when there is one. It also routes a row tap to the item's own click listener. The
 * background helper comes from the delegated UIBehaviour.
 */
package app.pago.rca.ui.rcaOffers.savedOffers.controller

import android.view.View

import app.pago.ravara.decorators.RavaraDecorator
import app.pago.ravara.models.RavaraBaseItem
import app.pago.ravara.models.RavaraCell
import app.pago.rca.R
import app.pago.rca.databinding.ListItemSavedOffersCalendarBinding
import app.pago.rca.domain.models.rca.savedOffers.SavedOffersCalendarListItem
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation

class CalendarCell : RavaraCell<ListItemSavedOffersCalendarBinding, RavaraBaseItem>(
    ListItemSavedOffersCalendarBinding::inflate,
    SavedOffersCalendarListItem::class.java
), UIBehaviour by UIBehaviourDelegation() {

  override fun onBindViewHolder(binding: ListItemSavedOffersCalendarBinding,
      item: RavaraBaseItem, decorators: List<RavaraDecorator>) = with(binding) {
    // The cast throws if an item of another type reaches this cell.
    with(item as SavedOffersCalendarListItem) {
      setSecondaryBackground(containerView)
      calendarDate.text = date
      calendarOffersStartDate.text =
        calendarOffersStartDate.context.getString(R.string.pago_calendar_offers_start_date,
            offersStartDate)
      calendarPeriod.apply {
        // Both branches set visibility, so a recycled row that showed a period hides it when the
        // new item's period is empty.
        if (period.isNotEmpty()) {
          text = context.getString(R.string.pago_rca_offers_history_calendar_period, period)
          visibility = View.VISIBLE
        } else {
          visibility = View.GONE
        }
      }
      // The listener is set again on every bind, so a recycled row calls the current item's
      // listener; a null listener makes the tap do nothing.
      containerView.setOnClickListener {
        clickListener?.invoke()
      }
    }
  }
}
