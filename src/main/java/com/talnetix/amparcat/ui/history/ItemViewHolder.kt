/*
 * Wraps a combined history row binding that can stand for either a parking or a subscription and
 * turns its taps into listener calls. bind only records the HistoryData that the click handlers
 * read; it sets no view content.
 */
package com.talnetix.amparcat.ui.history

import android.animation.LayoutTransition
import com.talnetix.amparcat.databinding.ItemParkingHistoryDataBinding
import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.model.ParkingSubscription

class ItemViewHolder(val binding: ItemParkingHistoryDataBinding, val listener: Listener?) {

    interface Listener {
        fun onExtendPressed(parking: Parking)
        fun onParkingPressed(parkingId: String)
        fun onSubscriptionPressed(subscription: ParkingSubscription)
    }

    private var data: HistoryData? = null

    init {
        // Only appearing and changing children of rootContainer animate; views that disappear
        // vanish at once.
        val transition = LayoutTransition()
        transition.disableTransitionType(LayoutTransition.DISAPPEARING)
        transition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
        binding.parkingLayout.rootContainer.layoutTransition = transition
        // A parking takes precedence; the subscription is reported only when the item has no
        // parking.
        binding.root.setOnClickListener {
            val parking = data?.parking
            if (parking != null) {
                listener?.onParkingPressed(parking.id)
            } else {
                data?.subscription?.let {
                    listener?.onSubscriptionPressed(it)
                }
            }
        }
        binding.parkingLayout.extendButton.setOnClickListener {
            data?.parking?.let {
                // Finished parkings are never passed on for extension.
                if (!it.isFinished) {
                    listener?.onExtendPressed(it)
                }
            }
        }
    }

    fun bind(data: HistoryData) {
        this.data = data
    }
}
