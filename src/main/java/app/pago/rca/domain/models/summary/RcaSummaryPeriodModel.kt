/*
 * Holds an optional start timestamp and an optional period, and passes them between Android
 * components as a hand-written Parcelable. Each nullable field is written as an int flag, 0 for
 * null and 1 for present, followed by the value only when present; the Parcel constructor reads
 * them back in that same order.
 */
package app.pago.rca.domain.models.summary

import android.os.Parcel
import android.os.Parcelable

data class RcaSummaryPeriodModel(
    val startDate: Long?,
    val period: Int?,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
    )

    /**
     * True only when both fields are set; either one null gives false.
     */
    fun isCompleted(): Boolean = startDate != null && period != null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (startDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(startDate)
        }

        if (period == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(period)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RcaSummaryPeriodModel> {
        override fun createFromParcel(parcel: Parcel): RcaSummaryPeriodModel {
            return RcaSummaryPeriodModel(parcel)
        }

        override fun newArray(size: Int): Array<RcaSummaryPeriodModel?> {
            return arrayOfNulls(size)
        }
    }
}
