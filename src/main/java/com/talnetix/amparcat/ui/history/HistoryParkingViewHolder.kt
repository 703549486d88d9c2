/*
 * Binds one parking row of the history list and passes its taps to a listener. bind stores the
 * Parking for the click handlers and fills the summary fields. The adapter's expanded id and
 * loading flag decide whether the details panel, spinner and extend button show. Fuller
 * ParkingDetails are used only when their id matches this row's parking.
 */
package com.talnetix.amparcat.ui.history

import android.view.View
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ItemParkingHistoryBinding
import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.model.ParkingDetails
import com.talnetix.amparcat.utils.formatDurationAndPrice
import java.text.SimpleDateFormat
import java.util.Date
import androidx.recyclerview.widget.RecyclerView

class HistoryParkingViewHolder(val binding: ItemParkingHistoryBinding, val listener: Listener?) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Null until the first bind, so taps before then do nothing.
     */
    private var parking: Parking? = null

    interface Listener {
        fun onExtendPressed(parking: Parking)
        fun onParkingPressed(parkingId: String)
    }

    init {
        binding.root.setOnClickListener {
            parking?.let {
                listener?.onParkingPressed(it.id)
            }
        }
        binding.extendButton.setOnClickListener {
            parking?.let {
                // Finished parkings are never passed on for extension; bind also hides the button
                // for them.
                if (!it.isFinished) {
                    listener?.onExtendPressed(it)
                }
            }
        }
    }

    fun bind(parking: Parking, expandedItemId: String?, loadingDetails: Boolean, parkingDetails: ParkingDetails?, mDateFormatter: SimpleDateFormat) {
        this.parking = parking

        // startDate is multiplied by 1000, so it is held in seconds while Date expects
        // milliseconds; for example 60 becomes 60000 ms.
        val date = Date(parking.startDate * 1000)
        binding.timeTv.text = mDateFormatter.format(date)
        binding.areaTv.text = parking.place?.name ?: ""

        val duration = parking.endDate - parking.startDate
        binding.activeView.visibility = if (parking.isRunning) View.VISIBLE else View.INVISIBLE
        binding.carPlateTv.text = parking.carNumber
        binding.timeLeftTv.textSize = 16f
        binding.timeLeftTv.text = formatDurationAndPrice(duration, parking.price, parking.priceCredit)

        val isExpanded = parking.id == expandedItemId
        // Expanded and loading gives INVISIBLE, which keeps the panel's space while the spinner
        // shows; expanded and loaded gives VISIBLE; collapsed gives GONE.
        binding.detailsContainer.visibility = if (isExpanded) if (loadingDetails) View.INVISIBLE else View.VISIBLE else View.GONE
        binding.extendButton.visibility = if (isExpanded && !parking.isFinished) View.VISIBLE else View.GONE
        binding.loadingView.visibility = if (isExpanded && loadingDetails) View.VISIBLE else View.GONE
        binding.chevron.setImageResource(if (isExpanded) R.drawable.chevron_up else R.drawable.chevron_down)

        // Details left from another parking, such as a row expanded earlier, are ignored, and the
        // panel falls back to the Parking itself.
        if (parkingDetails != null && parkingDetails.id == parking.id) {
            binding.detailsContainer.update(parkingDetails)
        } else {
            binding.detailsContainer.update(parking)
        }
    }
}
