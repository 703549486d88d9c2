/*
 * Holds one nearby parking place and exposes it through the NearbyBaseModel properties. Code
 * written against that base can then show its title, subtitle, coordinates and walk or drive
 * figures without knowing this type.
 */
package com.talnetix.amparcat.model

import com.talnetix.amparcat.ui.utils.nearby.base.NearbyBaseModel

data class NearbyPlace(
    val _id: String,
    val name: String,
    val polygon: String,
    val area_id: String,
    val max_nr_places: String,
    val status: String,
    val time: Long,
    val added_by: String,
    val center_lat: Double,
    val center_long: Double,
    val city_id: Double,
    val schedule: String,
    val schedule_parts: List<Schedule>? = null,
    val mysql_distance: Double,
    val distance_car: String,
    val car_distance_in_meters: Double,
    val duration_car: String,
    val walking_distance: String,
    val walking_duration: String,
    val walking_distance_in_meters: Int,
    val available_parking_spots: Int
) : NearbyBaseModel() {
    override val baseTitle: String get() = name

    /**
     * The subtitle joins the name with the car distance text. For example, name "Centru" and
     * distance_car "1.2 km" give "Centru, 1.2 km".
     */
    override val baseSubtitle: String get() = "$name, $distance_car"

    override val baseLatitude: Double get() = center_lat

    override val baseLongitude: Double get() = center_long

    override val baseWalkDuration: String get() = walking_duration

    override val baseDriveDuration: String get() = duration_car

    override val baseWalkDistanceMeters: Int get() = walking_distance_in_meters
}
