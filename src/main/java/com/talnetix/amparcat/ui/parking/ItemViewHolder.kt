/*
 * Holds a history row's binding and routes a tap on the row to the listener. A tap sends the
 * parking id when the bound entry has a parking, and the subscription otherwise. bind only stores
 * the entry, and the click handler reads it at tap time.
 */
package com.talnetix.amparcat.ui.parking

import android.animation.LayoutTransition
import com.talnetix.amparcat.databinding.ItemParkingHistoryDataBinding
import com.talnetix.amparcat.model.ParkingSubscription
import com.talnetix.amparcat.ui.history.ParkingHistoryData

class ItemViewHolder(val binding:ItemParkingHistoryDataBinding, val listener: Listener?)
{
    interface Listener
    {
        fun onParkingPressed(parkingId: String)
        fun onSubscriptionPressed(subscription: ParkingSubscription)
    }

    private var data: ParkingHistoryData? = null

    init
    {
        // Disappearing and change-disappearing animations are turned off, so views leaving the
        // container vanish without animation.
        val layoutTransition = (LayoutTransition().apply { this.disableTransitionType(LayoutTransition.DISAPPEARING) }).apply { this.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING) }
        binding.parkingLayout.rootContainer.layoutTransition = layoutTransition
        // Before the first bind, or when neither a parking nor a subscription is set, a tap does
        // nothing.
        binding.root.setOnClickListener {

            val parking = this.data?.parking
            if (parking != null)
            {
                listener?.onParkingPressed(parking.id)
            }
            else
            {
                val subscription = this.data?.subscription
                if (subscription != null)
                {
                    listener?.onSubscriptionPressed(subscription)
                }
            }
        }
    }

    fun bind(data: ParkingHistoryData)
    {
        this.data = data
    }

}
