/*
 * Hosts three bubble variants (normal, booking and commercial) inside one layout and presents them
 * as a single IPlaceBubbleView. updateUI chooses the mode from the place's config type and shows
 * only the matching child, setting the others to GONE. Every call, updateUI included, is forwarded
 * to all three children, hidden ones too, so whichever child becomes visible already holds the
 * latest state, listener and button setup. mode is the only state the container keeps;
 * activeBubble derives the matching child from it.
 */
package com.talnetix.amparcat.ui.parking.bubble.place

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.talnetix.amparcat.databinding.BubblePlaceContainerBinding
import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.model.ParkingSubscription
import com.talnetix.amparcat.model.PaymentOption
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.model.responses.PlaceDetailsData
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.parking.bubble.BubbleState
import com.talnetix.amparcat.utils.map.PlaceDetailsManager

class PlaceBubbleContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IPlaceBubbleView {
    /**
     * One value per child bubble. The value decides which child is visible.
     */
    enum class BubbleMode {
        Normal,
        Booking,
        Commercial
    }

    private val binding =
        BubblePlaceContainerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starts as Normal. The init block applies it through setMode so exactly one child is visible
     * before the first update.
     */
    private var mode: BubbleMode = BubbleMode.Normal

    init {
        setMode(BubbleMode.Normal)
    }

    /**
     * Stores the mode and updates visibility together. Exactly one child ends up VISIBLE and the
     * other two GONE; nothing is left INVISIBLE.
     */
    private fun setMode(value: BubbleMode) {
        mode = value

        binding.normalBubble.visibility = if (value == BubbleMode.Normal) View.VISIBLE else View.GONE
        binding.bookingBubble.visibility = if (value == BubbleMode.Booking) View.VISIBLE else View.GONE
        binding.commercialBubble.visibility = if (value == BubbleMode.Commercial) View.VISIBLE else View.GONE
    }

    /**
     * Maps the current mode to its child. Normal is covered by the else branch.
     */
    private val activeBubble: IPlaceBubbleView
        get() = when (mode) {
            BubbleMode.Booking -> binding.bookingBubble
            BubbleMode.Commercial -> binding.commercialBubble
            else -> binding.normalBubble
        }

    /**
     * The same listener goes to all three children, so callbacks arrive from whichever one is
     * visible. A null listener is passed through unchanged.
     */
    override fun setBubbleListener(listener: IPlaceBubbleListener?) {
        binding.normalBubble.setBubbleListener(listener)
        binding.bookingBubble.setBubbleListener(listener)
        binding.commercialBubble.setBubbleListener(listener)
    }

    /**
     * The mode is set before any child updates. Example: type "CommercialZone" gives Commercial,
     * which shows commercialBubble and hides the other two. A null place, a null config or any
     * unlisted type gives Normal.
     */
    override fun updateUI(state: BubbleState) {
        setMode(
            when(state.place?.config?.type) {
                "Booking" -> BubbleMode.Booking
                "CommercialZone" -> BubbleMode.Commercial
                else -> BubbleMode.Normal
            }
        )

        Log.d(TAG, "updateUI type=${state.place?.config?.type} mode=${mode}")
        // All three children render the same state, not only the visible one. The booking child
        // still sends a price request only when the type is "Booking".
        binding.normalBubble.updateUI(state)
        binding.bookingBubble.updateUI(state)
        binding.commercialBubble.updateUI(state)
    }

    /**
     * Forwarded to every child. Each variant decides what to show, for example the booking bubble
     * shows the place description.
     */
    override fun updateNrPlacesUI(place: Place?, details: PlaceDetailsData?) {
        binding.normalBubble.updateNrPlacesUI(place, details)
        binding.bookingBubble.updateNrPlacesUI(place, details)
        binding.commercialBubble.updateNrPlacesUI(place, details)
    }

    /**
     * Visibility and enabled state of the park button are pushed to all children, so a mode switch
     * keeps the current button state.
     */
    override fun showParkButton(show: Boolean) {
        binding.normalBubble.showParkButton(show)
        binding.bookingBubble.showParkButton(show)
        binding.commercialBubble.showParkButton(show)
    }

    override fun enableParkButton(enable: Boolean) {
        binding.normalBubble.enableParkButton(enable)
        binding.bookingBubble.enableParkButton(enable)
        binding.commercialBubble.enableParkButton(enable)
    }

    /**
     * Each child receives identical arguments, with the same order and the same objects. Hidden
     * children therefore have the latest parking and payment-option setup when they become
     * visible.
     */
    override fun updateParkButton(
        parking: Parking?,
        showLoading: Boolean,
        detailsManager: PlaceDetailsManager,
        activeSubscription: ParkingSubscription?,
        chainedSubscription: SessionUtils.ChainedSubscription?,
        freeOption: PaymentOption?,
        autoOption: PaymentOption?,
    ) {
        binding.normalBubble.updateParkButton(
            parking,
            showLoading,
            detailsManager,
            activeSubscription,
            chainedSubscription,
            freeOption,
            autoOption
        )
        binding.bookingBubble.updateParkButton(
            parking,
            showLoading,
            detailsManager,
            activeSubscription,
            chainedSubscription,
            freeOption,
            autoOption
        )
        binding.commercialBubble.updateParkButton(
            parking,
            showLoading,
            detailsManager,
            activeSubscription,
            chainedSubscription,
            freeOption,
            autoOption
        )
    }

    /**
     * Car-number refresh goes to every child, including those without a car-number view.
     */
    override fun updateCarNumber() {
        binding.normalBubble.updateCarNumber()
        binding.bookingBubble.updateCarNumber()
        binding.commercialBubble.updateCarNumber()
    }

    /**
     * Every child relabels its text, including the booking child, which restores its booking
     * button label.
     */
    override fun onLanguageChanged() {
        binding.normalBubble.onLanguageChanged()
        binding.bookingBubble.onLanguageChanged()
        binding.commercialBubble.onLanguageChanged()
    }

    companion object {
        private const val TAG = "PlaceBubbleContainer"
    }
}
