/*
 * Wraps either a parking or a subscription so history code can read dates, state and a grouping
 * key without checking which one is present. A parking wins wherever both are set, and 0 or false
 * stands in when a value is missing.
 */
package com.talnetix.amparcat.ui.history

import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.model.ParkingSubscription

import java.text.SimpleDateFormat
import java.util.Date

class HistoryData(
    val parking: Parking? = null,
    val subscription: ParkingSubscription? = null,
) {
    /**
     * Caches the first computed header id. Later calls return it even if they pass a different
     * formatter.
     */
    private var headerId: Long? = null

    /**
     * Unlike startDate, this is computed once and then kept, so later changes to the wrapped
     * parking or subscription are not seen.
     */
    val endDate: Long by lazy {
        parking?.endDate ?: subscription?.endDate ?: 0L
    }
    val startDate: Long
        get() = parking?.startDate ?: subscription?.startDate ?: 0L
    val isActive: Boolean
        get() = parking?.isRunning ?: subscription?.isRunning ?: false
    val scheduledForLater: Boolean
        get() = parking?.isScheduledForLater ?: false

    /**
     * True only for an unfinished parking whose place config type is exactly "Booking".
     * Subscriptions always give false.
     */
    val canBeExtended: Boolean
        get() {
            return parking?.let {
                (it.place?.config?.type?.equals("Booking") == true && !it.isFinished)
            } ?: false
        }


    /**
     * Scheduled items map to -1 and active ones to 0. Any other item maps to its start month,
     * formatted with the given pattern and with hyphens removed, so a "yyyy-MM" pattern yields a
     * six-digit yyyyMM number.
     */
    fun getHeaderId(mDateNumberFormatter: SimpleDateFormat): Long {
        return headerId ?: run {
            val headerId: Long = when {
                scheduledForLater -> {
                    -1
                }

                isActive -> {
                    0
                }

                else -> {
                    val key = mDateNumberFormatter.format(Date(startDate * 1000)) ?: ""
                    key.replace("-".toRegex(), "").toLong()
                }
            }
            this.headerId = headerId
            headerId
        }
    }

}
