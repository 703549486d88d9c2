/*
 * Models one user document filled by Gson from the annotated JSON keys, and supplies the fields
 * that AbstractDocument declares. writeToParcel flattens the fields in a fixed sequence, and
 * CREATOR rebuilds an instance by reading that same sequence back, handing the nested Media to its
 * own parcel code.
 */
package com.talnetix.amparcat.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

class UserDocument(
        @SerializedName("id")
        override val id: String,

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
        override val created_at: Date? = null)
    :
        AbstractDocument() {

    /**
     * Only id, type, expiry, extra details and media id appear in the text; media, externalUrl and
     * created_at are left out.
     */
    override fun toString(): String {
        return "UserDocument(" +
                "id='$id', " +
                "_type='$_type', " +
                "expireDate=$expireDate, " +
                "_extraDetails=$_extraDetails, " +
                "mediaId=$mediaId)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(_type)
        // Dates go through Java serialization, which accepts null and returns null on reading.
        parcel.writeSerializable(expireDate)
        parcel.writeString(_extraDetails)
        parcel.writeString(mediaId)
        // A 0 or 1 marker comes before the optional media so the reader knows whether Media data
        // follows.
        if (media == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            media.writeToParcel(parcel, flags)
        }
        parcel.writeString(externalUrl)
        parcel.writeSerializable(created_at)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UserDocument> = object : Parcelable.Creator<UserDocument> {
            override fun createFromParcel(input: Parcel): UserDocument {
                // id and type are forced non-null with !!, so a parcel holding null for either
                // throws a NullPointerException.
                return UserDocument(
                        input.readString()!!,
                        input.readString()!!,
                        input.readSerializable() as Date?,
                        input.readString(),
                        input.readString(),
                        if (input.readInt() == 0) {
                            null
                        } else {
                            // Media consumes its fields from the same parcel position, which keeps
                            // the later externalUrl and created_at reads aligned.
                            Media.CREATOR.createFromParcel(input)
                        },
                        input.readString(),
                        input.readSerializable() as Date?)
            }

            override fun newArray(size: Int): Array<UserDocument?> {
                return arrayOfNulls(size)
            }

        }
    }
}
