/*
 * Holds an optional start date, period and email for an info banner and converts them to and from
 * a Parcel.
 */
package app.pago.rca.domain.models.rca

import android.os.Parcel
import android.os.Parcelable

data class RcaOffersInfoBannerModel(
    val startDate: Long?,
    val period: Int?,
    val email: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, a null startDate writes only 0, while a startDate of 5 writes 1 and then
        // 5L, so the reader knows whether a long follows.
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
        // writeString accepts null itself, so email needs no presence flag.
        parcel.writeString(email)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RcaOffersInfoBannerModel> {
        /**
         * Named arguments are evaluated in source order here, so each flag is read just before its
         * value, in the same order writeToParcel used.
         */
        override fun createFromParcel(parcel: Parcel): RcaOffersInfoBannerModel {
            // Nullable values are preceded by a presence flag
            return RcaOffersInfoBannerModel(
                startDate = if (parcel.readInt() == 0) null else parcel.readLong(),
                period = if (parcel.readInt() != 0) parcel.readInt() else null,
                email = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RcaOffersInfoBannerModel?> {
            return arrayOfNulls(size)
        }
    }
}
