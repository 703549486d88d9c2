/*
 * Shows a booking-type place in the map bubble by mapping the base bubble's view slots onto the
 * booking layout and filling the price with the cost of a one-day booking fetched from the API.
 * updateUI drops the cached bookPrice when the place changes, lets the base class render, and then
 * requests a price only for "Booking" places that have no area price text and no cached price. The
 * answer updates priceView through updatePriceUI only if the bubble still shows the same place.
 * The park button is relabelled with the booking text after base setup and after a language
 * change.
 */
package com.talnetix.amparcat.ui.parking.bubble.place

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.BubblePlaceBookBinding
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.BookPriceData
import com.talnetix.amparcat.model.responses.PlaceDetailsData
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.parking.bubble.BubbleState
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.adding

import java.util.Date

import com.talnetix.amparcat.model.ParkingSubscription

class PlaceBubbleBookView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
: BasePlaceBubbleView(context, attrs, defStyleAttr) {
    private val binding = BubblePlaceBookBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
        private const val TAG = "PlaceBubbleBookView"
    }

    /**
     * Cached price of a one-day booking for the current place. It is null until the API answers
     * and is reset to null when the place changes. While it is null, updatePriceUI shows custom
     * price text or an empty string.
     */
    private var bookPrice: Float? = null

    override val logoView: ImageView
        get() = binding.logoView

    override val nrPlaces: TextView
        get() = binding.fpTvMaxPlaces

    override val areaView: TextView
        get() = binding.fpTvArea

    override val priceView: TextView
        get() = binding.fpTvPrice

    override val availableCreditsView: TextView
        get() = binding.fpTvAvailableCredits

    override val placeNameView: TextView
        get() = binding.fpTvStreet

    override val maxScheduleView: TextView?
        get() = binding.fpTvMaxSchedule

    override val scheduleView: TextView
        get() = binding.fpTvWorkingHours

    override val carNumberView: TextView
        get() = binding.fpTvDefaultCarNumber

    /**
     * Left empty, so this bubble shows nothing for active or chained subscriptions.
     */
    override fun showActiveSubscription(show: Boolean, activeSubscription: ParkingSubscription?, chainedSubscription: SessionUtils.ChainedSubscription?) {
    }

    override val iconFleetView: View
        get() = binding.iconFleet

    override fun updateUI(state: BubbleState) {
        // Compares the place shown so far with the incoming one before super.updateUI runs. A
        // different id discards the cached price, so the previous place's price is never shown for
        // the new place or used in place of a new request.
        if (this.state?.place?.id != state.place?.id) {
            bookPrice = null
        }

        super.updateUI(state)

        binding.note.text = state.place?.config?.prettyNote.orEmpty()

        state.place?.let { place ->
            if (place.area?.custom_price_text != null || bookPrice != null) {
                return
            }

            // Only places whose config type is exactly "Booking" get a computed price. Other types
            // keep an empty price unless they carry custom text.
            if (place.config?.type != "Booking") {
                return
            }

            // Price of a one-day booking starting now
            ApiHelper.getApi().calculateBookPrice(
                    place.id,
                    Date().time / 1000,
                    Date().adding(86400000L).time / 1000,
                    1).enqueue(object : ApiCallback<BaseResponse<BookPriceData>>() {
                override fun success(data: BaseResponse<BookPriceData>?) {
                    // The request is asynchronous. If the bubble moved to another place meanwhile,
                    // the late answer is dropped so it cannot overwrite the newer place's price.
                    if (this@PlaceBubbleBookView.state?.place?.id != place.id) {
                        return
                    }
                    bookPrice = data?.data?.price?.toFloat()
                    // Renders with the state captured when the request was sent. The place check
                    // above ensures it refers to the same place.
                    updatePriceUI(state)
                }
            })
        }
    }

    /**
     * Shows the place description in the place-count slot. The details argument is ignored here.
     */
    override fun updateNrPlacesUI(place: Place?, details: PlaceDetailsData?) {
        nrPlaces.text = place?.description
    }

    override val changeCarButton: ImageButton
        get() = binding.fpIbChangeCarNumber

    override fun updatePriceUI(state: BubbleState) {
        Log.d(TAG, "updatePriceUI state")
        // Priority order: the place's own custom price text, then the cached booking price
        // formatted as a per-day price (the same value is passed as both amounts), and otherwise
        // an empty string.
        priceView.text = if (!state.place?.custom_price_text.isNullOrEmpty()) {
            state.place?.custom_price_text
        } else if (bookPrice != null) {
            FormatUtils.formatPrice(bookPrice!!, bookPrice!!, true, context.getString(R.string.day).uppercase())
        } else {
            ""
        }
    }

    /**
     * Keeps the base setup but replaces the button label with the booking text.
     */
    override fun setupParkForPark() {
        super.setupParkForPark()
        parkButton.setText(R.string.book)
    }

    /**
     * Reapplied because the base language refresh would otherwise reset the label.
     */
    override fun onLanguageChanged() {
        super.onLanguageChanged()
        parkButton.setText(R.string.book)
    }

    override val parkButton: TextView
        get() = binding.fpTvPark
    override val parkLoading: ProgressBar
        get() = binding.spLoading
    /**
     * This layout has no background view or insurance-alert view, so the base class receives null
     * for both.
     */
    override val backgroundView: View?
        get() = null

    override val rcaAlertView: TextView?
        get() = null
}
