/*
 * Feeds the parking history list: raw HistoryData records are kept in data, flattened through
 * HistoryItemData.buildFrom into items, and each item is shown as a header, subscription or
 * parking row. At most one parking row is expanded at a time. Tapping a row toggles
 * expandedItemId, which starts a details request whose reply fills parkingDetails. The expanded
 * id, loading flag, details and date formatter are shared by every parking row and passed into
 * each bind. Every change calls notifyDataSetChanged, so all visible rows are rebound rather than
 * single positions.
 */
package com.talnetix.amparcat.ui.history

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.amparcat.databinding.ItemParkingHistoryBinding
import com.talnetix.amparcat.databinding.ItemParkingHistoryHeaderBinding
import com.talnetix.amparcat.databinding.ItemParkingSubscriptionBinding
import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.model.ParkingDetails
import com.talnetix.amparcat.model.ParkingSubscription
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.ParkingDetailsResponseData
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.account.subscription.ParkingSubscriptionFragment
import java.text.SimpleDateFormat

class HistoryRecyclerAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        HistoryParkingViewHolder.Listener, HistorySubscriptionViewHolder.Listener {

    companion object {
        private const val TAG = "HistoryRecyclerAdapter"
        private const val HEADER_VIEW_TYPE = 0
        private const val PARKING_VIEW_TYPE = 1
        private const val SUBSCRIPTION_VIEW_TYPE = 2
    }

    /**
     * Source records, kept newest first; items is only ever cleared and rebuilt from this list,
     * never edited entry by entry.
     */
    private val data = ArrayList<HistoryData>()
    private val items = ArrayList<HistoryItemData>()
    /**
     * Details for the expanded parking, or null while loading, after a failed request or when
     * nothing is expanded; after switching rows it may still hold another parking's details, which
     * the row holder rejects by id.
     */
    private var parkingDetails: ParkingDetails? = null
    private var expandedItemId: String? = null
    private var loadingDetails = false
    var listener: Listener? = null
    private var mDateFormatter: SimpleDateFormat = HistoryItemData.getDateFormatter(context)

    interface Listener {
        fun onHistoryExtend(parking: Parking)
    }

    /**
     * Both the formatter and items are built from the context, so both are rebuilt from the stored
     * data before rebinding.
     */
    fun updateLanguage(context: Context) {
        mDateFormatter = HistoryItemData.getDateFormatter(context)
        items.clear()
        items.addAll(HistoryItemData.buildFrom(context, data))
        notifyDataSetChanged()
    }

    fun clear() {
        data.clear()
        items.clear()
        notifyDataSetChanged()
        // With expandedItemId cleared, reloadParkingDetails only drops any stored details and
        // sends no request.
        expandedItemId = null
        reloadParkingDetails()
    }

    /**
     * The data parameter shadows the field, so this.data is the stored list; with clear false the
     * new records are appended, and either way items is rebuilt from the whole list.
     */
    fun addItems(context: Context, data: List<HistoryData>, clear: Boolean = false) {
        items.clear()
        if (clear) {
            this.data.clear()
        }
        this.data.addAll(data)
        if (this.data.size > 1) {
            // Newest first, for example start dates 100, 300, 200 become 300, 200, 100.
            this.data.sortByDescending { it.startDate }
        }
        items.addAll(HistoryItemData.buildFrom(context, this.data))
        // Also refreshes the expanded row's details; with clear false and no new records, items is
        // rebuilt to the same content and nothing is redrawn.
        if (clear || data.isNotEmpty()) {
            notifyDataSetChanged()
            reloadParkingDetails()
        }
    }

