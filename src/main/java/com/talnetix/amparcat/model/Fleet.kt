package com.talnetix.amparcat.model

import android.os.Parcel
import android.os.Parcelable

/** The company fleet a car belongs to; fleet cars park on the fleet's account. */
class Fleet(val id: String? = null, val name: String? = null, val usage_type: String? = null, val email: String? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(usage_type)
        dest.writeString(email)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Fleet> = object : Parcelable.Creator<Fleet> {
            override fun createFromParcel(source: Parcel) = Fleet(source.readString(), source.readString(), source.readString(), source.readString())
            override fun newArray(size: Int) = arrayOfNulls<Fleet>(size)
        }
    }
}
