/*
 * Holds the campaign slug from the app config and parcels it as one nullable string, so it can
 * pass between components.
 */
package com.talnetix.amparcat.utils.appConfig

import android.os.Parcel
import android.os.Parcelable

/**
 * Partner (Vodafone) settings of the app config: the slug of its campaign.
 */
data class VodafoneConfig(
    val campaignSlug: String?
) : Parcelable {
    /**
     * Reads the single string that writeToParcel writes; a null slug stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(campaignSlug)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VodafoneConfig> {
        override fun createFromParcel(parcel: Parcel): VodafoneConfig = VodafoneConfig(parcel)

        override fun newArray(size: Int): Array<VodafoneConfig?> = arrayOfNulls(size)
    }
}
