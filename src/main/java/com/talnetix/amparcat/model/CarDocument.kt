/*
 * Holds one car's document as Gson maps it from JSON and as it travels between Android components
 * as a Parcelable. The parcel constructor reads the nine fields in exactly the order writeToParcel
 * writes them. The nested media is written as an int presence flag followed by its own payload, so
 * both sides must change together. Derived properties map the raw type string to a DocumentType
 * and compare the expiry date with the current time, and getExpireTitle builds a display label
 * from string resources.
 */
package com.talnetix.amparcat.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.R
import java.util.Date

data class CarDocument(
        @SerializedName("id")
        override val id: String,
        val car_number: String? = null,

        @SerializedName("type")
        override val _type: String,

        @SerializedName("expire_date")
        override val expireDate: Date? = null,

        @SerializedName("extra_details")
        override val _extraDetails: String? = null,

        @SerializedName("media_id")
        override val mediaId: String? = null,

        @SerializedName("media")
        override val media: Media? = null,

        @SerializedName("external_url")
        override val externalUrl: String? = null,

        @SerializedName("created_at")
        override val created_at: Date? = null) : AbstractDocument(), Parcelable {

    /**
     * Recomputed on every access by passing the raw _type string to DocumentType.getById, so it
     * can be null when the lookup yields nothing.
     */
    val type: DocumentType?
        get() = DocumentType.getById(_type)

    /**
     * False when no expiry date is set; otherwise it compares against the clock at the moment of
     * access, so a document turns invalid without any field changing.
     */
    val isValid: Boolean
        get() = expireDate != null && expireDate.after(Date())

    /**
     * Returns the expiry label filled with the type's name plus a trailing space, then the
     * car-number text. With a null context the result is an empty string, and with no labelResId
     * only the car-number part appears.
     */
    fun getExpireTitle(expiredInfo: ExpiredInfo, context: Context?): String {
        val builder = StringBuilder()
        val type = type
        expiredInfo.labelResId?.let { res ->
            context?.getString(res, type?.name)?.let {
                builder.append(it).append(" ")
            }
        }
        context?.getString(R.string.for_car_number, this.car_number)?.run { builder.append(this) }
        return builder.toString()
    }

    /**
     * Positional reads mirror writeToParcel; the !! on id and _type throws if those strings were
     * written as null.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString(),
            source.readString()!!,
            source.readSerializable() as Date?,
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else Media.CREATOR.createFromParcel(source),
            source.readString(),
            source.readSerializable() as Date?
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(car_number)
        writeString(_type)
        writeSerializable(expireDate)
        writeString(_extraDetails)
        writeString(mediaId)
        // presence flag, then the media payload itself
        val media = media
        if (media == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Media writes into the same parcel right after the flag, so its bytes sit between
            // mediaId and externalUrl, where the constructor hands off to Media.CREATOR.
            media.writeToParcel(this, flags)
        }
        writeString(externalUrl)
        writeSerializable(created_at)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarDocument> = object : Parcelable.Creator<CarDocument> {
            override fun createFromParcel(source: Parcel): CarDocument = CarDocument(source)
            override fun newArray(size: Int): Array<CarDocument?> = arrayOfNulls(size)
        }
    }
}
