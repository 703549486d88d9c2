/*
 * Holds one nearby self-pay location and maps its fields onto the NearbyBaseModel properties, so
 * shared nearby code can treat it like NearbyPlace. Most text fields are nullable with an
 * empty-string default. Only the coordinates, mysql_distance and the two meter distances must be
 * supplied.
 */
package com.talnetix.amparcat.model

import com.talnetix.amparcat.ui.utils.nearby.base.NearbyBaseModel

data class NearbySelfPay(
    val adress: String? = "",
    val city: String? = "",
    val distance_car: String? = "",
    val duration_car: String? = "",
    val id: String? = "",
    val latitude: Double,
    val longitude: Double,
    val mysql_distance: Double,
    val title: String? = "",
    val walking_distance: String? = "",
    val walking_duration: String? = "",
    val car_distance_in_meters: Int,
    val walking_distance_in_meters: Int
) : NearbyBaseModel() {
    /**
     * A null id becomes an empty string here, while the title and duration overrides pass null
     * through unchanged.
     */
    override val baseId: String get() = id.orEmpty()

    override val baseTitle: String? get() = title

    /**
     * Kotlin string templates render null parts as the text "null". So adress null with
     * distance_car "900 m" gives "null, 900 m".
     */
    override val baseSubtitle: String get() = "$adress, $distance_car"

    override val baseWalkDuration: String? get() = walking_duration

    override val baseWalkDistanceMeters: Int get() = walking_distance_in_meters

    override val baseDriveDuration: String? get() = duration_car

    override val baseLatitude: Double get() = latitude

    override val baseLongitude: Double get() = longitude

    override fun toString(): String {
        return "SelfPayClosestLocation(adress=$adress, city=$city, distance_car=$distance_car, " +
                "duration_car=$duration_car, id=$id, latitude=$latitude, longitude=$longitude, " +
                "mysql_distance=$mysql_distance, title=$title, walking_distance=$walking_distance, " +
                "walking_duration=$walking_duration, car_distance_in_meters=$car_distance_in_meters, " +
                "walking_distance_in_meters=$walking_distance_in_meters)"
    }
}
