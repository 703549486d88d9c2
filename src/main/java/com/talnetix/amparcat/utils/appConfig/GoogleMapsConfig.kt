/*
 * Carries the app config's Android maps key and parcels it for passing between components. The
 * nested Platform holds one key. The outer class writes a presence flag before the Platform, so a
 * missing platform comes back as null after the round trip.
 */
package com.talnetix.amparcat.utils.appConfig

import android.os.Parcel
import android.os.Parcelable

/**
 * Google Maps keys of the app config, per platform (android.apiKey).
 */
data class GoogleMapsConfig(
    val android: Platform?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Platform.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (android == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            android.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    /** The key of one platform. */
    data class Platform(val apiKey: String?) : Parcelable {
        constructor(parcel: Parcel) : this(parcel.readString())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(apiKey)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Platform> {
            override fun createFromParcel(parcel: Parcel): Platform = Platform(parcel)

            override fun newArray(size: Int): Array<Platform?> = arrayOfNulls(size)
        }
    }

    /**
     * Named CREATOR so that it compiles to the static CREATOR field that Parcelable reading looks
     * up.
     */
    companion object CREATOR : Parcelable.Creator<GoogleMapsConfig> {
        override fun createFromParcel(parcel: Parcel): GoogleMapsConfig = GoogleMapsConfig(parcel)

        override fun newArray(size: Int): Array<GoogleMapsConfig?> = arrayOfNulls(size)
    }
}
