/*
 * Turns a flat list of history entries into display rows, placing a header row before each run of
 * entries that share a header id. Each header carries a localized month title and the group's
 * summed money and credit cost. The input order decides the grouping, so the caller must pass
 * entries already sorted.
 */
package com.talnetix.amparcat.ui.history

import android.content.Context
import android.util.Log

import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.model.ParkingSubscription
import com.talnetix.amparcat.utils.DateUtils
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.language.LanguageUtils

import java.text.SimpleDateFormat
import java.util.Date

class HistoryItemData(
    val header: HistoryHeader? = null,
    val parking: Parking? = null,
    val subscription: ParkingSubscription? = null
) {
    companion object {
        private const val TAG = "HistoryItemData"

        private const val YEAR_MONTH_FORMAT = "yyyy-MM"
        private const val MONTH_FORMAT = "MMMM"
        private const val MONTH_YEAR_FORMAT = "MMMM, yyyy"
        private const val DATE_FORMAT = "dd/MM/yyyy HH:mm"

        /**
         * Formats as day/month/year and 24-hour time in the app's selected locale.
         */
        fun getDateFormatter(context: Context): SimpleDateFormat {
            return SimpleDateFormat(DATE_FORMAT, LanguageUtils.getSelectedLocale(context))
        }

        fun buildFrom(context: Context, data: List<HistoryData>): List<HistoryItemData> {
            val locale  = LanguageUtils.getSelectedLocale(context)
            val mDateNumberFormatter = SimpleDateFormat(YEAR_MONTH_FORMAT, locale)
            val mDateMonthFormatter = SimpleDateFormat(MONTH_FORMAT, locale)
            val mDateMonthYearFormatter = SimpleDateFormat(MONTH_YEAR_FORMAT, locale)

            val groupedData = mutableListOf<DataGroup>()
            // Counts headers plus entries so the result list can be sized in advance.
            var count = 0
            /* Build grouped data */
            for (historyData in data) {
                val id = historyData.getHeaderId(mDateNumberFormatter)
                var group = groupedData.lastOrNull()
                // Only the last group is compared, so a header id that shows up again after a
                // different one starts a second group with the same id.
                if (group?.headerId == null || group.headerId != id) {
                    Log.d(TAG, "buildFrom adding group with id $id")
                    // Scheduled and active groups get an empty title and are identified by their
                    // id alone.
                    val title: String = when {
                        historyData.scheduledForLater -> {
                            ""
                        }
                        historyData.isActive -> {
                            ""
                        }
                        else -> {
                            // Within the current year only the month name is shown. Months from
                            // other years also show the year.
                            val date = Date(historyData.startDate * 1000)
                            FormatUtils.capitalizeFirstLetter(
                                if (DateUtils.isCurrentYear(date)) mDateMonthFormatter.format(date)
                                else mDateMonthYearFormatter.format(date)
                            )
                        }
                    }
                    group = DataGroup(id, title)
                    groupedData.add(group)
                    count++
                }

                group?.items!!.add(historyData)
                count++
            }

            val result = ArrayList<HistoryItemData>(count)

            /* Build total cost */
            for (dataGroup in groupedData) {
                // Parkings add their price to money and their priceCredit to credits.
                // Subscriptions add to credits when paymentMode is "credit" and to money
                // otherwise. For example, a 2.5 parking and a 10-credit subscription give "<2.5> /
                // <10 credits>".
                val amountFormatted = dataGroup.run {
                    var costAmount = 0.0
                    var costCredit = 0.0
                    for (historyData in items) {
                        historyData.parking?.let { parking ->
                            costAmount += parking.price
                            costCredit += parking.priceCredit
                        }
                        historyData.subscription?.let { subscription ->
                            if (subscription.paymentMode == "credit") {
                                costCredit += subscription.price ?: 0.0
                            } else {
                                costAmount += subscription.price ?: 0.0
                            }
                        }
                    }

                    StringBuilder().apply {
                        if (costAmount > 0f) {
                            append(FormatUtils.formatAmount(costAmount.toFloat(), context, true))
                        }
                        if (costCredit > 0.0) {
                            if (length > 0) {
                                append(" / ")
                            }
                            append(FormatUtils.formatCredits(costCredit.toFloat(), context, 1))
                        }
                        // When both totals are zero, the formatted zero amount is shown so the
                        // header value is never blank.
                        if (isEmpty()) {
                            append(FormatUtils.formatAmount(costAmount.toFloat(), context, true))
                        }
                    }
                }
                val header = HistoryHeader(
                    id = dataGroup.headerId,
                    title = dataGroup.title,
                    value = context.getString(R.string.history_total_cost_formatter, amountFormatted.toString())
                )
                result.add(
                    HistoryItemData(header = header)
                )

                // Entry rows copy only parking and subscription, and their header stays null.
                val items = dataGroup.items.map { HistoryItemData(parking = it.parking, subscription = it.subscription) }
                result.addAll(items)
            }

            return result
        }

    }

    /**
     * items is filled in place while the rows are built.
     */
    private class DataGroup(val headerId: Long, val title: String, var items: ArrayList<HistoryData>  = arrayListOf())
}
