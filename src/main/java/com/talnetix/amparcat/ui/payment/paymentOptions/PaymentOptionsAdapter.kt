/*
 * Lists payment options as cost buttons in a RecyclerView, showing only those whose payment type
 * matches the current one. Setting options re-filters through update(), which can also be called
 * directly after the order's fleet or the session's payment mode changes, since it reads both each
 * time. Each holder builds its label from the option's name, or from its duration, plus the price,
 * colors subscription options differently, and forwards clicks to the Listener.
 */
package com.talnetix.amparcat.ui.payment.paymentOptions

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ItemCostButtonBinding
import com.talnetix.amparcat.model.PaymentOption
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.utils.order.PlaceOrder
import kotlin.math.floor
import kotlin.math.roundToInt

class PaymentOptionsAdapter(place: Place, private val listener: Listener) :
    RecyclerView.Adapter<PaymentOptionsAdapter.PaymentOptionHolder>() {

    /**
     * The setter replaces the full list and re-filters; rows are always drawn from visibleOptions,
     * never from this list.
     */
    var options: List<PaymentOption> = mutableListOf()
        set(value) {
            field = value
            update()
        }

    private var visibleOptions: List<PaymentOption> = mutableListOf()

    fun update() {
        // Fleet orders are always paid with credit; otherwise the session's payment mode applies
        val pt =
            if (PlaceOrder.getCurrentOrder().fleet != null) "credit" else SessionUtils.getParkingPaymentMode()
        Log.d("PaymentOptionsAdapter", "update paymentType=$pt")
        // An empty list or no matching type gives zero rows; the whole dataset is refreshed
        // because the filtered list is replaced outright.
        visibleOptions = options.filter { it.paymentType == pt }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentOptionHolder =
        PaymentOptionHolder(
            ItemCostButtonBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), listener
        )

    override fun getItemCount() = visibleOptions.size

    override fun onBindViewHolder(holder: PaymentOptionHolder, position: Int) {
        // The position indexes the filtered list, not options.
        holder.bind(visibleOptions[position])
    }

    interface Listener {
        fun onPaymentOptionSelected(option: PaymentOption)
    }

    class PaymentOptionHolder(
        val binding: ItemCostButtonBinding,
        private val listener: Listener
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(option: PaymentOption) {
            val description = StringBuilder()
            if (!option.name.isNullOrEmpty()) {
                description.append(option.name)
            } else {
                // Duration divided by 60 gives minutes, rounded; e.g. 5430 gives 90.5, rounded to
                // 91, so 1 hour and 31 minutes remain for the label.
                val d = option.duration / 60.0f
                val durationMinutes = d.roundToInt()
                val durationHours = floor(durationMinutes / 60.0f).roundToInt()
                val durationRemainingMinutes = durationMinutes - durationHours * 60

                // Zero hours adds nothing, so 45 minutes reads as just the minutes part.
                if (durationHours > 0) {
                    description.append(durationHours)
                    description.append(" ")
                    if (durationHours == 1) {
                        description.append(binding.root.getResources().getString(R.string.hour))
                    } else {
                        description.append(binding.root.getResources().getString(R.string.hours))
                    }
                }

                // With no name and a duration under 30 seconds both parts are skipped, so the
                // label starts with " = ".
                if (durationRemainingMinutes > 0) {
                    // A space separates minutes only when an hours part was written before them.
                    if (description.length > 0) {
                        description.append(" ")
                    }
                    description.append(durationRemainingMinutes)
                    description.append(" ")
                    description.append(binding.root.getResources().getString(R.string.minutes))
                }
            }
            description.append(" = ").append(option.pricePretty)
            // Changing the background resets padding, so it is saved and restored
            val pl = binding.costButton.paddingLeft
            val pt = binding.costButton.paddingTop
            val pr = binding.costButton.paddingRight
            val pb = binding.costButton.paddingBottom
            // Only the "subscription" action type gets the violet background and red tint; every
            // other type gets blue and green.
            binding.costButton.setBackgroundResource(if (option.actionType == "subscription") R.drawable.btn_cost_violet_rounded_corners_bg else R.drawable.btn_cost_blue_rounded_corners_bg)
            binding.costButton.setBackgroundTintList(ContextCompat.getColorStateList(binding.getRoot().getContext(), if (option.actionType == "subscription") R.color.tractor_red else R.color.green_text))
            binding.costButton.setPadding(pl, pt, pr, pb)
            binding.costButton.text = description.toString()
            // The listener receives the option bound here; rebinding a recycled holder replaces
            // the click handler with the new option.
            binding.costButton.setOnClickListener { listener.onPaymentOptionSelected(option) }
        }
    }
}
