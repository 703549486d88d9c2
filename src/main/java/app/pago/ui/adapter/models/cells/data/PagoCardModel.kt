/*
 * Describes a card with an optional icon and icon color, required text, border and background
 * styling with defaults, and an optional button label and font; its text also serves as the
 * RavaraBaseItem id. writeToParcel and CREATOR.createFromParcel must agree field for field on
 * order, because the parcel holds values in sequence with no names. Only iconColor carries its own
 * presence flag; the nullable strings rely on Parcel's string handling to carry null.
 */
package app.pago.ui.adapter.models.cells.data

import android.os.Parcel
import android.os.Parcelable

import app.pago.ravara.models.RavaraBaseItem
import app.pago.ui.config.models.PagoColor

data class PagoCardModel(
    val icon: String? = null,
    val iconColor: PagoColor? = null,
    val text: String,
    val textFont: String = "blackRegular16",
    val borderColor: PagoColor = PagoColor("#161F28"),
    val borderWidth: Int = 1,
    val borderRadius: Int = 0,
    val background: PagoColor = PagoColor("#EFF2F7"),
    val buttonText: String? = null,
    val buttonTextFont: String? = "blackRegular16",
) : RavaraBaseItem(text) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        // Writes 1 before a present iconColor and 0 alone when it is null, so the reader knows
        // whether to call PagoColor.CREATOR. For a null iconColor, the next value read is text.
        iconColor?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeString(text)
        parcel.writeString(textFont)
        // borderColor and background are non-null properties, so they are written with no presence
        // flag.
        borderColor.writeToParcel(parcel, flags)
        parcel.writeInt(borderWidth)
        parcel.writeInt(borderRadius)
        background.writeToParcel(parcel, flags)
        parcel.writeString(buttonText)
        parcel.writeString(buttonTextFont)
    }

    companion object CREATOR : Parcelable.Creator<PagoCardModel> {
        /**
         * text and textFont were written from non-null properties, hence the !!. icon, buttonText
         * and buttonTextFont are read back as written, null included.
         */
        override fun createFromParcel(parcel: Parcel): PagoCardModel =
            PagoCardModel(
                parcel.readString(),
                if (parcel.readInt() == 0) null else PagoColor.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                PagoColor.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt(),
                PagoColor.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<PagoCardModel?> = arrayOfNulls(size)
    }
}
