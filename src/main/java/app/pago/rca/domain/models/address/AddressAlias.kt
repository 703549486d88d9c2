/*
 * Holds an address alias (name, icon URL and icon id) that can travel through an Android Parcel
 * and become a checkable list row. The icon id doubles as the row id.
 */
package app.pago.rca.domain.models.address

import android.os.Parcel
import android.os.Parcelable

data class AddressAlias(
    val name: String,
    val iconUrl: String,
    val iconId: Int
): Parcelable {

    /**
     * A row is checked only when a non-null checkedIconId equals iconId: iconId 4 with 4 is
     * checked, and with null it is not.
     */
    fun toListItem(checkedIconId: Int?): ListItemAddressAlias {
        return ListItemAddressAlias(
            name = this.name,
            iconUrl = this.iconUrl,
            id = iconId.toString(),
            isChecked = checkedIconId != null && this.iconId == checkedIconId
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(iconUrl)
        parcel.writeInt(iconId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddressAlias> {
        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        override fun createFromParcel(parcel: Parcel): AddressAlias {
            return AddressAlias(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AddressAlias?> {
            return arrayOfNulls(size)
        }

    }
}