    private fun loadDetails() {
        Log.d(TAG, "loadDetails")
        // Set before the request so the rebind at the end of this method shows the expanded row's
        // spinner.
        loadingDetails = true
        val requestedId = expandedItemId
        // The reply is checked against expandedItemId when it arrives. If the row was collapsed or
        // another was expanded meanwhile, the reply is ignored.
        ApiHelper.getApi().getParkingDetails(expandedItemId).enqueue(object : ApiCallback<BaseResponse<ParkingDetailsResponseData>>() {
            override fun success(data: BaseResponse<ParkingDetailsResponseData>) {
                if (requestedId != expandedItemId) return
                loadingDetails = false
                val parkingDetails = data.data?.parkingDetails
                Log.d(TAG, "loadDetails parkingDetails=$parkingDetails")
                // Details whose id differs from the expanded one are treated like missing ones, so
                // the row falls back to its Parking summary.
                updateParkingDetails(if (parkingDetails == null || parkingDetails.id != expandedItemId) null else parkingDetails)
            }

            override fun failure(error: String) {
                // Clears the loading state and the details so the expanded row shows its Parking
                // data instead of the spinner.
                super.failure(error)
                if (requestedId != expandedItemId) return
                loadingDetails = false
                updateParkingDetails(null)
            }
        })
        notifyDataSetChanged()
    }

    private fun updateParkingDetails(parkingDetails: ParkingDetails?) {
        this.parkingDetails = parkingDetails
        notifyDataSetChanged()
    }

    /**
     * Both branches drop the old details; only an expanded row triggers a new request.
     */
    fun reloadParkingDetails() {
        Log.d(TAG, "reloadParkingDetails expandedItemId=$expandedItemId")
        if (expandedItemId != null) {
            parkingDetails = null
            loadDetails()
        } else {
            parkingDetails = null
        }
    }

    override fun onExtendPressed(parking: Parking) {
        listener?.onHistoryExtend(parking)
    }

    override fun onParkingPressed(parkingId: String) {
        // Tapping the expanded row collapses it and tapping any other row moves the expansion
        // there, so at most one row is open; collapsing sends no request.
        expandedItemId = if (parkingId == expandedItemId) null else parkingId
        if (expandedItemId != null) {
            loadDetails()
        }
        notifyDataSetChanged()
    }

    override fun onSubscriptionPressed(subscription: ParkingSubscription) {
        Log.d(TAG, "onSubscriptionPressed $subscription")
        ParkingSubscriptionFragment.openActivity(context, subscription)
    }

    /**
     * The adapter passes itself as the listener, so taps from parking and subscription rows come
     * back to it; any view type other than header and subscription gets a parking row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            HEADER_VIEW_TYPE -> {
                val binding = ItemParkingHistoryHeaderBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }
            SUBSCRIPTION_VIEW_TYPE -> {
                val binding = ItemParkingSubscriptionBinding.inflate(inflater, parent, false)
                HistorySubscriptionViewHolder(binding, this)
            }
            else -> {
                val binding = ItemParkingHistoryBinding.inflate(inflater, parent, false)
                HistoryParkingViewHolder(binding, this)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // A header wins over a subscription, and an item with neither is treated as a parking row.
        return when {
            items[position].header != null -> HEADER_VIEW_TYPE
            items[position].subscription != null -> SUBSCRIPTION_VIEW_TYPE
            else -> PARKING_VIEW_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder.itemViewType) {
            HEADER_VIEW_TYPE -> {
                val headerVH = holder as HeaderViewHolder
                item.header?.let {
                    headerVH.bind(it)
                }
            }
            SUBSCRIPTION_VIEW_TYPE -> {
                val subscriptionVH = holder as HistorySubscriptionViewHolder
                item.subscription?.let {
                    subscriptionVH.bind(it)
                }
            }
            else -> {
                val parkingViewHolder = holder as HistoryParkingViewHolder
                item.parking?.let {
                    parkingViewHolder.bind(it, expandedItemId, loadingDetails, parkingDetails, mDateFormatter)
                }
            }
        }
    }

    /**
     * Shows a month heading; the total is hidden when the header's id is -1 or 0.
     */
    class HeaderViewHolder(val binding: ItemParkingHistoryHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(header: HistoryHeader) {
            binding.totalTv.visibility = if (header.id != -1L && header.id != 0L) View.VISIBLE else View.GONE
            binding.monthTv.text = header.title
            binding.totalTv.text = header.value
        }
    }
}
