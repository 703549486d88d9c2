/*
 * Shows one subscription row in the history list by handing its layout to
 * ParkingSubscriptionsAdapter.updateLayout, the same routine that adapter uses. Taps on the row
 * report the bound subscription to the listener, and taps before the first bind do nothing.
 */
package com.talnetix.amparcat.ui.history

import androidx.recyclerview.widget.RecyclerView
import com.talnetix.amparcat.databinding.ItemParkingSubscriptionBinding
import com.talnetix.amparcat.model.ParkingSubscription
import com.talnetix.amparcat.ui.account.subscription.ParkingSubscriptionsAdapter

class HistorySubscriptionViewHolder(val binding: ItemParkingSubscriptionBinding, val listener: Listener?) : RecyclerView.ViewHolder(binding.root) {
    private var subscription: ParkingSubscription? = null

    interface Listener {
        fun onSubscriptionPressed(subscription: ParkingSubscription)
    }

    init {
        binding.root.setOnClickListener {
            subscription?.let {
                listener?.onSubscriptionPressed(it)
            }
        }
    }

    fun bind(subscription: ParkingSubscription) {
        this.subscription = subscription
        ParkingSubscriptionsAdapter.updateLayout(itemView.context, binding, subscription)
    }
}
