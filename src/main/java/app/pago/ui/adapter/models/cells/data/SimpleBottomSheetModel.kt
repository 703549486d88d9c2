/*
 * Describes one row of a bottom-sheet list: text, optional left and right icons given as resource
 * ids with tint colors or as URLs, an optional background, disabled and divider flags, and a click
 * callback. It extends RavaraBaseItem with the same id and can travel through a Parcel. Reading is
 * purely positional, so writeToParcel and the Parcel constructor must keep the same field order
 * and null markers. equals and hashCode leave out the listener.
 */
package app.pago.ui.adapter.models.cells.data

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import app.pago.ravara.models.RavaraBaseItem
import app.pago.ui.config.models.PagoColor
import app.pago.ui.utils.getDrawable
import java.io.Serializable

data class SimpleBottomSheetModel(
    override val id: String,
    var text: String?,
    var iconResIdLeft: Int? = null,
    var iconResIdRight: Int? = null,
    val iconLeftColor: PagoColor? = null,
    val iconRightColor: PagoColor? = null,
    val iconLeftUrl: String? = null,
    val iconRightUrl: String? = null,
    var backgroundResId: Int? = null,
    val isDisabled: Boolean = false,
    val listener: () -> Unit,
    val hasBottomDivider: Boolean = true,
) : RavaraBaseItem(id), Parcelable {

    /**
     * Rebuilds a model in the order writeToParcel wrote it. Each nullable Int or color is preceded
     * by a flag int, where 0 means null and any other value means the value follows. The two
     * booleans are read as non-zero ints, and the id is asserted non-null to match the non-null
     * property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else PagoColor.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else PagoColor.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readSerializable() as () -> Unit,
        parcel.readInt() != 0,
    )

    /**
     * Passes the left resource id and left tint color, either of which may be null, to the shared
     * getDrawable helper with the context; getRightDrawable does the same for the right side.
     */
    fun getLeftDrawable(context: Context): Drawable? {
        return getDrawable(
            iconResIdLeft,
            iconLeftColor,
            context,
        )
    }

    fun getRightDrawable(context: Context): Drawable? {
        return getDrawable(
            iconResIdRight,
            iconRightColor,
            context,
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)
        // Example: a null iconResIdLeft writes a single 0, while a value of 7 writes 1 then 7, the
        // two-int shape the constructor expects.
        if (null == iconResIdLeft) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(iconResIdLeft!!)
        }
        if (null == iconResIdRight) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(iconResIdRight!!)
        }
        if (null == iconLeftColor) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The color writes its own fields inline after the flag, so the constructor reads it
            // back with PagoColor.CREATOR at this same position.
            iconLeftColor.writeToParcel(parcel, flags)
        }
        if (null == iconRightColor) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            iconRightColor.writeToParcel(parcel, flags)
        }
        parcel.writeString(iconLeftUrl)
        parcel.writeString(iconRightUrl)
        if (null == backgroundResId) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(backgroundResId!!)
        }
        parcel.writeInt(if (isDisabled) 1 else 0)
        // The lambda goes through Java serialization, which the constructor reverses with
        // readSerializable and a cast back to a function type.
        parcel.writeSerializable(listener as Serializable)
        parcel.writeInt(if (hasBottomDivider) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares every property except listener, so rows that differ only in their callback are
     * equal; hashCode below leaves out the same field so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleBottomSheetModel) return false

        if (id != other.id) return false
        if (text != other.text) return false
        if (iconResIdLeft != other.iconResIdLeft) return false
        if (iconResIdRight != other.iconResIdRight) return false
        if (iconLeftUrl != other.iconLeftUrl) return false
        if (iconRightUrl != other.iconRightUrl) return false
        if (iconLeftColor != other.iconLeftColor) return false
        if (iconRightColor != other.iconRightColor) return false
        if (backgroundResId != other.backgroundResId) return false
        if (isDisabled != other.isDisabled) return false
        if (hasBottomDivider != other.hasBottomDivider) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (iconResIdLeft?.hashCode() ?: 0)
        result = 31 * result + (iconResIdRight?.hashCode() ?: 0)
        result = 31 * result + (iconLeftColor?.hashCode() ?: 0)
        result = 31 * result + (iconRightColor?.hashCode() ?: 0)
        result = 31 * result + (iconLeftUrl?.hashCode() ?: 0)
        result = 31 * result + (iconRightUrl?.hashCode() ?: 0)
        result = 31 * result + (backgroundResId?.hashCode() ?: 0)
        // Booleans contribute 1 or 0, folded in with the same multiplier of 31 as the other
        // fields.
        result = 31 * result + (if (isDisabled) 1 else 0)
        result = 31 * result + (if (hasBottomDivider) 1 else 0)
        return result
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * mechanism looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleBottomSheetModel> =
            object : Parcelable.Creator<SimpleBottomSheetModel> {
                override fun createFromParcel(parcel: Parcel): SimpleBottomSheetModel {
                    return SimpleBottomSheetModel(parcel)
                }

                override fun newArray(size: Int): Array<SimpleBottomSheetModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
