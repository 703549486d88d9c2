package com.talnetix.amparcat.model

import android.os.Parcel
import android.os.Parcelable

/** A stored file on the server, known by id; its URL is asked for with API.getMedia. extension tells PDFs ("pdf") from pictures. */
class Media(val id: String = "", val extension: String? = null, val name: String? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(extension)
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Media> = object : Parcelable.Creator<Media> {
            override fun createFromParcel(source: Parcel) = Media(source.readString() ?: "", source.readString(), source.readString())
            override fun newArray(size: Int) = arrayOfNulls<Media>(size)
        }
    }
}
