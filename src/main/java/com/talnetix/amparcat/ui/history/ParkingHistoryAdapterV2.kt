/*
 * Feeds a sticky-header list of history entries, each holding either a parking or a subscription,
 * kept newest first and grouped under scheduled, active or monthly headers with spending totals.
 * Pressing a parking row toggles it as the single expanded row and fetches its details from the
 * API; responses that arrive after the expanded row has changed are dropped. The entries, expanded
 * id, fetched details and loading flag are shared fields, and each change ends in
 * notifyDataSetChanged so visible rows and headers rebind. Locale-bound date formatters are built
 * at construction and rebuilt by updateLanguage.
 */
package com.talnetix.amparcat.ui.history

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.view.isVisible

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ItemParkingHistoryDataBinding
import com.talnetix.amparcat.databinding.ItemParkingHistoryHeaderBinding
import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.model.ParkingDetails
import com.talnetix.amparcat.model.ParkingSubscription
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.ParkingDetailsResponseData
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.account.subscription.ParkingSubscriptionFragment
import com.talnetix.amparcat.ui.account.subscription.ParkingSubscriptionsAdapter
import com.talnetix.amparcat.utils.DateUtils
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.FormatUtilsKt
import com.talnetix.amparcat.utils.UIUtils
import com.talnetix.amparcat.utils.language.LanguageUtils

import java.text.SimpleDateFormat
import java.util.Date

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

/**
 * Also acts as the ItemViewHolder.Listener for every row holder, so row presses come back here and
 * update the expansion state.
 */
