package com.talnetix.amparcat.utils.appConfig

import android.os.Parcel
import android.os.Parcelable

/**
 * Revolut Pay and Stripe settings of the app config: "production" or another environment, and the merchant public
 * key (Stripe's publishable key).
 */
data class RevolutConfig(
    val environment: String?,
    val apiKey: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(environment)
        parcel.writeString(apiKey)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RevolutConfig> {
        override fun createFromParcel(parcel: Parcel): RevolutConfig = RevolutConfig(parcel)

        override fun newArray(size: Int): Array<RevolutConfig?> = arrayOfNulls(size)
    }
}

typealias StripeConfig = RevolutConfig
