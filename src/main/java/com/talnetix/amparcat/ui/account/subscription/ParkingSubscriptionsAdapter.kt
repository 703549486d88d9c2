/*
 * Binds a list of parking subscriptions to row views and reports a tap on a row to the Listener
 * supplied by the owner. Each holder keeps the subscription it last bound, so its click handler
 * passes that exact item back. Row rendering lives in the companion's updateLayout, which takes
 * only a context, a binding and a subscription, so it can be called outside the adapter as well.
 * Assigning subscriptions replaces the whole list and redraws every row.
 */
package com.talnetix.amparcat.ui.account.subscription

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ItemParkingSubscriptionBinding
import com.talnetix.amparcat.model.ParkingSubscription
import com.talnetix.amparcat.utils.UIUtils
import java.text.SimpleDateFormat
import java.util.Locale

class ParkingSubscriptionsAdapter(
    private val listener: Listener,
) : RecyclerView.Adapter<ParkingSubscriptionsAdapter.ParkingSubscriptionHolder>() {

    /**
     * The setter calls notifyDataSetChanged, so reassigning is what refreshes the rows. Adding to
     * a list that is already assigned shows nothing until the property is assigned again.
     */
    var subscriptions: List<ParkingSubscription> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ParkingSubscriptionHolder {
        val binding =
            ItemParkingSubscriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ParkingSubscriptionHolder(binding, listener)
    }

    override fun getItemCount(): Int = subscriptions.size

    override fun onBindViewHolder(holder: ParkingSubscriptionHolder, position: Int) {
        holder.bind(subscriptions[position])
    }

    interface Listener {
        fun onSubscriptionSelected(subscription: ParkingSubscription)
    }

    class ParkingSubscriptionHolder(
        private val binding: ItemParkingSubscriptionBinding,
        private val listener: Listener,
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener, View.OnLongClickListener {

        /**
         * Set in bind before any click can reach onClick, since a holder is only on screen after
         * onBindViewHolder has run for it.
         */
        private lateinit var subscription: ParkingSubscription

        /**
         * Listeners go on the container rather than the whole item view. They are attached once
         * per holder because holders are reused across positions.
         */
        init {
            binding.container.setOnClickListener(this)
            binding.container.setOnLongClickListener(this)
        }

        fun bind(subscription: ParkingSubscription) {
            this@ParkingSubscriptionHolder.subscription = subscription
            updateLayout(
                context = itemView.context,
                binding = binding,
                subscription = subscription,
            )
        }

        override fun onClick(view: View) {
            listener.onSubscriptionSelected(subscription)
        }

        /**
         * Returning true marks the long press as handled, so it does not also trigger onClick.
         */
        override fun onLongClick(view: View): Boolean {
            return true
        }
    }

    companion object {
        val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US)
        fun updateLayout(
            context: Context,
            binding: ItemParkingSubscriptionBinding,
            subscription: ParkingSubscription,
        ) {
            binding.carNumberTV.text = subscription.carNumber
            binding.areaTV.text = subscription.areaDetails

            // An expired subscription hides the whole availability block and gets grey area text.
            // An active one shows the availability details from the model and gets blue area text.
            if (subscription.isExpired) {
                binding.availabilityContainer.visibility = View.GONE
            } else {
                binding.availabilityContainer.visibility = View.VISIBLE
                binding.availableLabel.text = subscription.getAvailableDetails(context)
                binding.expirationDateTV.text = ""
            }
            binding.areaTV.setTextColor(
                UIUtils.getColor(if (subscription.isExpired) R.color.gray_text else R.color.blue_text)
            )
        }
    }
}
