package com.talnetix.amparcat.utils.appConfig

import android.os.Parcel
import android.os.Parcelable

/**
 * The loto entry of the app's service keys: where a winner learns how to claim a prize.
 */
data class LotoConfig(
    val claimPrizeUrl: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(claimPrizeUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LotoConfig> {
        override fun createFromParcel(parcel: Parcel): LotoConfig {
            return LotoConfig(parcel)
        }

        override fun newArray(size: Int): Array<LotoConfig?> {
            return arrayOfNulls(size)
        }
    }
}
