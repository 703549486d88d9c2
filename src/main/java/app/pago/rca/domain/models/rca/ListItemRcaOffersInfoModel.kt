/*
 * Holds the values for one list cell and serializes them by hand into an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order,
 * because a Parcel carries no field names.
 */
package app.pago.rca.domain.models.rca

import android.os.Parcel
import android.os.Parcelable

import app.pago.ravara.models.RavaraBaseItem

data class ListItemRcaOffersInfoModel(
    val hasActiveRca: Boolean,
    val infoBannerModel: RcaOffersInfoBannerModel,
    val rcaExpirationDate: Long,
    val appOrEmailText: String,
    val cellInfoText: String,
) : RavaraBaseItem("RcaOffersInfoCell"), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are written as 1 or 0, and createFromParcel turns any nonzero int back into
        // true.
        parcel.writeInt(if (hasActiveRca) 1 else 0)
        // The banner is written inline rather than as a tagged Parcelable, so the reader must call
        // its CREATOR directly at this same position.
        infoBannerModel.writeToParcel(parcel, flags)
        parcel.writeLong(rcaExpirationDate)
        parcel.writeString(appOrEmailText)
        parcel.writeString(cellInfoText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListItemRcaOffersInfoModel> {
        override fun createFromParcel(parcel: Parcel): ListItemRcaOffersInfoModel {
            return ListItemRcaOffersInfoModel(
                hasActiveRca = parcel.readInt() != 0,
                infoBannerModel = RcaOffersInfoBannerModel.CREATOR.createFromParcel(parcel),
                rcaExpirationDate = parcel.readLong(),
                appOrEmailText = parcel.readString()!!,
                cellInfoText = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<ListItemRcaOffersInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}
