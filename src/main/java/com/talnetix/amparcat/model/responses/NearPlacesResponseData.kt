/*
 * Maps the "parking_places" array onto a list of nearby places, empty by default.
 */
package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.model.NearbyPlace

class NearPlacesResponseData(
        @SerializedName("parking_places")
    val locations: List<NearbyPlace> = ArrayList()
) : BaseData()
