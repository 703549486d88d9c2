/*
 * Holds three notification channel flags that Gson maps from the via_* keys, and parcels them as
 * three ints (1 or 0) in email, push, sms order. The class is open and its fields are mutable.
 */
package com.talnetix.amparcat.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class CarNotificationsSettings(
        @SerializedName("via_email")
        var email: Boolean = false,
        @SerializedName("via_push")
        var push: Boolean = false,
        @SerializedName("via_sms")
        var sms: Boolean = false) : Parcelable {

    /**
     * Reads in the same email, push, sms order; any nonzero int counts as true, so a written 1
     * comes back as true.
     */
    constructor(source: Parcel) : this(
            source.readInt() != 0,
            source.readInt() != 0,
            source.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt((if (email) 1 else 0))
        writeInt((if (push) 1 else 0))
        writeInt((if (sms) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarNotificationsSettings> = object : Parcelable.Creator<CarNotificationsSettings> {
            override fun createFromParcel(source: Parcel): CarNotificationsSettings = CarNotificationsSettings(source)
            override fun newArray(size: Int): Array<CarNotificationsSettings?> = arrayOfNulls(size)
        }
    }


}
