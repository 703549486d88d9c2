/*
 * Feeds a RecyclerView with penalty-point history entries. Each Holder renders an entry according
 * to its type string. Taps on a row and on its delete button are passed to the Listener, and the
 * adapter changes none of its own state in response. The listener's owner must set items or
 * expandedId itself. Both setters call notifyDataSetChanged, so every change rebinds all visible
 * rows.
 */
package com.talnetix.amparcat.ui.account.penaltyPoints

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ItemPenaltyPointsBinding
import com.talnetix.amparcat.model.PenaltyPointHistoryItem
import com.talnetix.amparcat.utils.FormatUtils

class PenaltyPointsHistoryAdapter(private val listener: Listener)
    : RecyclerView.Adapter<PenaltyPointsHistoryAdapter.Holder>() {

    /**
     * Replacing the list triggers a full rebind, with no diffing of old against new items.
     */
    var items: List<PenaltyPointHistoryItem> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Only the row whose id equals this value shows its observations and an up chevron, so at most
     * one row is expanded. Null collapses them all.
     */
    var expandedId: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ItemPenaltyPointsBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The expanded flag is worked out again for each position on every bind.
        holder.bind(items[position], expandedId == items[position].id)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class Holder(private val binding: ItemPenaltyPointsBinding, val listener: Listener)
        : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        /**
         * Set in bind and read by the click handlers registered in init, so a tap reaches the
         * listener with whichever item the holder was last bound to.
         */
        private lateinit var item: PenaltyPointHistoryItem

        init {
            binding.container.setOnClickListener(this)
            binding.deleteButton.setOnClickListener {
                listener.onPressDelete(item)
            }
        }

        /**
         * Holders are recycled, so every view is reset to hidden first. Otherwise, for example,
         * the end date or delete button from an earlier row would stay visible on a different
         * type.
         */
        fun bind(item: PenaltyPointHistoryItem, expanded: Boolean = false) {
            this.item = item

            val context = itemView.context
            binding.startDate.visibility = View.GONE
            binding.endDate.visibility = View.GONE
            binding.deleteButton.visibility = View.GONE
            binding.observations.visibility = if(expanded) { View.VISIBLE } else { View.GONE }
            binding.observations.text = "-"

            val notes = item.notes
            // Empty notes show "-" in place of blank text.
            binding.observations.text = if(notes.isNotEmpty()) { notes } else { "-" }
            binding.chevron.setImageResource(if(expanded) {R.drawable.chevron_up } else { R.drawable.chevron_down })
            binding.valueText.visibility = View.VISIBLE

            // The type string chooses the label and which dates appear. Only point entries can
            // show a delete button.
            when(item.type) {
                "PenaltyPointAction" -> {
                    // Missing points data is shown as 0 points, not left blank.
                    binding.valueText.text = context.getString(R.string.num_points, (item.penalty_point?.points ?: 0).toString())
                    binding.startDate.text = item.penalty_point?.penaltyDate?.let { FormatUtils.formatDateToDay(it) } ?: "-"
                    binding.startDate.visibility = View.VISIBLE
                    // Delete is offered only for points not linked to a suspended license.
                    binding.deleteButton.visibility = if(item.penalty_point?.suspended_license_id != null) { View.GONE } else { View.VISIBLE }
                }
                "DrivingProofAction" -> {
                    binding.valueText.setText(R.string.driving_proof)
                    binding.startDate.text = item.proof?.startDate?.let { FormatUtils.formatDateToDay(it) } ?: "-"
                    binding.startDate.visibility = View.VISIBLE
                }
                "SuspendLicenseAction" -> {
                    binding.valueText.setText(R.string.suspended_driving_license)
                    binding.startDate.text = item.license?.suspendedDate?.let { FormatUtils.formatDateToDay(it) } ?: "-"
                    binding.startDate.visibility = View.VISIBLE
                    // Suspensions are the only type that also shows an end date, taken from
                    // expireDate.
                    binding.endDate.text = item.license?.expireDate?.let { FormatUtils.formatDateToDay(it) } ?: "-"
                    binding.endDate.visibility = View.VISIBLE
                }
                "ActivateLicenseAction" -> {
                    binding.valueText.setText(R.string.activated_driving_license)
                    binding.startDate.text = item.license?.activationDate?.let { FormatUtils.formatDateToDay(it) } ?: "-"
                    binding.startDate.visibility = View.VISIBLE
                }
                "ExtendDrivingProofAction" -> {
                    binding.valueText.setText(R.string.proof_extended)
                    binding.startDate.text = item.proof?.startDate?.let { FormatUtils.formatDateToDay(it) } ?: "-"
                    binding.startDate.visibility = View.VISIBLE
                }
                else -> {
                    binding.valueText.visibility = View.GONE
                }
            }
        }

        /**
         * A tap anywhere on the container only notifies the listener. The row expands only once
         * the listener updates expandedId.
         */
        override fun onClick(v: View?) {
            listener.onItemSelected(item)
        }
    }

    /**
     * Implemented by the screen that owns the adapter, which decides what selecting and deleting
     * do.
     */
    interface Listener {
        fun onItemSelected(item: PenaltyPointHistoryItem)
        fun onPressDelete(item: PenaltyPointHistoryItem)
    }
}