class ParkingHistoryAdapterV2(private val context: Context) : BaseAdapter(), StickyListHeadersAdapter,
    ItemViewHolder.Listener {

    companion object {
        const val HEADER_ID_ACTIVE: Long = 0
        const val HEADER_ID_SCHEDULED: Long = -1

        /**
         * Pattern for the start time shown on each parking row; day and month come before the
         * year, in the 24-hour clock.
         */
        const val DATE_FORMAT = "dd/MM/yyyy HH:mm"
        private const val HEADER_VIEW_TYPE = 0
        private const val ITEM_VIEW_TYPE = 1
        private const val TAG = "ParkingHistoryAdapterV2"
        private const val YEAR_MONTH_FORMAT = "yyyy-MM"
        private const val MONTH_FORMAT = "MMMM"
        private const val MONTH_YEAR_FORMAT = "MMMM, yyyy"
    }

    interface Listener {
        fun onHistoryExtend(parking: Parking)
    }

    var listener: Listener? = null

    /**
     * Kept sorted by startDate descending after each addItems, so entries that share a month sit
     * next to each other under one sticky header.
     */
    private var items = ArrayList<HistoryData>()
    /**
     * Details for the expanded parking only; they are applied to a row only when their id equals
     * that row's parking id.
     */
    private var parkingDetails: ParkingDetails? = null
    /**
     * At most one parking is expanded at a time; null means all rows are collapsed.
     */
    private var expandedItemId: String? = null
    /**
     * True from the start of loadDetails until the response for the current expanded id arrives;
     * it hides the details container and shows the spinner.
     */
    private var loadingDetails: Boolean = false

    // formatters
    private var mDateNumberFormatter: SimpleDateFormat? = null
    private var mDateMonthFormatter: SimpleDateFormat? = null
    private var mDateMonthYearFormatter: SimpleDateFormat? = null
    private var mDateFormatter: SimpleDateFormat? = null


    /**
     * Reused for every date format call; each user sets time first, so no value carries over
     * between calls.
     */
    private var mDateToFormat = Date()


    /**
     * Rebuilds all four formatters with the selected locale, so month names follow the app
     * language rather than the device default.
     */
    private fun initFormatters() {
        val locale = LanguageUtils.getSelectedLocale(context)
        mDateNumberFormatter = SimpleDateFormat(YEAR_MONTH_FORMAT, locale)
        mDateMonthFormatter = SimpleDateFormat(MONTH_FORMAT, locale)
        mDateMonthYearFormatter = SimpleDateFormat(MONTH_YEAR_FORMAT, locale)
        mDateFormatter = SimpleDateFormat(DATE_FORMAT, locale)
    }

    class HeaderViewHolder(val binding : ItemParkingHistoryHeaderBinding)

    /**
     * Must stay below the formatter fields: properties and init blocks run in declaration order,
     * so a null initializer placed after this block would undo initFormatters.
     */
    init {
        initFormatters()
    }

    /**
     * Collapses any expanded row; reloadParkingDetails then only drops the cached details because
     * expandedItemId is already null.
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
        expandedItemId = null
        reloadParkingDetails()
    }

    /**
     * With clear=true the list is replaced; otherwise data is appended. An append of an empty list
     * changes nothing and skips the rebind and the detail refetch.
     */
    fun addItems(data: List<HistoryData>, clear:Boolean=false) {
        if (clear) this.items.clear()

        this.items.addAll(data)

        if (this.items.size > 1) {
            this.items.sortByDescending { it.startDate }
        }
        if (clear || data.isNotEmpty()) {
            notifyDataSetChanged()
            reloadParkingDetails()
        }
    }

    fun updateLanguage() {
        initFormatters()
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): HistoryData{
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return 0L
    }

    private fun updateParkingDetails(details: ParkingDetails?) {
        parkingDetails = details
        notifyDataSetChanged()
    }

    /**
     * Pressing the expanded row again collapses it; pressing another row switches to it and
     * fetches its details. Old details stay cached but are ignored by the id check in
     * configureForHistoryParking.
     */
    override fun onParkingPressed(parkingId: String) {
        expandedItemId = if (parkingId == expandedItemId) null else parkingId
        if (expandedItemId != null) loadDetails()
        notifyDataSetChanged()
    }

    /**
     * requestedId captures the id at call time so each callback can tell whether the user has
     * since collapsed the row or moved to another one.
     */
    private fun loadDetails() {
        Log.d(TAG, "loadDetails")
        loadingDetails = true
        val requestedId = expandedItemId
        ApiHelper.getApi().getParkingDetails(expandedItemId)
            .enqueue(object : ApiCallback<BaseResponse<ParkingDetailsResponseData>>() {
                override fun success(data: BaseResponse<ParkingDetailsResponseData>) {
                    // Stale response: a newer request or a collapse owns the state now, so
                    // loadingDetails is left for that request to reset.
                    if (requestedId != expandedItemId) return
                    loadingDetails = false
                    val parkingDetails = data.data?.parkingDetails
                    Log.d(TAG, "loadDetails parkingDetails=${parkingDetails}")
                    // Details whose id differs from the expanded row are discarded, and the row
                    // falls back to its own parking data.
                    updateParkingDetails(if (parkingDetails == null || parkingDetails.id != expandedItemId) null else parkingDetails)
                }

                override fun failure(error: String) {
                    super.failure(error)
                    if (requestedId != expandedItemId) return
                    loadingDetails = false
                    updateParkingDetails(null)
                }
            })
        // Rebinds right away so the spinner and hidden container appear before the response
        // arrives.
        notifyDataSetChanged()
    }

    /**
     * Cached details are always dropped; a fresh request is sent only when a row is still
     * expanded, e.g. after the list is reloaded.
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

    override fun onSubscriptionPressed(subscription: ParkingSubscription) {
        Log.d("ParkingHistoryAdapter", "onSubscriptionPressed ${subscription}")
        ParkingSubscriptionFragment.openActivity(context, subscription)
    }

    /**
     * A recycled convertView is expected to carry the ItemViewHolder that this method set as its
     * tag.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = if (convertView == null) {
            val binding = ItemParkingHistoryDataBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val holder = ItemViewHolder(binding, this@ParkingHistoryAdapterV2)
            Pair(holder, binding.root.apply { tag = holder })
        } else {
            Pair(convertView.tag as ItemViewHolder, convertView)
        }
        configureForHistoryParking(item.first, getItem(position))
        return item.second
    }

    private fun configureForHistoryParking(holder : ItemViewHolder, data: HistoryData) {
        // Both layouts are hidden first so a recycled row does not keep showing the other entry
        // type; a parking takes precedence over a subscription.
        holder.binding.parkingLayout.root.isVisible = false
        holder.binding.subscriptionLayout.root.isVisible = false
        holder.bind(data)
        if (data.parking != null) {
            holder.binding.parkingLayout.root.isVisible = true
            val parking = data.parking!!
            val parkingLayout = holder.binding.parkingLayout
            // Start dates are in seconds; Date needs milliseconds.
            mDateToFormat.time = parking.startDate * 1000

            parkingLayout.apply {
                timeTv.text = mDateFormatter!!.format(mDateToFormat)
                areaTv.text = if (parking.place == null) "" else parking.place!!.name

                // Stays in seconds, the unit of the stored dates, when passed to
                // formatDurationAndPrice.
                val duration = parking.endDate - parking.startDate
                activeView.visibility = if (parking.isRunning) View.VISIBLE else View.INVISIBLE
                carPlateTv.text = parking.carNumber
                timeLeftTv.textSize = 16f
                timeLeftTv.text = FormatUtilsKt.formatDurationAndPrice(duration, parking.price, parking.priceCredit)

                val isExpanded = parking.id == expandedItemId
                // while details load, the container keeps its space but stays hidden
                detailsContainer.visibility = if (isExpanded) {
                    if (loadingDetails) View.INVISIBLE else View.VISIBLE
                } else {
                    View.GONE
                }
                // Extending is offered only on the expanded row, and only when the entry allows
                // it.
                extendButton.isVisible = isExpanded && data.canBeExtended
                loadingView.isVisible = isExpanded && loadingDetails
                chevron.setImageResource(if (isExpanded) R.drawable.chevron_up else R.drawable.chevron_down)

                // Fetched details replace the row's summary only when they belong to this parking.
                if (parkingDetails != null && parkingDetails!!.id == parking.id) {
                    detailsContainer.update(parkingDetails!!)
                } else {
                    detailsContainer.update(parking)
                }
            }
        } else if (data.subscription != null) {
            holder.binding.subscriptionLayout.root.isVisible = true
            ParkingSubscriptionsAdapter.updateLayout(context, holder.binding.subscriptionLayout, data.subscription!!,)
        }
    }

    /**
     * Grouping uses the year-month formatter, so entries in the same month of different years get
     * distinct headers.
     */
    override fun getHeaderId(position: Int): Long {
        return getItem(position).getHeaderId(mDateNumberFormatter!!)
    }

    /**
     * Compares in seconds: an endTime 60 seconds from now returns true, one 60 seconds ago returns
     * false.
     */
    private fun isActive(endTime : Long) : Boolean {
        return endTime > System.currentTimeMillis() / 1000
    }

    /**
     * Current-year dates show only the month name; other years add the year.
     */
    private fun getDateHeaderText(startTime: Long): String? {
        mDateToFormat.time = startTime * 1000
        return if (DateUtils.isCurrentYear(mDateToFormat)) {
            mDateMonthFormatter?.format(mDateToFormat)
        } else {
            mDateMonthYearFormatter?.format(mDateToFormat)
        }
    }

    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        val data = getItem(position)

        val view: View
        val holder: HeaderViewHolder
        if (convertView == null) {
            val binding = ItemParkingHistoryHeaderBinding.inflate(inflater, parent, false)
            holder = HeaderViewHolder(binding)
            view = binding.root.apply { tag = holder }
        } else {
            view = convertView
            holder = convertView.tag as HeaderViewHolder
        }

        when {
            // Checked before isActive, so an entry flagged as both gets the scheduled header.
            data.scheduledForLater -> {
                holder.binding.monthTv.text = UIUtils.getString(R.string.scheduled_many)
                holder.binding.totalTv.visibility = View.GONE
            }
            data.isActive -> {
                holder.binding.monthTv.text = UIUtils.getString(R.string.active_parkings)
                holder.binding.totalTv.visibility = View.GONE
            }
            else -> {
                holder.binding.monthTv.text = FormatUtils.capitalizeFirstLetter(getDateHeaderText(data.startDate))
                holder.binding.totalTv.visibility = View.VISIBLE

                val totalSpentForMonth = getTotalForMonth(data.startDate)
                val totalCreditForMonth = getTotalCreditForMonth(data.startDate)
                val spentText = StringBuilder()
                // With a money total of 12.5 and no credits only the amount is shown; with both
                // totals above zero the text is amount, then a slash, then credits.
                if (totalSpentForMonth > 0) {
                    spentText.append(FormatUtils.formatAmount(totalSpentForMonth.toFloat(), context, true))
                }
                if (totalCreditForMonth > 0) {
                    if (spentText.isNotEmpty()) spentText.append(" / ")
                    spentText.append(FormatUtils.formatCredits(totalCreditForMonth.toFloat(), context, 1))
                }
                // When both totals are zero the formatted zero amount is shown, so the total line
                // is never blank.
                if (spentText.isEmpty()) {
                    spentText.append(FormatUtils.formatAmount(totalSpentForMonth.toFloat(), context, true))
                }
                holder.binding.totalTv.text = parent.context.getString(R.string.history_total_cost_formatter, spentText.toString())
            }
        }

        return view
    }

    /**
     * Scans every entry on each header bind and sums, for the given month, the money price of
     * parkings whose end time has passed plus prices of non-credit subscriptions.
     */
    private fun getTotalForMonth(startTime: Long): Double {
        var total = 0.0
        for (item in items) {
            item.parking?.let { parking ->
                if (DateUtils.isSameMonth(startTime * 1000, parking.startDate * 1000) && !isActive(parking.endDate)) {
                    total += parking.price
                }
            }
            item.subscription?.let { subscription ->
                if (subscription.paymentMode != "credit" && subscription.startDate != null) {
                    if (DateUtils.isSameMonth(startTime * 1000, subscription.startDate!! * 1000)) {
                        total += subscription.price ?: 0.0
                    }
                }
            }
        }
        return total
    }

    /**
     * Credit counterpart of getTotalForMonth: priceCredit of ended parkings plus the price of
     * subscriptions paid in credit mode.
     */
    private fun getTotalCreditForMonth(startTime: Long) : Double {
        var total = 0.0
        for (item in items) {
            item.parking?.let { parking ->
                if (DateUtils.isSameMonth(startTime * 1000, parking.startDate * 1000) && !isActive(parking.endDate)) {
                    total += parking.priceCredit
                }
            }
            item.subscription?.let { subscription ->
                if (subscription.paymentMode == "credit" && subscription.startDate != null) {
                    if (DateUtils.isSameMonth(startTime * 1000, subscription.startDate!! * 1000)) {
                        total += subscription.price ?: 0.0
                    }
                }
            }
        }
        return total
    }

}
