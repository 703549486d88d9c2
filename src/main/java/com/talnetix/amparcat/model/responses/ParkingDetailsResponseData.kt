/*
 * Maps the "parking" object to nullable ParkingDetails; it has no default value, so callers must
 * pass it.
 */
package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.model.ParkingDetails

class ParkingDetailsResponseData(
        @SerializedName("parking")
        val parkingDetails : ParkingDetails?
) : BaseData()
