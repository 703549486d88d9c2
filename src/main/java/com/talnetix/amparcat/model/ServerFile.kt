/*
 * Carries a server file's id and url across Android parcels; absoluteUrl is recomputed from url on
 * every read, never stored.
 */
package com.talnetix.amparcat.model

import android.os.Parcel
import android.os.Parcelable
import com.talnetix.amparcat.utils.absoluteUrl

/** A public file of the server (image, icon); url may be relative to the server. */
class ServerFile(val id: String? = null, val url: String? = null) : Parcelable {

    val absoluteUrl: String?
        get() = absoluteUrl(url)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServerFile> = object : Parcelable.Creator<ServerFile> {
            // Reads the two strings in the order writeToParcel writes them, id then url; changing
            // either order would swap the fields.
            override fun createFromParcel(source: Parcel) = ServerFile(source.readString(), source.readString())
            override fun newArray(size: Int) = arrayOfNulls<ServerFile>(size)
        }
    }
}
