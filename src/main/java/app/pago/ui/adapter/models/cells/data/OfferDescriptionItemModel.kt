/*
 * Holds one offer description row and moves it through an Android Parcel. writeToParcel writes the
 * fields in declaration order, and the constructor reached through CREATOR reads them back in that
 * same order. The nullable PagoColor is written behind a presence flag, and the position enum is
 * written by its name.
 */
package app.pago.ui.adapter.models.cells.data

import android.os.Parcel
import android.os.Parcelable
import app.pago.ravara.models.RavaraBaseItem
import app.pago.ui.adapter.decorators.ItemPositionDecorator
import app.pago.ui.config.models.PagoColor

data class OfferDescriptionItemModel(
    override var id: String,
    val title: String,
    val rightText: String? = null,
    val description: String? = null,
    val icon: String? = null,
    val iconColor: PagoColor? = null,
    val isTextStrikeThrough: Boolean = false,
    val textColor: String = "blackBold14",
    val itemPosition: ItemPositionDecorator.ItemPosition,
) : RavaraBaseItem(id = id) {
    /**
     * A field added to the model must be written and read at the same position in both places, or
     * every later read shifts.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // A presence flag precedes the optional icon color
        if (parcel.readInt() == 0) null else PagoColor.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readString()!!,
        ItemPositionDecorator.ItemPosition.valueOf(parcel.readString()!!),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(rightText)
        parcel.writeString(description)
        parcel.writeString(icon)
        // A missing color is written as 0, and a present one as 1 followed by the color's own
        // fields.
        if (iconColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            iconColor.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isTextStrikeThrough) 1 else 0)
        parcel.writeString(textColor)
        // The position is stored by its constant name, so valueOf throws IllegalArgumentException
        // if the name matches no ItemPosition constant.
        parcel.writeString(itemPosition.name)
    }

    companion object CREATOR : Parcelable.Creator<OfferDescriptionItemModel> {
        override fun createFromParcel(parcel: Parcel) = OfferDescriptionItemModel(parcel)

        override fun newArray(size: Int) = arrayOfNulls<OfferDescriptionItemModel?>(size)
    }
}
