/*
 * Builds the rows of the second parking-booking step from the shared PlaceOrder.currentOrder and
 * the payment mode saved in SessionUtils, and submits the booking when the call-to-action is
 * pressed. Edits to quantity and text rows are written back into the current order, so a rebuild
 * through refreshItems and the final submission both see them. onCTAPressed checks either the
 * card's expiry or the user's credit balance, then calls createBooking. Its callback either opens
 * the payment browser or records the paid parking and returns home.
 */
package com.talnetix.amparcat.ui.payment.summary.book

import com.talnetix.amparcat.R
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.credits.InsufficientCreditsActivity
import com.talnetix.amparcat.ui.payment.PaymentBrowserActivityV2
import com.talnetix.amparcat.ui.payment.summary.base.PaymentDetailsAdapter.Item
import com.talnetix.amparcat.ui.payment.summary.base.PaymentDetailsAdapter.ItemType
import com.talnetix.amparcat.utils.AnalyticsUtils
import com.talnetix.amparcat.utils.CardUtils
import com.talnetix.amparcat.utils.FeedbackUtils
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.NotificationUtils
import com.talnetix.amparcat.utils.order.PlaceOrder

class BookParkingStep2PaymentFragment : BaseBookParkingPaymentFragment() {

    /**
     * Rows are appended in display order. The mode is read once, so every row reflects the same
     * mode.
     */
    override fun buildItems(): List<Item> {
        val items = mutableListOf<Item>()
        val order = PlaceOrder.currentOrder
        // Any saved mode other than "credit", including an unset one, counts as card mode here:
        // prices show in RON and the card row is added.
        val isCreditsMode = SessionUtils.getParkingPaymentMode() == "credit"
        items += Item.build(
            id = ID_PARKING_COST,
            iconResId = R.drawable.cost,
            label = getString(R.string.parking_price),
            value = FormatUtils.formatPrice(order.bookPrice.toFloat(), if (isCreditsMode) "CRD" else "RON"),
            buttonTitle = if (isCreditsMode) getString(R.string.change_payment_to_card) else if (!isCreditsMode) getString(R.string.change_payment_to_credits) else null,
            buttonCallback = { onPressCost() }
        )

        if (!isCreditsMode) {
            items += buildCardItem()
        }
        items += buildCarItem()
        items += Item(
            id = ID_PASSENGERS,
            label = getString(R.string.number_passengers),
            // The route is only shown for the Oviale provider
            value = if (order.place?.config?.provider?.lowercase() == "oviale") "Oviale ↔ ${context?.getString(R.string.airport) ?: ""}" else "",
            showQuantity = true,
            quantity = order.numberPassengers ?: 1
        )
        // The phone row appears only for a signed-in user with a phone number. Its literal id
        // matches none of the change handlers below.
        SessionUtils.appUser?.phoneNumber?.let { phone ->
            items += Item(
                id = "phone_number",
                label = getString(R.string.title_phone_number),
                value = phone
            )
        }
        items += buildStartDate()
        items += buildEndDate()
        items += Item(
            id = ID_OBSERVATIONS,
            type = ItemType.TextArea,
            label = getString(R.string.observations),
            value = PlaceOrder.currentOrder.observations,
        )

        return items
    }

    /**
     * Any mode other than "credit" switches to "credit". The rebuild then updates the price unit,
     * the button title and whether the card row is present.
     */
    private fun onPressCost() {
        val currentMode = SessionUtils.getParkingPaymentMode()
        SessionUtils.saveParkingPaymentMode(if (currentMode == "credit") "card" else "credit")
        refreshItems()
    }

    override fun onItemQuantityChanged(itemId: String, quantity: Int) {
        super.onItemQuantityChanged(itemId, quantity)
        // Only the passengers and observations rows are stored on the order; other ids pass
        // through to super only.
        if (itemId == ID_PASSENGERS)
            PlaceOrder.currentOrder.numberPassengers = quantity
    }

    override fun onItemTextChanged(itemId: String, text: String?) {
        super.onItemTextChanged(itemId, text)
        if (itemId == ID_OBSERVATIONS)
            PlaceOrder.currentOrder.observations = text
    }

    /**
     * Returns false when it stops before any request (no activity, expired card or too few
     * credits), and onDone is then not called. Returns true once createBooking is issued, and
     * onDone runs later in its callback.
     */
    override fun onCTAPressed(onDone: () -> Unit): Boolean {
        val order = PlaceOrder.currentOrder
        val user = SessionUtils.appUser
        val activity = activity ?: return false
        if (SessionUtils.isParkingPaymentModeCard()) {
            // When chooseDefaultCard is not set, or there is no user, null is passed to the expiry
            // check instead of the default card.
            val defaultCard = if (!chooseDefaultCard || user == null) null else user.defaultCard
            if (CardUtils.isCardExpired(defaultCard)) {
                NotificationUtils.showMessage(R.string.your_credit_card_has_expired)
                return false
            }
        } else {
            val creditNeeded = order.priceCreditsFull
            // A missing user counts as 0 credits. For example, 10.0 credits needed with no user
            // opens the insufficient-credits screen.
            if (creditNeeded > (user?.credit ?: 0.0)) {
                InsufficientCreditsActivity.start(activity, 0)
                return false
            }
        }
        // A card id is sent only when chooseDefaultCard is set and the user has a default card;
        // otherwise null is sent.
        val currentCard = user?.defaultCard
        val parking = SessionUtils.parking
        parking.createBooking(
            view?.handler,
            cardId = if (chooseDefaultCard && currentCard != null) {
                currentCard.id
            } else {
                null
            },
            callback = { parkingObj, errorMessage ->
                onDone()
                if (parkingObj != null) {
                    // When a payment URL is returned, payment continues in the browser and this
                    // callback does not navigate home.
                    if (parkingObj.paymentUrl != null) {
                        AnalyticsUtils.screenTrackingAnalytics("Procesare Plata")
                        PaymentBrowserActivityV2.open(activity, PaymentBrowserActivityV2.Options(parkingObj.paymentUrl!!))
                    } else {
                        val paidParking = parkingObj.parking
                        if (paidParking != null) {
                            FeedbackUtils.onParkingPaid(order.place?.id, paidParking.id)
                        }
                        // The session user is reloaded only when the response carries no user.
                        if (parkingObj.user == null) {
                            SessionUtils.loadAppUser()
                        }
                        goToHome()
                    }
                } else {
                    NotificationUtils.showMessage(errorMessage)
                }
            }
        )
        return true
    }

    /**
     * These ids link the rows built in buildItems to the change handlers above.
     */
    companion object {
        private const val ID_PARKING_COST = "cost"
        private const val ID_PASSENGERS = "passengers"
        private const val ID_OBSERVATIONS = "observations"
    }
}
