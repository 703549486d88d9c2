/*
 * Models a vertical spacer row identified by id, with a height and one of two background colors
 * from SpacerCellColor. It is parcelable, writing height, id and the color's enum name in that
 * order.
 */
package app.pago.ui.adapter.models.cells.data

import android.os.Parcel
import android.os.Parcelable
import app.pago.ravara.models.RavaraBaseItem

data class SpacerCellModel(
    val height: Int,
    override val id: String,
    val color: SpacerCellColor = SpacerCellColor.SECONDARY_BACKGROUND,
) : RavaraBaseItem(id), Parcelable {

    /**
     * Reads the fields in write order. valueOf throws IllegalArgumentException if the stored name
     * matches no SpacerCellColor constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        SpacerCellColor.valueOf(parcel.readString()!!),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(height)
        parcel.writeString(id)
        parcel.writeString(color.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Checks the exact runtime class, so only another SpacerCellModel can be equal.
        if (javaClass != other?.javaClass) return false

        other as SpacerCellModel

        if (height != other.height) return false
        if (id != other.id) return false
        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: height 10 with id hash h and color hash c gives (31 * 10 + h) * 31 + c.
        var result = height
        result = 31 * result + id.hashCode()
        result = 31 * result + color.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SpacerCellModel> {
            override fun createFromParcel(parcel: Parcel): SpacerCellModel {
                return SpacerCellModel(parcel)
            }

            override fun newArray(size: Int): Array<SpacerCellModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/**
 * Spacer background choices; they are parceled by name, so the constant names are part of the
 * parcel format.
 */
enum class SpacerCellColor { PRIMARY_BACKGROUND, SECONDARY_BACKGROUND }
