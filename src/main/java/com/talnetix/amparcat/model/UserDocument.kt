package com.talnetix.amparcat.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

class UserDocument(
        @SerializedName("id")
        private val id: String,

        @SerializedName("type")
        private val _type: String,

        @SerializedName("expire_date")
        private val expireDate: Date? = null,

        @SerializedName("extra_details")
        private val _extraDetails: String? = null,

        @SerializedName("media_id")
        private val mediaId: String? = null,

        @SerializedName("media")
        private val media: Media? = null,

        @SerializedName("external_url")
        private val externalUrl: String? = null,

        @SerializedName("created_at")
        private val created_at: Date? = null)
    :
        AbstractDocument() {

    override fun getId(): String {
        return id
    }

    override fun get_type(): String {
        return _type
    }

    override fun getExpireDate(): Date? {
        return expireDate
    }

    override fun get_extraDetails(): String? {
        return _extraDetails
    }

    override fun getMediaId(): String? {
        return mediaId
    }

    override fun getMedia(): Media? {
        return media
    }

    override fun getExternalUrl(): String? {
        return externalUrl
    }

    override fun getCreated_at(): Date? {
        return created_at
    }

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

    /**
     * The write order must match the constructor argument order read in createFromParcel. A Parcel
     * has no field names, so a mismatch silently shifts values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(_type)
        parcel.writeSerializable(expireDate)
        parcel.writeString(_extraDetails)
        parcel.writeString(mediaId)
        // A 0/1 marker precedes media so the reader knows whether Media data follows. Without it,
        // a null media could not be told apart from the next string.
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
                return UserDocument(
                        input.readString()!!,
                        input.readString()!!,
                        input.readSerializable() as Date?,
                        input.readString(),
                        input.readString(),
                        if (input.readInt() == 0) {
                            null
                        } else {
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
