/*
 * Shows one ParkingSubscription as a fixed list of labelled rows in a RecyclerView. Detail.ITEMS
 * sets how many rows there are and in what order; getItemCount returns its size and
 * onBindViewHolder passes the entry at each position to DetailHolder.bind. bind picks the value to
 * show by the entry's id. Timestamps are held in seconds and multiplied by 1000 before being
 * turned into a Date. Both formatters sit in the companion and are shared by all holders.
 */
package com.talnetix.amparcat.ui.account.subscription

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ItemSubscriptionDetailBinding
import com.talnetix.amparcat.model.ParkingSubscription
import com.talnetix.amparcat.utils.FormatUtils

import java.text.SimpleDateFormat
import java.util.Date

class ParkingSubscriptionDetailsAdapter(val context: Context, private val subscription: ParkingSubscription)
    : RecyclerView.Adapter<ParkingSubscriptionDetailsAdapter.DetailHolder>() {

    /**
     * Pairs a row id, used by bind to choose the value, with its label string resource.
     */
    class Detail(val id: Int, @StringRes val titleResId: Int) {
        companion object {
            const val ID_START_DATE = 1
            const val ID_END_DATE = 2
            const val ID_CAR_NUMBER = 3
            const val ID_AREA = 4
            const val ID_PRICE = 5
            const val ID_STATUS = 6
            const val ID_PAYMENT_STATUS = 7

            val DateDayFormat = SimpleDateFormat("dd/MM/yyyy")
            val DateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm")
            /**
             * The order of this array is the order on screen; a new row needs an entry here and a
             * matching branch in bind.
             */
            val ITEMS = arrayOf(
                Detail(ID_START_DATE, R.string.start_date),
                Detail(ID_END_DATE, R.string.end_date),
                Detail(ID_CAR_NUMBER, R.string.car_number),
                Detail(ID_AREA, R.string.parking_area),
                Detail(ID_PRICE, R.string.price),
                Detail(ID_STATUS, R.string.status),
                Detail(ID_PAYMENT_STATUS, R.string.payment_status))
        }
    }

    class DetailHolder(val context: Context, val binding: ItemSubscriptionDetailBinding)
        : RecyclerView.ViewHolder(binding.root) {

        var label: TextView = binding.labelTV
        var value: TextView = binding.valueTV

        fun bind(detail: Detail, subscription: ParkingSubscription) {
            label.setText(detail.titleResId)
            when (detail.id) {
                Detail.ID_START_DATE -> {
                    // A null startDate becomes 0, which formats as the start of the epoch in the
                    // device time zone; for example 1,500 s becomes 1,500,000 ms.
                    value.text = Detail.DateFormat.format(Date((subscription.startDate ?: 0L) * 1000))
                }
                Detail.ID_END_DATE -> {
                    val endDate = subscription.endDate
                    value.text = Detail.DateFormat.format(Date(endDate * 1000))
                }
                Detail.ID_CAR_NUMBER -> {
                    value.text = subscription.carNumber
                }
                Detail.ID_AREA -> value.text = subscription.areaNames
                Detail.ID_PRICE -> {
                    val price = subscription.price ?: 0.0
                    // Only the exact text "credit" uses the credits formatter with the Double
                    // price; any other mode, null included, is shown through formatRon as a Float.
                    value.text = if (subscription.paymentMode == "credit") {
                        FormatUtils.formatCredits(price, context, 1)
                    } else {
                        FormatUtils.formatRon(price.toFloat(), context, 1)
                    }
                }
                Detail.ID_STATUS -> value.text = subscription.status
                Detail.ID_PAYMENT_STATUS -> value.text = subscription.paymentStatus
                else -> value.text = ""
            }
        }
    }

    override fun getItemCount(): Int = Detail.ITEMS.size

    override fun onBindViewHolder(holder: DetailHolder, position: Int) {
        holder.bind(Detail.ITEMS[position], subscription)
    }

    /**
     * The holder gets the adapter's context, not the parent's, for label and price formatting.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailHolder {
        val binding = ItemSubscriptionDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DetailHolder(context, binding)
    }
}
