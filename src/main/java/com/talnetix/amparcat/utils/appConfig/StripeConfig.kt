package com.talnetix.amparcat.utils.appConfig

import android.os.Parcel
import android.os.Parcelable

/**
 * Stripe settings of the app config: environment and publishable key.
 */
data class StripeConfig(
    val environment: String?,
    val publishableKey: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(environment)
        parcel.writeString(publishableKey)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StripeConfig> {
        override fun createFromParcel(parcel: Parcel): StripeConfig = StripeConfig(parcel)

        override fun newArray(size: Int): Array<StripeConfig?> = arrayOfNulls(size)
    }
}
