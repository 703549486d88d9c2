/*
 * Holds one vendor activity (an id with an optional title and description) and makes it Parcelable
 * so it can be passed in an Intent or Bundle. writeToParcel and the private Parcel constructor
 * must keep the same three-string order.
 */
package com.talnetix.amparcat.model

import android.os.Parcel
import android.os.Parcelable

class VendorActivity(
    val id: String,
    val title: String?,
    val description: String?
): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<VendorActivity> = object : Parcelable.Creator<VendorActivity> {
            override fun createFromParcel(source: Parcel): VendorActivity = VendorActivity(source)
            override fun newArray(size: Int): Array<VendorActivity?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads the strings in write order; a null id fails the non-null assertion.
     */
    private constructor(`in`: Parcel) : this(
        `in`.readString()!!,
        `in`.readString(),
        `in`.readString())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.title)
        dest.writeString(this.description)
    }
}
