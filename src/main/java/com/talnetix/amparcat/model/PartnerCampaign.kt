/*
 * Holds a campaign's id, name, slug and optional user status and flattens them into an Android
 * Parcel field by field; CREATOR rebuilds instances through the Parcel constructor.
 */
package com.talnetix.amparcat.model

import android.os.Parcel
import android.os.Parcelable

data class PartnerCampaign(
        val id: String,
        val name: String,
        val slug: String,
        val user_status: String? = null
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes; a null id, name or slug read from the parcel
     * throws at the !! assertion, while user_status may stay null.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        writeString(slug)
        writeString(user_status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerCampaign> = object : Parcelable.Creator<PartnerCampaign> {
            override fun createFromParcel(source: Parcel): PartnerCampaign = PartnerCampaign(source)
            override fun newArray(size: Int): Array<PartnerCampaign?> = arrayOfNulls(size)
        }
    }
}
