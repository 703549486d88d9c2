/*
 * Represents a city with a center point and a radius, and lets callers test with the in operator
 * whether a location falls within its area. The center Location is built lazily from the
 * coordinates on the first test and reused afterwards. Parcel support writes and reads the six
 * constructor fields in one order, with the credits flag stored as an int.
 */
package com.talnetix.amparcat.model

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class City(val id: String? = null,
           val name: String? = null,
           val latitude: Double = 0.0,
           val longitude: Double = 0.0,
           val radius: Double = 0.0,
           @SerializedName("credits_disabled")
           val isCreditsDisabled : Boolean = false) : Parcelable {

    /**
     * Only the coordinates are set and the provider name is left empty; since latitude and
     * longitude are vals, the cached center never goes stale.
     */
    private val cityCenter: Location by lazy {
        Location("").apply {
            this.latitude = this@City.latitude
            this.longitude = this@City.longitude
        }
    }

    /**
     * Accepts points up to three times the radius from the center, compared against the meters
     * returned by distanceTo; with radius 1000, a point 2500 m away is inside and one 3500 m away
     * is not. A null location is never inside.
     */
    operator fun contains(location: Location?): Boolean {
        return location != null && (cityCenter.distanceTo(location) <= radius * 3)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        writeDouble(latitude)
        writeDouble(longitude)
        writeDouble(radius)
        writeInt((if (isCreditsDisabled) 1 else 0))
    }

    /**
     * cityCenter is not parceled; an unparceled City rebuilds it lazily on its first contains
     * call.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readDouble(),
            source.readDouble(),
            source.readDouble(),
            source.readInt() != 0
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<City> = object : Parcelable.Creator<City> {
            override fun createFromParcel(source: Parcel): City = City(source)
            override fun newArray(size: Int): Array<City?> = arrayOfNulls(size)
        }
    }
}
