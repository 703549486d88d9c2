/*
 * Carries bottom sheet items and an auto-hide flag across a Parcel. writeToParcel writes the item
 * count, each item, then the flag as 1 or 0. Creator reads them back in that same order. CREATOR
 * is exposed as a static field.
 */
package app.pago.ui.model

import android.os.Parcel
import android.os.Parcelable
import app.pago.ravara.models.RavaraBaseItem

class PagoBottomSheetModel(
    val items: List<RavaraBaseItem>,
    val shouldAutoHide: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        items.run {
            parcel.writeInt(size)
            forEach { parcel.writeParcelable(it, flags) }
        }
        parcel.writeInt(if (shouldAutoHide) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PagoBottomSheetModel> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PagoBottomSheetModel {
            return PagoBottomSheetModel(
                ArrayList<RavaraBaseItem?>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        // This class's loader must be able to load every concrete item class that
                        // was written.
                        add(parcel.readParcelable(PagoBottomSheetModel::class.java.classLoader))
                    }
                } as List<RavaraBaseItem>,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PagoBottomSheetModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PagoBottomSheetModel> = Creator()
    }
}
