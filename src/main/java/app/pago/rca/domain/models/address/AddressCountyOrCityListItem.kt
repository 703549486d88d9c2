/*
 * Represents a county or a locality as a list item that can pass through a Parcel. A null region
 * makes it a county, and a non-null region makes it a locality.
 */
package app.pago.rca.domain.models.address

import android.os.Parcel
import android.os.Parcelable
import app.pago.ravara.models.RavaraBaseItem

data class AddressCountyOrCityListItem(
    var name: String,
    var region: String? = null,
    override var id: String
): RavaraBaseItem(id = id), Parcelable {

    /**
     * The type is computed on every read, so changing region later changes it: a null region gives
     * COUNTY, and "X" gives LOCALITY.
     */
    val type : AddressDataListType
        get() = if (region == null) AddressDataListType.COUNTY else AddressDataListType.LOCALITY

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(region)
        parcel.writeString(id)
    }

    enum class AddressDataListType {
        COUNTY,
        LOCALITY
    }

    companion object CREATOR : Parcelable.Creator<AddressCountyOrCityListItem> {
        override fun createFromParcel(parcel: Parcel): AddressCountyOrCityListItem {
            // Mirrors the write order of name, region, id. Only region may be null; name and id
            // are asserted non-null.
            return AddressCountyOrCityListItem(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AddressCountyOrCityListItem?> {
            return arrayOfNulls(size)
        }
    }
}
