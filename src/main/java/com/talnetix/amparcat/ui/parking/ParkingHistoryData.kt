/*
 * Wraps either a parking or a subscription as one history row, reading dates and status from
 * whichever is set, with the parking taking precedence.
 */
package com.talnetix.amparcat.ui.parking

import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.model.ParkingSubscription

class ParkingHistoryData(val parking: Parking? = null, val subscription: ParkingSubscription? = null) {
    /**
     * Computed once on first access; if both are null the value is 0.
     */
    val startDate: Long by lazy {
        parking?.startDate ?: subscription?.startDate ?: 0
    }

    val endDate: Long by lazy {
        parking?.endDate ?: subscription?.endDate ?: 0
    }

    /**
     * With a parking present, its running flag decides; with neither set, the result is false.
     */
    fun isActive(): Boolean {
        if (parking == null)
            return subscription?.isRunning ?: false

        return parking.isRunning
    }

    /**
     * Subscriptions are never scheduled.
     */
    val scheduledForLater: Boolean
        get() {
            return parking?.isScheduledForLater ?: false
        }
}
