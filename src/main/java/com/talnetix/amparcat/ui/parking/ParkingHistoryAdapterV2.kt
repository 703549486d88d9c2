/*
 * Backs a sticky-header list of parking history in which subscriptions (newest start first) come
 * before parkings, and every row uses one layout that shows either a parking section or a
 * subscription section. Callers fill it through updateParkings, which merges the parkings with the
 * session user's subscriptions and redraws. Tapping a parking row expands it and fetches its
 * details; a reply is applied only while the same row is still expanded. Header ids group rows as
 * scheduled, active or by start year and month, and month headers sum the price and credit of
 * finished parkings in that month. The shared mDateToFormat is overwritten with seconds times 1000
 * before every format call.
 */
package com.talnetix.amparcat.ui.parking

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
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
import com.talnetix.amparcat.utils.SessionUtils
import com.talnetix.amparcat.utils.UIUtils
import com.talnetix.amparcat.utils.language.LanguageUtils
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class ParkingHistoryAdapterV2(private val context: Context) : BaseAdapter(), StickyListHeadersAdapter, ItemViewHolder.Listener {

    /**
     * Last list passed to updateParkings; items is rebuilt from it plus the session subscriptions.
     */
    private var parkings: List<Parking> = emptyList()
    private var items: List<ParkingHistoryData> = emptyList()

    companion object {
        // The scheduled and active ids, -1 and 0, stay apart from month ids, which are yyyyMM
        // numbers such as 202403.
        private const val HEADER_ID_SCHEDULED: Long = -1L
        private const val HEADER_ID_ACTIVE: Long = 0L
        private const val YEAR_MONTH_FORMAT = "yyyy-MM"
        private const val MONTH_FORMAT = "MMMM"
        private const val MONTH_YEAR_FORMAT = "MMMM, yyyy"
        const val DATE_FORMAT = "dd/MM/yyyy HH:mm"
    }

    private var mDateFormatter: SimpleDateFormat? = null
    private var mDateMonthFormatter: SimpleDateFormat? = null
    private var mDateMonthYearFormatter: SimpleDateFormat? = null
    private var mDateNumberFormatter: SimpleDateFormat? = null
    private var mDateToFormat: Date = Date()


    init {
        mDateToFormat = Date()
        mDateToFormat = Date()

        // getView dereferences mDateFormatter with !!, so the formatters must exist before the
        // first bind.
        initFormatters()
    }

    /**
     * Uses the app's selected locale, so month names in headers follow the chosen language.
     */
    private fun initFormatters() {
        val locale = LanguageUtils.getSelectedLocale(context)
        mDateNumberFormatter = SimpleDateFormat(YEAR_MONTH_FORMAT, locale)
        mDateMonthFormatter = SimpleDateFormat(MONTH_FORMAT, locale)
        mDateMonthYearFormatter = SimpleDateFormat(MONTH_YEAR_FORMAT, locale)
        mDateFormatter = SimpleDateFormat(DATE_FORMAT, locale)
    }

    /**
     * Replaces the whole list: subscriptions sorted by startDate descending, then parkings in the
     * order given. With no app user or no subscriptions, only parkings are listed.
     */
    fun updateItems() {

        val items = mutableListOf<ParkingHistoryData>()

        val subscriptions: List<ParkingSubscription>? = SessionUtils.getAppUser()?.subscriptions
        if (subscriptions != null) {
            for (subscription in subscriptions.sortedWith(compareByDescending { it.startDate })) {
                items.add(ParkingHistoryData(subscription = subscription))
            }
        }

        for (parking in parkings) {
            items.add(ParkingHistoryData(parking))
        }


        this.items = items
        notifyDataSetChanged()
    }

    /**
     * A null list is ignored and the previous parkings stay shown.
     */
    fun updateParkings(parkings: List<Parking>?) {
        if (parkings == null)
            return

        this.parkings = parkings

        updateItems()
    }

    /**
     * Rebuilds the formatters with the new locale and redraws, so header month names change
     * without reloading data.
     */
    fun updateLanguage() {
        initFormatters()
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): ParkingHistoryData {
        return items[position]
    }

    /**
     * Id of the single expanded parking row, or null; tapping another row replaces it.
     */
    private var expandedItemId: String? = null

    private var parkingDetails: ParkingDetails? = null
    private var loadingDetails = false

    private fun updateParkingDetails(parkingDetails: ParkingDetails?) {
        this.parkingDetails = parkingDetails
        notifyDataSetChanged()
    }

    /**
     * Tapping the expanded row collapses it. Tapping any other row expands it and requests
     * details. requestedId is captured so a reply that arrives after the expanded row has changed
     * can be recognised and dropped.
     */
    override fun onParkingPressed(parkingId: String) {
        expandedItemId = if (parkingId == expandedItemId) null else parkingId

        if (expandedItemId != null) {
            loadingDetails = true
            val requestedId = expandedItemId
            ApiHelper.getApi().getParkingDetails(expandedItemId)
                    .enqueue(object : ApiCallback<BaseResponse<ParkingDetailsResponseData>>() {
                        override fun success(data: BaseResponse<ParkingDetailsResponseData>) {
                            // A newer tap owns loadingDetails, so a stale reply must not clear it.
                            if (requestedId != expandedItemId) return
                            loadingDetails = false

                            val parkingDetails = data.data.parkingDetails
                            // The response is kept only if it belongs to the item that is still
                            // expanded. If the user collapsed it or tapped another item before the
                            // reply arrived, the stale reply is ignored.
                            updateParkingDetails(if (parkingDetails?.id == expandedItemId)
                                parkingDetails
                            else
                                null)
                        }

                        // On failure the cached details are cleared, so the row falls back to the
                        // basic parking fields.
                        override fun failure(error: String) {
                            super.failure(error)
                            if (requestedId != expandedItemId) return
                            loadingDetails = false
                            updateParkingDetails(null)
                        }
                    })
        }

        // Redraws at once so the chevron and loading view change before the reply arrives.
        notifyDataSetChanged()
    }

    override fun onSubscriptionPressed(subscription: ParkingSubscription) {
        Log.d("ParkingHistoryAdapter", "onSubscriptionPressed $subscription")

        ParkingSubscriptionFragment.openActivity(context, subscription)
    }

    /**
     * There is only one row layout, so any recycled view carries an ItemViewHolder in its tag.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        var holder: ItemViewHolder
        var view: View
        val data = getItem(position)
        if (convertView == null) {
            val binding = ItemParkingHistoryDataBinding.inflate(inflater, parent, false)
            holder = ItemViewHolder(binding, this)
            view = binding.root
            view.tag = holder;
        } else {
            view = convertView
            holder = view.tag as ItemViewHolder
        }

        configureForHistoryParking(holder, data)
        return view
    }

    private fun configureForHistoryParking(holder: ItemViewHolder, data: ParkingHistoryData) {

        // Both sections are hidden first because a recycled view may still show the previous row's
        // section.
        holder.binding.parkingLayout.root.visibility = View.GONE
        holder.binding.subscriptionLayout.root.visibility = View.GONE

        holder.bind(data)

        if (data.parking != null) {
            holder.binding.parkingLayout.root.visibility = View.VISIBLE

            val parking = data.parking

            val parkingLayout = holder.binding.parkingLayout

            // Parking times are in seconds; Date needs milliseconds.
            mDateToFormat.time = parking.startDate * 1000

            parkingLayout.timeTv.text = mDateFormatter!!.format(mDateToFormat)
            parkingLayout.areaTv.text = parking.place?.name ?: ""

            // Duration in seconds, for example 90000 for a parking of 25 hours.
            val duration = parking.endDate - parking.startDate
            val hours = TimeUnit.SECONDS.toHours(duration)
            val days = TimeUnit.SECONDS.toDays(duration)
            val minutes = TimeUnit.SECONDS.toMinutes(duration) - days * 24 * 60
            val remainingHours = TimeUnit.SECONDS.toHours(duration) - days * 24

            // INVISIBLE keeps the marker's space so finished rows line up with running ones.
            parkingLayout.activeView.visibility = if (parking.isRunning)  View.VISIBLE else View.INVISIBLE
            parkingLayout.carPlateTv.text = parking.carNumber

            // Set on every bind so a recycled view always gets the same size.
            parkingLayout.timeLeftTv.textSize = 16F
            parkingLayout.timeLeftTv.text = FormatUtilsKt.formatDurationAndPrice(duration, parking.price, parking.priceCredit)

            val isExpanded = parking.id.equals(expandedItemId);
            if (isExpanded) {
                Log.d("ParkingHistoryAdapter", "configureForHistoryParking parking=$parking")
            }
            // While loading, the expanded container is INVISIBLE and keeps its space under the
            // loading view. A collapsed row removes it with GONE.
            parkingLayout.detailsContainer.visibility = if (isExpanded) {
                if (loadingDetails) View.INVISIBLE else View.VISIBLE
            } else {
                View.GONE
            }
            parkingLayout.loadingView.visibility = if (isExpanded && loadingDetails) View.VISIBLE else View.GONE

            parkingLayout.chevron.setImageResource(if (isExpanded) {
                R.drawable.chevron_up
            } else {
                R.drawable.chevron_down
            })


            // Fetched details are shown only if they belong to this row; otherwise the row uses
            // the parking's own data.
            if (parkingDetails != null && parkingDetails?.id == parking.id) {
                parkingLayout.detailsContainer.update(parkingDetails!!)
            } else {
                // Use basic parking info
                parkingLayout.detailsContainer.update(parking)
            }

        } else if (data.subscription != null) {
            holder.binding.subscriptionLayout.root.visibility = View.VISIBLE

            val subscription = data.subscription

            val subscriptionLayout = holder.binding.subscriptionLayout
            // Subscription rows reuse the layout code of the subscriptions list.
            ParkingSubscriptionsAdapter.updateLayout(context, subscriptionLayout, subscription)

        }
    }

    /**
     * The scheduled check comes before the active check, so a scheduled item gets the scheduled
     * header even when it is also running. Any other row gets its start month as a number: a start
     * in March 2024 formats as "2024-03" and becomes 202403.
     */
    override fun getHeaderId(position: Int): Long {
        val item = getItem(position)

        if (item.scheduledForLater) {
            return HEADER_ID_SCHEDULED
        } else if (item.isActive()) {
            return HEADER_ID_ACTIVE
        }

        mDateToFormat.time = item.startDate * 1000
        val dateString = mDateNumberFormatter?.format(mDateToFormat) ?: ""
        return dateString.replace("-", "").toLong()
    }

    /**
     * Shows only the month name for the current year, for example "March", and "March, 2024" for
     * other years.
     */
    private fun getDateHeaderText(startTime: Long): String? {
        mDateToFormat.time = startTime * 1000
        return if (DateUtils.isCurrentYear(mDateToFormat)) {
            mDateMonthFormatter?.format(mDateToFormat)
        } else {
            mDateMonthYearFormatter?.format(mDateToFormat)
        }
    }

    /**
     * Takes the same branches in the same order as getHeaderId, so the header text matches the
     * grouping.
     */
    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        var holder: HeaderViewHolder
        var view: View
        val data = getItem(position)
        if (convertView == null) {
            val binding = ItemParkingHistoryHeaderBinding.inflate(inflater, parent, false)
            holder = HeaderViewHolder(binding)
            view = binding.root
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as HeaderViewHolder
        }

        if (data.scheduledForLater) {
            holder.binding.monthTv.text = UIUtils.getString(R.string.schedule)
            holder.binding.totalTv.visibility = View.GONE
        } else if (data.isActive()) {
            holder.binding.monthTv.text = UIUtils.getString(R.string.active_parkings)
            holder.binding.totalTv.visibility = View.GONE
        } else {
            holder.binding.monthTv.text = FormatUtils.capitalizeFirstLetter(getDateHeaderText(data.startDate))

            holder.binding.totalTv.visibility = View.VISIBLE

            // Both totals cover the month of this header's first row, across all items in the
            // list.
            val total = getTotalForMonth(data.startDate)
            val totalCredit = getTotalCreditForMonth(data.startDate);

            // With amount 12.5 and credit 3 the text is amount, " / ", credits. With only one of
            // them positive, only that one is shown.
            val formattedTotalCost = StringBuilder()
            if (total > 0)
                formattedTotalCost.append(FormatUtils.formatAmount(total.toFloat(), context, true))

            if (totalCredit > 0) {
                if (formattedTotalCost.isNotEmpty())
                    formattedTotalCost.append(" / ")

                formattedTotalCost.append(
                        FormatUtils.formatCredits(totalCredit.toFloat(), context, 1))
            }

            // When both totals are zero, a zero amount is shown so the total text is never empty.
            if (formattedTotalCost.isEmpty())
                formattedTotalCost.append(FormatUtils.formatAmount(total.toFloat(), context, true))

            holder.binding.totalTv.text = parent.context.getString(
                    R.string.history_total_cost_formatter,
                    formattedTotalCost.toString())
        }

        return view
    }

    /**
     * Adds the price of every parking that starts in the same calendar month as startTime and
     * whose end time has passed. Running parkings and subscriptions are not counted. The whole
     * list is scanned on each header bind.
     */
    private fun getTotalForMonth(startTime: Long): Double {
        var total: Double = 0.0;

        for (data in items) {
            if (data.parking != null) {
                val item = data.parking

                val startTime2 = item.startDate
                val endTime2 = item.endDate
                if (DateUtils.isSameMonth(startTime * 1000, startTime2 * 1000)
                        && !isActive(endTime2)) {
                    total += item.price
                }
            }
        }
        return total
    }

    /**
     * Same filter as getTotalForMonth, but adds priceCredit instead of price.
     */
    private fun getTotalCreditForMonth(startDate: Long): Double {
        var total = 0.0

        for (data in items) {
            if (data.parking != null) {
                val item = data.parking

                val startTime2 = item.startDate
                val endTime2 = item.endDate
                if (DateUtils.isSameMonth(startDate * 1000, startTime2 * 1000)
                        && !isActive(endTime2)) {
                    total += item.priceCredit
                }
            }
        }
        return total

    }

    /**
     * endTime is in seconds, so the current time is divided down from milliseconds before
     * comparing.
     */
    private fun isActive(endTime: Long): Boolean = endTime > System.currentTimeMillis() / 1000


    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Kept in the header view's tag so a recycled header can be rebound without inflating again.
     */
    class HeaderViewHolder(val binding: ItemParkingHistoryHeaderBinding)
}
