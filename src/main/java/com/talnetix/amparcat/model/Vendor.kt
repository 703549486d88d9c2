/*
 * Describes a nearby vendor with its location, car and walking distances, optional contact data
 * and weekly schedule. It maps these onto the generic properties of NearbyBaseModel so that shared
 * nearby-place code can display it. It also condenses the schedule into a single line of text.
 */
package com.talnetix.amparcat.model

import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.ui.utils.nearby.base.NearbyBaseModel

data class Vendor(
        val id: String,
        val vendor_name: String,
        val address: String,
        val lat: Double,
        val lng: Double,
        val mysql_distance: Double,
        val distance_car: String,
        val car_distance_in_meters: Double,
        val duration_car: String,
        val walking_distance: String,
        val walking_duration: String,
        val walking_distance_in_meters: Int,
        val schedule: List<VendorSchedule>? = null,
        var email: String? = null,
        @SerializedName("phone_number")
        var phoneNumber: String? = null,
        var website: String? = null,
        @SerializedName("vendor_logo")
        var logo: String? = null): NearbyBaseModel() {

    override val baseId: String
        get() = id

    override val baseTitle: String
        get() = vendor_name

    /**
     * The subtitle joins address and car distance; for example, "Main St 5" and "2 km" give "Main
     * St 5, 2 km".
     */
    override val baseSubtitle: String
        get() = "$address, $distance_car"

    override val baseLatitude: Double
        get() = lat

    override val baseLongitude: Double
        get() = lng

    override val baseWalkDuration: String?
        get() = walking_duration

    override val baseDriveDuration: String?
        get() = duration_car

    override val baseWalkDistanceMeters: Int
        get() = walking_distance_in_meters

    // Groups consecutive days with the same hours, e.g. "Mon-Fri 9-18, Sat 10-14"
    fun getSchedulePretty(): String? {

        // A null or empty schedule falls through to return null rather than an empty string.
        schedule?.let {

            if (it.isNotEmpty()) {

                val size = it.size
                var startIndex = 0
                var endIndex = 0
                var result = ""
                // Each group runs from startIndex to endIndex and is matched against its first
                // entry's value. For example, with Mon, Tue and Wed at 9-18 and Sat at 10-14, i=1
                // and i=2 only move endIndex, and the last index emits "Mon-Wed 9-18" and then
                // "Sat 10-14".
                for(i in 0 until size) {
                    if (i < schedule.size-1) {
                        if (i > startIndex) {
                            val currentSchedule = schedule[startIndex]
                            val nextSchedule = schedule[i]
                            // A mismatch falls through to append the finished group, after which
                            // startIndex and endIndex both move to i to open a new group.
                            if (currentSchedule.value == nextSchedule.value) {
                                endIndex = i
                                continue
                            }
                        } else {
                            continue
                        }
                    } else {
                        // The last entry is handled on its own. A differing value first flushes
                        // the open group, and endIndex then stretches to the end so the final
                        // group is always appended; a one-entry list gives just "Mon 9-18".
                        if (i > startIndex && schedule[startIndex].value != schedule[i].value) {
                            val previousDays = if (endIndex == startIndex) "${schedule[startIndex].name ?: ""}" else "${schedule[startIndex].name ?: ""}-${schedule[endIndex].name ?: ""}"
                            result += "${if (result.isEmpty()) "" else ", "}$previousDays ${schedule[startIndex].value ?: ""}"
                            startIndex = i
                        }
                        endIndex = schedule.size-1
                    }


                    // Null names or hours print as empty text, and a single-day group shows one
                    // name without a dash.
                    val dayInterval = if (endIndex == startIndex) {
                        "${schedule[startIndex].name ?: ""}"
                    } else {
                        "${schedule[startIndex].name ?: ""}-${schedule[endIndex].name ?: ""}"
                    }

                    val hourInterval = "${schedule[startIndex].value ?: ""}"

                    result += "${if (result.isEmpty()) "" else ", "}$dayInterval $hourInterval"

                    startIndex = i
                    endIndex = i
                }

                return result
            }
        }

        return null
    }
}
