/*
 * Parcelable holder for an environment string and nested Google Pay merchant settings, both
 * written and read in the same field order.
 */
package com.talnetix.amparcat.utils.appConfig

import android.os.Parcel
import android.os.Parcelable

data class EuPlatescConfig(
    val environment: String?,
    val googlePay: GooglePay
) : Parcelable {
    /**
     * googlePay is non-null, so its fields follow the environment string directly with no presence
     * flag, unlike the fields of AppApiKeys.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        GooglePay.CREATOR.createFromParcel(parcel)
    ) {
    }

    /**
     * This must stay in step with the constructor above: environment first, then the GooglePay
     * fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(environment)
        googlePay.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EuPlatescConfig> {
        override fun createFromParcel(parcel: Parcel): EuPlatescConfig {
            return EuPlatescConfig(parcel)
        }

        override fun newArray(size: Int): Array<EuPlatescConfig?> {
            return arrayOfNulls(size)
        }
    }

    data class GooglePay(
        val gateway: String?,
        val gatewayMerchantId: String,
        val merchantId: String,
        val merchantName: String?,
        val merchantOrigin: String
    ) : Parcelable {
        /**
         * Reads the five strings in write order. The three non-null ones use !!, so a parcel
         * holding null in any of those places throws a NullPointerException.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!
        ) {
        }

        /**
         * writeString accepts null, so the nullable gateway and merchantName round-trip as null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(gateway)
            parcel.writeString(gatewayMerchantId)
            parcel.writeString(merchantId)
            parcel.writeString(merchantName)
            parcel.writeString(merchantOrigin)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GooglePay> {
            override fun createFromParcel(parcel: Parcel): GooglePay {
                return GooglePay(parcel)
            }

            override fun newArray(size: Int): Array<GooglePay?> {
                return arrayOfNulls(size)
            }
        }
    }
}
