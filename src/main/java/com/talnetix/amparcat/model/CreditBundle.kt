/*
 * Holds a bundle's credit amount, price, names and payment type as Gson reads them, plus an
 * optional nested partner campaign. Parceling writes the six scalar fields, then a presence int
 * and, when a campaign is present, that campaign's own parcel data. The parcel constructor mirrors
 * this order and only calls PartnerCampaign.CREATOR when the flag is nonzero.
 */
package com.talnetix.amparcat.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CreditBundle(
        val id: String? = null,
        @SerializedName("credit")
        var credits: Float = 0f,
        val price: Float = 0f,
        var name: String? = null,
        var display_name: String? = null,
        @SerializedName("payment_type")
        val paymentType: String? = null,
        var partner_campaign: PartnerCampaign? = null) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeFloat(credits)
        writeFloat(price)
        writeString(name)
        writeString(display_name)
        writeString(paymentType)
        // presence flag, then the campaign payload itself
        val partner_campaign = partner_campaign
        if (partner_campaign == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The campaign appends its fields to the same parcel right after the flag, so any new
            // field must be written after this block and read after the campaign in the
            // constructor.
            partner_campaign.writeToParcel(this, flags)
        }
    }

    /**
     * Reads mirror writeToParcel; a flag of 0 gives a null campaign, and any other value reads the
     * campaign from the current position.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readFloat(),
            source.readFloat(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else PartnerCampaign.CREATOR.createFromParcel(source)
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreditBundle> = object : Parcelable.Creator<CreditBundle> {
            override fun createFromParcel(source: Parcel): CreditBundle = CreditBundle(source)
            override fun newArray(size: Int): Array<CreditBundle?> = arrayOfNulls(size)
        }
    }
}
