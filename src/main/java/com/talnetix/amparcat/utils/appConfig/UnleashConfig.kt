/*
 * Holds the feature flag service's API URL, environment and client token from the app config, and
 * parcels them as three nullable strings.
 */
package com.talnetix.amparcat.utils.appConfig

import android.os.Parcel
import android.os.Parcelable

/**
 * Feature flag service settings of the app config: its API URL, environment and client token.
 */
data class UnleashConfig(
    val apiUrl: String?,
    val environment: String?,
    val clientToken: String?
) : Parcelable {
    /**
     * Reads back in the order writeToParcel writes; changing the order on either side mixes up the
     * fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(apiUrl)
        parcel.writeString(environment)
        parcel.writeString(clientToken)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UnleashConfig> {
        override fun createFromParcel(parcel: Parcel): UnleashConfig = UnleashConfig(parcel)

        override fun newArray(size: Int): Array<UnleashConfig?> = arrayOfNulls(size)
    }
}
