/*
 * Holds a list cell's id, a button label as an Int and a click callback, built on RavaraBaseItem
 * with that id. writeToParcel and CREATOR move the three values in one fixed order: id, label,
 * callback.
 */
package app.pago.ui.adapter.models.cells.data

import android.os.Parcel
import android.os.Parcelable

import app.pago.ravara.models.RavaraBaseItem

import java.io.Serializable

data class PagoButtonCellModel(
    override val id: String,
    val buttonText: Int,
    val listener: () -> Unit
): RavaraBaseItem(id) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(buttonText)
        parcel.writeSerializable(listener as Serializable)
    }

    companion object CREATOR : Parcelable.Creator<PagoButtonCellModel> {
        /**
         * Reads back in exactly the order writeToParcel wrote. Reordering either side shifts every
         * later read onto the wrong field.
         */
        override fun createFromParcel(parcel: Parcel): PagoButtonCellModel =
            PagoButtonCellModel(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readSerializable() as () -> Unit
            )

        override fun newArray(size: Int): Array<PagoButtonCellModel?> = arrayOfNulls(size)
    }
}
