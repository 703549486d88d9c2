package app.pago.ui.adapter.models.cells.data

import android.os.Parcel
import android.os.Parcelable

import app.pago.ravara.models.RavaraBaseItem

/**
 * Data Class Model used to configure a subtitle item.
 *
 * @property title Text to show in the subtitle.
 * @property shouldRemoveMarginTop Should remove margin top.
 * @param id Cell id
 */
data class PagoSubTitleModel(
    override val id: String,
    val title: String,
    val shouldRemoveMarginTop: Boolean = false,
) : RavaraBaseItem(id) {
    companion object CREATOR : Parcelable.Creator<PagoSubTitleModel> {
        override fun createFromParcel(parcel: Parcel) =
            PagoSubTitleModel(
                id = parcel.readString()!!,
                title = parcel.readString()!!,
                shouldRemoveMarginTop = parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<PagoSubTitleModel?> = arrayOfNulls(size)
    }

    /**
     * CREATOR reads these back in this exact order. title is non-null, so its read asserts with
     * !!, and the flag is written as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeInt(if (shouldRemoveMarginTop) 1 else 0)
    }
}
