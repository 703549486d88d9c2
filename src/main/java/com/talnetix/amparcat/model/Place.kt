/*
 * Place models a parking place, read through Gson with the listed SerializedName keys and passed
 * between Android components as a Parcelable. It derives a display area name and polygon
 * coordinates, and checks whether two subscriptions are chained across consecutive schedules.
 * writeToParcel and the nested Creator must write and read fields in the same order, using
 * presence flags for the nullable area and schedules. The companion CREATOR hands that Creator to
 * the platform.
 */
package com.talnetix.amparcat.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.utils.MapUtils
import java.util.Calendar
import java.util.Date

data class Place(var id: String = "",
                 var area: Area? = null,
                 var name: String? = null,
                 var polygon: String? = null,
                 @SerializedName("max_nr_places") var maxNrPlaces: Int = 0,
                 @SerializedName("schedules") var schedules: List<Schedule>? = null,
                 @SerializedName("active") var isActive: Boolean = false,
                 @SerializedName("center_lat") var centerLatitude: Double = 0.0,
                 @SerializedName("center_long") var centerLongitude: Double = 0.0,
                 var config: PlaceConfig? = null,
                 @SerializedName("parking_code") var parkingCode: String? = null,
                 val custom_price_text: String? = null,
                 val description: String? = null) : Parcelable {
    /**
     * Prefers the area's city name when the area has a city, falls back to the area's own name,
     * and gives an empty string when area is null.
     */
    val areaName: String
        get() = if (area?.city != null) {
            area?.city?.name ?: ""
        } else {
            area?.name ?: ""
        }

    /**
     * Decoded once, on first access, from the polygon value at that moment; reassigning polygon
     * afterwards leaves this list unchanged.
     */
    val polygonCoordinates: List<LatLng> by lazy {
        MapUtils.decodePolylines(polygon)
    }

    /**
     * returns true if the first subscription ends at the end of a schedule and
     * the second subscription starts at the start of the following schedule
     * (otherwise there would be a free interval in between)
     */
    fun areSubscriptionsChained(first: ParkingSubscription, second: ParkingSubscription): Boolean {
        // Without schedules there is nothing to chain against, so the answer is false.
        if (schedules == null) return false
        // Subscription dates are in seconds and are scaled to milliseconds for Date and the
        // Schedule checks; a null startDate is treated as 0.
        val prevSubscriptionEndTime = first.endDate * 1000L

        // Sorting by start time lets the reverse loop find the latest-starting matching schedule,
        // and lets firstOrNull below pick the earliest one on a day.
        val sortedSchedules = schedules!!.sortedBy { it.startTime }

        //find the last schedule at the end of the first subscription
        var prevEndSchedule: Schedule? = null
        for (schedule in sortedSchedules.asReversed()) {
            if (Schedule.checkIfIntervalAtEndOfSchedule(schedule,
                            (first.startDate ?: 0L) * 1000L,
                            prevSubscriptionEndTime)) {
                prevEndSchedule = schedule
                break
            }
        }
        if (prevEndSchedule == null) return false

        //find the following schedule
        val prevSubEndWeekDay = Schedule.getScheduleDayOfWeek(Date((first.endDate) * 1000L))
        var nextStartSchedule: Schedule? = null
        // Scans at most a week, starting on the day the first subscription ends, and stops at the
        // first day that yields a candidate.
        for (dayIndex in 0..6) {
            // Later days are found by adding dayIndex days to the end date with Calendar, so month
            // and year boundaries are handled.
            val weekDay = if (dayIndex == 0) prevSubEndWeekDay else Schedule.getScheduleDayOfWeek(
                    Calendar.getInstance().apply { time = Date(first.endDate * 1000L); add(Calendar.DAY_OF_YEAR, dayIndex) }.time)
            // Keeps the schedules whose days text contains this weekday's text.
            val filteredSchedules = sortedSchedules.filter {it.days.toString().contains(weekDay.toString())}
            if (filteredSchedules.isNotEmpty()) {
                //on the day the first subscription ends, only schedules starting after its schedule ends count
                nextStartSchedule = if (dayIndex == 0) filteredSchedules.firstOrNull{it.startTime > prevEndSchedule.endTime}
                else filteredSchedules.firstOrNull()
            }
            // If day 0 has schedules but none start after the matched one ends, nextStartSchedule
            // stays null and the scan moves on to the next day.
            if (nextStartSchedule != null) break
        }
        if (nextStartSchedule == null) return false

        // For example, if the first subscription ends Monday when a 08:00–18:00 schedule closes
        // and Monday has nothing later, Tuesday's earliest schedule is chosen, and the second
        // subscription must begin at its start.
        return Schedule.checkIfIntervalAtStartOfSchedule(nextStartSchedule,
                (second.startDate ?: 0L) * 1000L, second.endDate * 1000L)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            // A 0 or 1 flag precedes the nullable area so the reader knows whether an Area
            // follows.
            if (area == null) {
                writeInt(0)
            } else {
                writeInt(1)
                area!!.writeToParcel(this, flags)
            }
            writeString(name)
            writeString(polygon)
            writeInt(maxNrPlaces)
            if (schedules == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The list size is written before the items so the reader can loop the right
                // number of times.
                writeInt(schedules!!.size)
                for (sch in schedules!!) {
                    sch.writeToParcel(this, flags)
                }
            }
            writeInt(if (isActive) 1 else 0)
            writeDouble(centerLatitude)
            writeDouble(centerLongitude)
            // Unlike area and schedules, config is written with writeParcelable, which records its
            // class so readParcelable can rebuild it or null.
            writeParcelable(config, flags)
            writeString(parkingCode)
            writeString(custom_price_text)
            writeString(description)
        }
    }

    class Creator : Parcelable.Creator<Place> {
        override fun createFromParcel(source: Parcel): Place {
            with(source) {
                // The id is always written as a non-null string, so a null here means the parcel
                // is out of step and this throws.
                val id = readString()!!
                var area: Area? = null
                if (readInt() != 0) {
                    area = Area.CREATOR.createFromParcel(source)
                }
                val name = readString()
                val polygon = readString()
                val maxNrPlaces = readInt()
                var schedules: ArrayList<Schedule>? = null
                if (readInt() != 0) {
                    schedules = ArrayList()
                    val size = readInt()
                    for (i in 0 until size) {
                        schedules.add(Schedule.CREATOR.createFromParcel(this))
                    }
                }
                val isActive = readInt() != 0
                val centerLatitude = readDouble()
                val centerLongitude = readDouble()
                // Place's class loader is passed so the PlaceConfig class can be resolved when
                // reading.
                val config = source.readParcelable<PlaceConfig>(Place::class.java.classLoader)
                val parkingCode = readString()
                val custom_price_text = readString()
                val description = readString()
                // Arguments follow the constructor's positional order, which matches the read
                // order above.
                return Place(id, area, name, polygon, maxNrPlaces, schedules, isActive, centerLatitude, centerLongitude, config, parkingCode, custom_price_text, description)
            }
        }

        override fun newArray(size: Int): Array<Place?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable machinery looks up by
         * reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Place> = Creator()
    }
}
