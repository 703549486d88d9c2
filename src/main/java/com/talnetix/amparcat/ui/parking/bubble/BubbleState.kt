/*
 * Holds what the parking bubble shows: an immutable status plus an optional place, details,
 * parking, schedule text and document. The with factory ranks the cases in order: an active
 * parking, then a place whose status comes from schedule checks, then an ongoing place load, then
 * whether the pin lies within the city radius. Schedule data from the details manager is preferred
 * over the place's own schedules.
 */
package com.talnetix.amparcat.ui.parking.bubble

import android.content.Context

import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.CarDocument
import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.model.Schedule
import com.talnetix.amparcat.model.responses.PlaceDetailsData
import com.talnetix.amparcat.ui.map.MapPlaceManager
import com.talnetix.amparcat.ui.parking.ParkingFragment
import com.talnetix.amparcat.utils.UIUtils
import com.talnetix.amparcat.utils.map.PlaceDetailsManager

class BubbleState(
    val status: Status,
    val place: Place? = null,
    val details: PlaceDetailsData? = null,
    val loadingDetails: Boolean = false,
    val parking: Parking? = null,
    val scheduleText: String? = null,
    val rcaDocument: CarDocument? = null
) {

    /**
     * Each value matches one branch of with; Parking also comes from withParking.
     */
    enum class Status {
        Searching,
        OutsideCity,
        InsideCityNotOnPlace,
        OnPlaceNotInProgram,
        OnPlaceNotInProgramCanSchedule,
        OnPlaceInProgram,
        Parking,
    }

    /**
     * Pairs whether the place counts as open now with the text to show, which may be null.
     */
    private class PlaceScheduleInfo(val isInSchedule: Boolean, val message: String? = null)

    companion object {
        /**
         * Skips the schedule lookup; parking may be null.
         */
        fun withParking(parking: Parking?): BubbleState {
            return BubbleState(Status.Parking, parking = parking)
        }

        private fun getScheduleInfo(context: Context?, place: Place?, detailsManager: PlaceDetailsManager?): PlaceScheduleInfo {
            // Only the first schedule is used, taken from loaded details when they have any,
            // otherwise from the place.
            val schedule: Schedule? = if (detailsManager?.details?.place?.schedules?.isNotEmpty() == true) {
                detailsManager.details?.place?.schedules?.get(0)

            } else if (place?.schedules?.isNotEmpty() == true) {
                place.schedules!![0]
            } else {
                null
            }

            val inSchedule = (schedule != null && Schedule.checkIfInSchedule(schedule))
            var message: String? = detailsManager?.details?.scheduleStatusMessage
            // A status message from details always wins, and built text is added only when the
            // place is not in schedule. With no context, the raw schedule text is kept
            // unformatted.
            if (message == null && !inSchedule) {
                message = UIUtils.getStringFormFromSchedule(schedule)
                if (context != null) {
                    message = String.format(context.getString(R.string.not_on_schedule), message)
                }
            }

            // Loaded details override the schedule check, so isClosed decides openness. Example:
            // details with no schedules, a place schedule outside its hours and isClosed false
            // give isInSchedule true, while message still holds the off-schedule text.
            return if (detailsManager?.details != null) {
                PlaceScheduleInfo(!detailsManager.details?.isClosed()!!, message)
            } else {
                PlaceScheduleInfo(inSchedule, message)
            }
        }

        fun with(parkingFragment: ParkingFragment?,
                 parking: Parking?,
                 placeManager: MapPlaceManager?,
                 place: Place?,
                 detailsManager: PlaceDetailsManager?): BubbleState {
            val context = parkingFragment?.context
            // Schedule info is computed even when a parking leaves it unused.
            val scheduleInfo = getScheduleInfo(context, place, detailsManager)

            return if (parking != null) {
                BubbleState(Status.Parking, parking = parking)

            } else if (place != null) {
                val status: Status = if (scheduleInfo.isInSchedule) {
                    Status.OnPlaceInProgram
                } else if (detailsManager?.details?.options?.isNotEmpty() == true) {
                    Status.OnPlaceNotInProgramCanSchedule
                } else {
                    Status.OnPlaceNotInProgram
                }

                // The loading flag is false when there is no details manager.
                BubbleState(status, place, detailsManager?.details, detailsManager?.isLoadingDetails == true, scheduleText = scheduleInfo.message)

            } else {
                if (placeManager?.isLoadingPlaces == true) {
                    BubbleState(Status.Searching)

                } else if (parkingFragment?.isPinInCityRadius() == true) {
                    BubbleState(Status.InsideCityNotOnPlace)

                } else {
                    BubbleState(Status.OutsideCity)
                }
            }
        }
    }
}
