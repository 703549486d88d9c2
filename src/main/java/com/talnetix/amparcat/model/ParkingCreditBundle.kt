/*
 * Uses the same parcel layout as ParkingBundle, but its price is filled from the JSON key
 * "credit". Nullable id and duration go out as a 0/1 flag plus the value only when present, then
 * price and name. Parking parcels it nested through CREATOR, so this order must stay fixed.
 */
package com.talnetix.amparcat.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ParkingCreditBundle(
    val id: Int? = 0,
    val duration: Int? = 0,
    @SerializedName("credit") val price: Float = 0f,
    val name: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.id)
        }
        if (duration  == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.duration)
        }
        dest.writeFloat(this.price)
        dest.writeString(this.name)
    }

    class Creator : Parcelable.Creator<ParkingCreditBundle> {
        /**
         * The first readInt of each pair is the flag; a second readInt is consumed as the value
         * only when the flag is nonzero, mirroring writeToParcel.
         */
        override fun createFromParcel(source: Parcel) = ParkingCreditBundle(
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() == 0) null else source.readInt(),
            source.readFloat(),
            source.readString()
        )

        override fun newArray(size: Int): Array<ParkingCreditBundle?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParkingCreditBundle> = Creator()
    }
}
