/*
 * Wraps either a parking or a subscription as one history entry. Dates and running state come from
 * the parking first, then the subscription, then default to 0L or false.
 */
package com.talnetix.amparcat.ui.history

import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.model.ParkingSubscription

class ParkingHistoryData(val parking: Parking? = null, val subscription: ParkingSubscription? = null)
{
    val startDate: Long by lazy {
        this.parking?.startDate?: this.subscription?.startDate?: 0L
    }

    val endDate: Long by lazy {
        this.parking?.endDate?: this.subscription?.endDate?: 0L
    }

    fun isActive():Boolean
    {
        // The subscription's flag is used only when the parking side yields null.
        return (parking?.isRunning?:subscription?.isRunning?: false)
    }

    val scheduledForLater: Boolean
        get()
        {
            return parking?.isScheduledForLater?:false
        }
}
