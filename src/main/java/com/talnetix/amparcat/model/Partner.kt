/*
 * Wraps a partner id so it can be passed as a Parcelable; the parcel holds just that one string.
 */
package com.talnetix.amparcat.model

import android.os.Parcel
import android.os.Parcelable

data class Partner(val id: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Partner> {
        override fun createFromParcel(parcel: Parcel): Partner {
            // The !! throws if the parcel held a null string where the id was expected.
            return Partner(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Partner?> {
            return arrayOfNulls(size)
        }
    }
}
