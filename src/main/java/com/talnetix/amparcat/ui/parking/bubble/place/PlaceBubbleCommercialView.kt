/*
 * Presents a commercial-zone place as an image, a title and a park button. Every other slot of the
 * base bubble is returned as null. Free parking, auto parking and extension are all declared
 * unsupported. After the base render, updateUI forces the title visible and fills it with the
 * place name. At construction, the root is clipped to its outline.
 */
package com.talnetix.amparcat.ui.parking.bubble.place

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.talnetix.amparcat.databinding.BubblePlaceCommercialBinding
import com.talnetix.amparcat.ui.parking.bubble.BubbleState

class PlaceBubbleCommercialView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : BasePlaceBubbleView(context, attrs, defStyleAttr) {
    private val binding = BubblePlaceCommercialBinding.inflate(LayoutInflater.from(context), this, true)

    override val logoView: ImageView
        get() = binding.commercialImage

    override val nrPlaces: TextView?
        get() = null

    override val areaView: TextView?
        get() = null

    override val priceView: TextView?
        get() = null

    override val availableCreditsView: TextView?
        get() = null

    override val placeNameView: TextView?
        get() = binding.title

    override val maxScheduleView: TextView?
        get() = null

    override val scheduleView: TextView?
        get() = null

    override val carNumberView: TextView?
        get() = null

    override val iconFleetView: View?
        get() = null

    override val changeCarButton: ImageButton?
        get() = null

    override val parkButton: TextView
        get() = binding.fpTvPark

    override val parkLoading: ProgressBar
        get() = binding.spLoading

    /**
     * Turns off the free-parking option for commercial zones.
     */
    override fun supportFreePark(): Boolean {
        return false
    }

    /**
     * Turns off the auto-parking option for commercial zones.
     */
    override fun supportAutoPark(): Boolean {
        return false
    }

    /**
     * Turns off extension for commercial zones.
     */
    override fun supportExtend(): Boolean {
        return false
    }

    override fun updateUI(state: BubbleState) {
        super.updateUI(state)

        // Runs after super.updateUI, so whatever the base render did to placeNameView, the title
        // ends up visible and showing the place name. When there is no place, the title is set to
        // null text.
        placeNameView?.visibility = View.VISIBLE
        placeNameView?.text = state.place?.name
    }

    override val backgroundView: View?
        get() = null

    override val rcaAlertView: TextView?
        get() = null

    init {
        // Makes drawing of the inflated content follow the root view's outline.
        binding.root.clipToOutline = true
    }
}
