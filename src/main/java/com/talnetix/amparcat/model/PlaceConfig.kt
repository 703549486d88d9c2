/*
 * Holds a place's amenity counts, access and free-parking flags, time limit and display texts, and
 * turns them into icon tags for display. Tag.buildTags reads one PlaceConfig and sorts the
 * features it has into three lists of Tag, wrapped in a UIConfig. The class is Parcelable:
 * writeToParcel and CREATOR must handle fields in the same order, so any added or reordered
 * constructor parameter needs matching changes in both.
 */
package com.talnetix.amparcat.model

import android.os.Parcel
import android.os.Parcelable
import com.talnetix.amparcat.R
import com.talnetix.amparcat.utils.FormatUtils

/**
 * Every parameter has a default, so an instance can be built with no arguments; CREATOR passes
 * values by position, so it relies on this parameter order.
 */
open class PlaceConfig(
    var id: String = "",
    var handicap_parking_spots: Int = 0,
    var electric_charging_stations: Int = 0,
    var toilets: Int = 0,
    var has_barrier: Boolean = false,
    var has_video_surveillance: Boolean = false,
    var has_security_guards: Boolean = false,
    var has_wifi: Boolean = false,

    var enables_motorcycle_access: Boolean = false,
    var enables_automobile_access: Boolean = false,
    var enables_suv_access: Boolean = false,
    var enables_van_access: Boolean = false,
    var enables_camper_van_access: Boolean = false,
    var enables_truck_access: Boolean = false,

    var free_hybrid_car_parking: Boolean = false,
    var free_electric_car_parking: Boolean = false,
    var free_disabled_parking: Boolean = false,
    var free_handicap_parking: Boolean = false,

    var has_extra_services: Boolean = false,


    var type: String? = null,

    //in hours
    var parking_hours_limit: Float = 0f,

    var image_url: String? = null,
    var photo: ServerFile? = null,
    var note: String? = null,
    var provider: String? = null,
    var provider_phone_number: String? = null,
    var button_text: String? = null
) : Parcelable {


    /**
     * One displayed feature: an icon resource plus an optional count or details text; spanSize
     * defaults to 3, and buildTags sets 4 for most counted tags and 6 for the time-limit tag.
     */
    class Tag(val iconResId: Int, val count: Int? = null, val details: String? = null, val spanSize: Int = 3) {

        /**
         * Text shown with the icon: the count as a string when present, otherwise details, and
         * null when both are null; a count of 2 gives "2" even if details is set.
         */
        val extra: String?
            get() {
                return if (count != null) count.toString() else details
            }

        companion object {

            /**
             * A null placeConfig yields three empty lists. Tags are appended in the order of the
             * checks below, which fixes their order in each list; parkingCode is never set here
             * and stays null.
             */
            fun buildTags(placeConfig: PlaceConfig?): UIConfig {

                val tags = mutableListOf<Tag>()
                val freeTags = mutableListOf<Tag>()
                val timeLimitTags = mutableListOf<Tag>()

                placeConfig?.let { placeConfig ->
                    if (placeConfig.handicap_parking_spots > 0) {
                        tags.add(Tag(R.drawable.ic_handicap_blue, placeConfig.handicap_parking_spots, spanSize = 4))
                    }
                    if (placeConfig.electric_charging_stations > 0) {
                        tags.add(
                            Tag(
                                R.drawable.ic_electric_charging_station_blue,
                                placeConfig.electric_charging_stations,
                                spanSize = 4
                            )
                        )
                    }
                    if (placeConfig.toilets > 0) {
                        tags.add(Tag(R.drawable.ic_toilets_blue, placeConfig.toilets, spanSize = 4))
                    }
                    if (placeConfig.has_barrier) {
                        tags.add(Tag(R.drawable.ic_barrier_blue))
                    }
                    if (placeConfig.has_wifi) {
                        tags.add(Tag(R.drawable.ic_wifi_blue))
                    }
                    if (placeConfig.has_video_surveillance) {
                        tags.add(Tag(R.drawable.ic_surveillance_blue))
                    }
                    if (placeConfig.has_security_guards) {
                        // has_security_guards is shown with the private-parking icon.
                        tags.add(Tag(R.drawable.ic_private_parking_blue))
                    }
                    if (placeConfig.enables_motorcycle_access) {
                        tags.add(Tag(R.drawable.ic_motorcycle_blue))
                    }
                    if (placeConfig.enables_automobile_access) {
                        tags.add(Tag(R.drawable.ic_automobile_blue))
                    }
                    if (placeConfig.enables_suv_access) {
                        tags.add(Tag(R.drawable.ic_suv_blue))
                    }
                    if (placeConfig.enables_van_access) {
                        tags.add(Tag(R.drawable.ic_van_blue))
                    }
                    if (placeConfig.enables_camper_van_access) {
                        tags.add(Tag(R.drawable.ic_camper_van_blue))
                    }
                    if (placeConfig.enables_truck_access) {
                        tags.add(Tag(R.drawable.ic_truck_blue))
                    }
                    // Only an exact, case-sensitive match with TYPE_PARK_RIDE adds this tag; a
                    // null type adds none.
                    if (placeConfig.type == TYPE_PARK_RIDE) {
                        tags.add(Tag(R.drawable.ic_park_and_ride))
                    }
                    if (placeConfig.has_extra_services) {
                        tags.add(Tag(R.drawable.ic_services_blue))
                    }

                    // Either flag adds one handicap tag, so setting both does not add a second.
                    if (placeConfig.free_disabled_parking || placeConfig.free_handicap_parking) {
                        freeTags.add(Tag(R.drawable.ic_handicap_blue))
                    }
                    if (placeConfig.free_electric_car_parking) {
                        freeTags.add(Tag(R.drawable.ic_electric_car_blue))
                    }
                    if (placeConfig.free_hybrid_car_parking) {
                        // The hybrid tag alone among the free tags uses span size 4.
                        freeTags.add(Tag(R.drawable.ic_hybrid_car_blue, spanSize = 4))
                    }

                    // A limit of 1.5 hours becomes 1.5 * 60 * 60 = 5400 seconds before formatting;
                    // toLong() drops any fraction of a second.
                    if (placeConfig.parking_hours_limit > 0f) {
                        // hours converted to seconds
                        timeLimitTags.add(
                            Tag(
                                R.drawable.ic_clock_blue,
                                details = FormatUtils.formatTimeString((placeConfig.parking_hours_limit * 60 * 60).toLong()),
                                spanSize = 6
                            )
                        )
                    }
                }

                return UIConfig(tags, freeTags, timeLimitTags)
            }
        }

        /**
         * Result of buildTags; parkingCode defaults to null and buildTags does not fill it.
         */
        class UIConfig(
            val tags: List<Tag> = emptyList(),
            val freeTags: List<Tag> = emptyList(),
            val timeLimitTags: List<Tag> = emptyList(),
            val parkingCode: String? = null
        )
    }

    /**
     * Replaces each literal two-character backslash-n sequence in note with a real line break; a
     * null note gives null.
     */
    val prettyNote: String?
        get() {
            return note?.replace("\\n", "\n")
        }

    /**
     * Prefers image_url and falls back to the photo's absoluteUrl only when image_url is null, so
     * an empty image_url is still returned as is.
     */
    val anyImageUrl: String?
        get() {
            return image_url ?: photo?.absoluteUrl
        }

    /**
     * Booleans are written as 1 or 0, and createFromParcel reads any nonzero int back as true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(handicap_parking_spots)
        parcel.writeInt(electric_charging_stations)
        parcel.writeInt(toilets)
        parcel.writeInt(if (has_barrier) 1 else 0)
        parcel.writeInt(if (has_video_surveillance) 1 else 0)
        parcel.writeInt(if (has_security_guards) 1 else 0)
        parcel.writeInt(if (has_wifi) 1 else 0)
        parcel.writeInt(if (enables_motorcycle_access) 1 else 0)
        parcel.writeInt(if (enables_automobile_access) 1 else 0)
        parcel.writeInt(if (enables_suv_access) 1 else 0)
        parcel.writeInt(if (enables_van_access) 1 else 0)
        parcel.writeInt(if (enables_camper_van_access) 1 else 0)
        parcel.writeInt(if (enables_truck_access) 1 else 0)
        parcel.writeInt(if (free_hybrid_car_parking) 1 else 0)
        parcel.writeInt(if (free_electric_car_parking) 1 else 0)
        parcel.writeInt(if (free_disabled_parking) 1 else 0)
        parcel.writeInt(if (free_handicap_parking) 1 else 0)
        parcel.writeInt(if (has_extra_services) 1 else 0)
        parcel.writeString(type)
        parcel.writeFloat(parking_hours_limit)
        parcel.writeString(image_url)

        // The 0/1 marker before the photo tells the reader whether ServerFile data follows;
        // without it the strings after it would be read from the wrong position.
        if(photo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            photo?.writeToParcel(parcel, flags)
        }

        parcel.writeString(note)
        parcel.writeString(provider)
        parcel.writeString(provider_phone_number)
        parcel.writeString(button_text)
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * Values compared against type; this file checks only TYPE_PARK_RIDE.
         */
        const val TYPE_BOOK = "Booking"
        const val TYPE_PARK_RIDE = "Park&Ride"
        const val TYPE_COMMERCIAL_ZONE = "CommercialZone"

        @JvmField
        val CREATOR: Parcelable.Creator<PlaceConfig> = object : Parcelable.Creator<PlaceConfig> {
            // Reads in exactly the order writeToParcel writes; id is read with !!, so a parcel
            // whose first string is null throws a NullPointerException.
            override fun createFromParcel(parcel: Parcel): PlaceConfig {
                return PlaceConfig(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readFloat(),
                    parcel.readString(),
                    if(parcel.readInt() == 0) null else ServerFile.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            // Required by Parcelable.Creator; returns an array of the given size with every slot
            // null.
            override fun newArray(size: Int): Array<PlaceConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
