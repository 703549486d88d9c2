/*
 * Holds one area's id and name, as mapped from JSON by Gson and carried inside a
 * ParkingSubscription parcel.
 */
package com.talnetix.amparcat.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ParkingSubscriptionArea(@SerializedName("id") val id: String,
                                   @SerializedName("name") val name: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ParkingSubscriptionArea> {
        override fun createFromParcel(parcel: Parcel): ParkingSubscriptionArea {
            // Reads id and then name, in the order writeToParcel writes them; a null string in
            // either slot throws at the !!.
            return ParkingSubscriptionArea(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ParkingSubscriptionArea?> {
            return arrayOfNulls(size)
        }
    }
}
