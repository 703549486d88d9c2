/*
 * Parcelable holder for one URL-matching string, written and read back as a single string field.
 */
package com.talnetix.amparcat.ui.payment

import android.os.Parcel
import android.os.Parcelable

data class RevolutInfo(val urlMatch: String) : Parcelable {
    /**
     * readString()!! throws if the parcel holds null here; writeToParcel writes the non-null
     * urlMatch.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(urlMatch)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RevolutInfo> {
        override fun createFromParcel(parcel: Parcel): RevolutInfo {
            return RevolutInfo(parcel)
        }

        override fun newArray(size: Int): Array<RevolutInfo?> {
            return arrayOfNulls(size)
        }
    }
}
