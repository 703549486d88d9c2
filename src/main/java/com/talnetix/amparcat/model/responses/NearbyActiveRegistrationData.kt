/*
 * Holds the in_parking_bucharest flag and a list of parkings, false and empty by default.
 */
package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName

class NearbyActiveRegistrationData(
        @SerializedName("in_parking_bucharest")
        val inParkingBucharest: Boolean = false,
        @SerializedName("parkings")
        val parkings: ArrayList<Parking> = ArrayList()
) : BaseData() {

    /**
     * Each parking entry keeps only its nullable car number.
     */
    class Parking (
            @SerializedName("car_number")
            val carNumber: String? = null
    )
}
