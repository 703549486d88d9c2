/*
 * Shows a parking place's details in a map bubble using the normal layout. The class inflates that
 * layout and passes its views to BasePlaceBubbleView through the overridden view properties, so
 * the base class fills this layout. The only behaviour it adds is for an active subscription: the
 * price area is hidden and a line appears giving the subscription's end time.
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
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.BubblePlaceNormalBinding
import com.talnetix.amparcat.model.ParkingSubscription
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.utils.FormatUtils
import java.util.Date

class PlaceBubbleNormalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BasePlaceBubbleView(context, attrs, defStyleAttr) {
    /**
     * The layout is attached to this view as its parent. Every overridden getter below reads from
     * this binding.
     */
    private val binding = BubblePlaceNormalBinding.inflate(LayoutInflater.from(context), this, true)

    override val backgroundView: View?
        get() = binding.backgroundView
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
    override val scheduleView: TextView
        get() = binding.fpTvWorkingHours
    override val maxScheduleView: TextView
        get() = binding.fpTvMaxSchedule
    override val carNumberView: TextView
        get() = binding.fpTvDefaultCarNumber
    override val iconFleetView: View
        get() = binding.iconFleet
    override val rcaAlertView: TextView?
        get() = binding.rcaAlert
    override val changeCarButton: ImageButton
        get() = binding.fpIbChangeCarNumber
    override val parkButton: TextView
        get() = binding.fpTvPark
    override val parkLoading: ProgressBar
        get() = binding.spLoading

    /**
     * The base class runs first, then this layout's own price and subscription rows are switched.
     */
    override fun showActiveSubscription(show: Boolean, activeSubscription: ParkingSubscription?, chainedSubscription: SessionUtils.ChainedSubscription?) {
        super.showActiveSubscription(show, activeSubscription, chainedSubscription)
        // INVISIBLE keeps the price container's space, so the bubble's size stays the same when
        // the subscription line takes its place.
        binding.priceContainer.visibility = if (show) View.INVISIBLE else View.VISIBLE
        binding.fpTvActiveSubscription.visibility = if (show) View.VISIBLE else View.GONE
        // A chained subscription takes precedence over the active one. The end date is multiplied
        // by 1000 because Date expects milliseconds, so an endDate of 3600 becomes 3_600_000 ms.
        // With neither subscription, the generic label without a date is used. The text is set
        // even when the row is hidden.
        binding.fpTvActiveSubscription.text = when {
            chainedSubscription != null -> context.getString(R.string.active_subscription_until, FormatUtils.formatDateToDayTime(Date(chainedSubscription.endDate * 1000)))
            activeSubscription != null -> context.getString(R.string.active_subscription_until, FormatUtils.formatDateToDayTime(Date(activeSubscription.endDate * 1000)))
            else -> context.getString(R.string.active_subscription)
        }
    }
}
