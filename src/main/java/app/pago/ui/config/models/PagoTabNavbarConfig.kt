/*
 * Holds the tab navbar's indicator and background colors and its two font-style names, and packs
 * them into an Android Parcel and rebuilds them from one by hand.
 */
package app.pago.ui.config.models

import android.os.Parcel
import android.os.Parcelable

data class PagoTabNavbarConfig(
    val indicatorColor: PagoColor = PagoColor("#FFFFFF"),
    val backgroundColor: PagoColor = PagoColor("#EFF2F7"),
    val selectedFontStyle: String = "blackBold14",
    val unselectedFontStyle: String = "greyBold14"
) : Parcelable {

    /**
     * The write order is the wire format: indicator color, background color, selected style,
     * unselected style. createFromParcel must read in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        indicatorColor.writeToParcel(parcel, flags)
        backgroundColor.writeToParcel(parcel, flags)
        parcel.writeString(selectedFontStyle)
        parcel.writeString(unselectedFontStyle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PagoTabNavbarConfig> {
        /**
         * Reads the fields back in writeToParcel order. The `!!` relies on both style strings
         * having been written from the non-null String properties.
         */
        override fun createFromParcel(parcel: Parcel): PagoTabNavbarConfig {
            return PagoTabNavbarConfig(
                PagoColor.CREATOR.createFromParcel(parcel),
                PagoColor.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PagoTabNavbarConfig?> {
            return arrayOfNulls(size)
        }
    }
}
