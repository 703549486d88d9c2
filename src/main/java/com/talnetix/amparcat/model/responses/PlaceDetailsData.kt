/*
 * Collects parking place details: payment options, subscription, available spots reporting and
 * schedule status. Schedule status and its message may arrive at the top level or inside place.
 * The public getters prefer the top-level value and fall back to place, and isClosed tests the
 * resolved status.
 */
package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.model.Area
import com.talnetix.amparcat.model.ParkingSubscription
import com.talnetix.amparcat.model.PaymentOption
import com.talnetix.amparcat.model.Schedule

class PlaceDetailsData(
    @SerializedName("payment_options")
    val options: List<PaymentOption>? = null,

    @SerializedName("subscription")
    val subscription: ParkingSubscription?,

    @SerializedName("available_spots_reporting")
    val availableSpotsReporting: Boolean = false,

    @SerializedName("available_spots")
    val availableSpots: Int = 0,

    private val schedule_status: String? = null,

    private val schedule_status_message: String? = null,

    val place: Place? = null

) : BaseData() {

    class Place(
        val schedule_status: String? = null,
        val schedule_status_message: String? = null,
        val schedules: List<Schedule>? = null,
        val area: Area? = null
    )

    /**
     * For example, if the top-level status is null and place says "open", the result is "open"; if
     * both are null, it is null.
     */
    val scheduleStatus: String?
        get() {
            return schedule_status ?: place?.schedule_status
        }

    /**
     * Uses the same precedence as scheduleStatus, but resolves it separately, so the message may
     * come from a different level than the status.
     */
    val scheduleStatusMessage: String?
        get() {
            return schedule_status_message ?: place?.schedule_status_message
        }

    /**
     * True only for the exact string "closed"; null or any other value gives false.
     */
    fun isClosed(): Boolean {
        return scheduleStatus == "closed"
    }

    override fun toString(): String {
        return "PlaceDetailsResponseData(options=$options)"
    }
}
