/*
 * Holds a header row's id, title, logo URL and padding flag, and carries them through an Android
 * Parcel: writeToParcel writes the four fields in a fixed order, and CREATOR rebuilds the model by
 * reading them back in that order.
 */
package app.pago.ui.adapter.models.cells.data

import android.os.Parcel
import android.os.Parcelable
import app.pago.ravara.models.RavaraBaseItem

data class HeaderCellModel(
    override var id: String,
    val title: String,
    val logoUrl: String,
    val removeBottomPadding: Boolean = false,
) : RavaraBaseItem(id = id) {
    /**
     * The !! calls make a null string in the parcel throw here instead of building a model.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(logoUrl)
        parcel.writeInt(if (removeBottomPadding) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<HeaderCellModel> {
        override fun createFromParcel(parcel: Parcel) = HeaderCellModel(parcel)

        override fun newArray(size: Int) = arrayOfNulls<HeaderCellModel?>(size)
    }
}
