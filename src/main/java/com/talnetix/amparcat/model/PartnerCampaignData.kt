/*
 * Pairs an optional PartnerCampaign with a user status and parcels them, writing the nested
 * campaign inline after an int flag so that a missing campaign survives the round trip.
 */
package com.talnetix.amparcat.model

import android.os.Parcel
import android.os.Parcelable

data class PartnerCampaignData(
        val campaign: PartnerCampaign? = null,
        val user_status: String? = null
) : Parcelable {
    constructor(source: Parcel) : this(
            source.readInt().let {
                if (it == 0) null
                else PartnerCampaign.CREATOR.createFromParcel(source)
            },
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (campaign == null) writeInt(0)
        else {
            writeInt(1)
            campaign.writeToParcel(this, flags)
        }
        writeString(user_status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerCampaignData> = object : Parcelable.Creator<PartnerCampaignData> {
            override fun createFromParcel(source: Parcel): PartnerCampaignData = PartnerCampaignData(source)
            override fun newArray(size: Int): Array<PartnerCampaignData?> = arrayOfNulls(size)
        }
    }
}
