/*
 * Holds a named bundle with id, duration and price, deserialized by field name and passed as a
 * Parcelable. Nullable id and duration are each written as a 0/1 presence flag, followed by the
 * value only when present, then price and name; Creator reads that same sequence back.
 */
package com.talnetix.amparcat.model

import android.os.Parcel
import android.os.Parcelable

class ParkingBundle(
    val id: Int? = 0,
    val duration: Int? = 0,
    val price: Float = 0f,
    val name: String? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * A null id writes only the 0 flag, so the next readInt in Creator reaches the duration flag.
     */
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

    class Creator : Parcelable.Creator<ParkingBundle> {
        override fun createFromParcel(source: Parcel) = ParkingBundle(
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() == 0) null else source.readInt(),
            source.readFloat(),
            source.readString()
        )

        override fun newArray(size: Int): Array<ParkingBundle?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParkingBundle> = Creator()
    }
}
