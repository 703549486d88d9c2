/*
 * The contract a place bubble view fulfills, so that callers can feed it state, refresh its place
 * count and car plate, and drive its park button without depending on any layout.
 */
package com.talnetix.amparcat.ui.parking.bubble.place

import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.model.ParkingSubscription
import com.talnetix.amparcat.model.PaymentOption
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.model.responses.PlaceDetailsData
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.parking.bubble.BubbleState
import com.talnetix.amparcat.utils.map.PlaceDetailsManager

interface IPlaceBubbleView {
    fun setBubbleListener(listener: IPlaceBubbleListener?)
    fun updateUI(state: BubbleState)
    fun updateNrPlacesUI(place: Place?, details: PlaceDetailsData?)
    fun showParkButton(show: Boolean)
    fun enableParkButton(enable: Boolean)
    /**
     * Callers pass the current parking, the loading flag, the details loader, the subscriptions
     * and the payment options, and the view picks one button mode from them, checking showLoading
     * first.
     */
    fun updateParkButton(
        parking: Parking?,
        showLoading: Boolean,
        detailsManager: PlaceDetailsManager,
        activeSubscription: ParkingSubscription?,
        chainedSubscription: SessionUtils.ChainedSubscription?,
        freeOption: PaymentOption?,
        autoOption: PaymentOption?
    )
    fun updateCarNumber()
    fun onLanguageChanged()
}
