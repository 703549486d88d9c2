package app.pago.ui.adapter.models.cells.data

import android.os.Parcel
import android.os.Parcelable

import app.pago.ravara.models.RavaraBaseItem
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.config.models.PagoColor

/**
 * Class used to configure how the customText will be shown.
 *
 * @property title text to show on the title
 * @property message text to show in the message
 * @property iconMessageLeftDrawableUrl icon string url to show on the left of the message
 * @property iconMessageLeftColor color filter of the left icon
 * @property iconMessageLeftSizeDp icon size to show on the left of the message
 * @property iconMessageLeftPadding padding of the left icon
 * @property backgroundTint color filter of the background
 * @property extraHorizontalMarginDp horizontal margin extra for the item.
 * @property extraTopMarginDp top margin extra for the item.
 * @param titleStyle set title text style
 * @param messageStyle set message text style
 * @param shouldRemoveMarginTop remove top margin
 * @param shouldRemoveVerticalPadding remove top and bottom paddings
 * @param shouldRemoveHorizontalPadding remove left-right paddings
 * @param shouldCenterMessage centers the message
 * @param id cell id
 */

data class PagoCustomTextModel(
    override val id: String,
    val title: String? = null,
    val message: String? = null,
    val iconMessageLeftDrawableUrl: String? = null,
    val iconMessageLeftColor: PagoColor? = null,
    val iconMessageLeftSizeDp: Int = 24,
    val iconMessageLeftPadding: Int? = null,
    val backgroundTint: PagoColor = PagoUiConfigurator.configValue.theme.secondaryBackgroundColor,
    val extraHorizontalMarginDp: Int? = null,
    val extraTopMarginDp: Int? = null,
    val titleStyle: String = "blackRegular16",
    val messageStyle: String = "greyRegular16",
    val shouldRemoveMarginTop: Boolean = false,
    val shouldRemoveVerticalPadding: Boolean = false,
    val shouldRemoveHorizontalPadding: Boolean = false,
    val shouldCenterMessage: Boolean = false,
) : RavaraBaseItem(id) {
    companion object CREATOR : Parcelable.Creator<PagoCustomTextModel> {
        /**
         * id, titleStyle and messageStyle are non-null, so they are never written as null, which
         * makes the !! on their reads hold.
         */
        override fun createFromParcel(parcel: Parcel) =
            PagoCustomTextModel(
                id = parcel.readString()!!,
                title = parcel.readString(),
                message = parcel.readString(),
                iconMessageLeftDrawableUrl = parcel.readString(),
                iconMessageLeftColor = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Reached only when the flag just read is non-zero; PagoColor then reads its
                    // own fields from the current parcel position.
                    PagoColor.CREATOR.createFromParcel(parcel)
                },
                iconMessageLeftSizeDp = parcel.readInt(),
                iconMessageLeftPadding = if (parcel.readInt() == 0) null else parcel.readInt(),
                backgroundTint = PagoColor.CREATOR.createFromParcel(parcel),
                extraHorizontalMarginDp = if (parcel.readInt() == 0) null else parcel.readInt(),
                extraTopMarginDp = if (parcel.readInt() == 0) null else parcel.readInt(),
                titleStyle = parcel.readString()!!,
                messageStyle = parcel.readString()!!,
                shouldRemoveMarginTop = parcel.readInt() != 0,
                shouldRemoveVerticalPadding = parcel.readInt() != 0,
                shouldRemoveHorizontalPadding = parcel.readInt() != 0,
                shouldCenterMessage = parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<PagoCustomTextModel?> = arrayOfNulls(size)
    }

    /**
     * Write order is the wire format. createFromParcel reads the same fields in the same order, so
     * adding, removing or reordering a field must change both methods together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(iconMessageLeftDrawableUrl)
        // Each nullable value is preceded by a presence int: 1 followed by the value, or 0 alone.
        // The reader checks that int first, so a null takes one int.
        if (iconMessageLeftColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            iconMessageLeftColor.writeToParcel(parcel, flags)
        }
        parcel.writeInt(iconMessageLeftSizeDp)
        if (iconMessageLeftPadding == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(iconMessageLeftPadding)
        }
        // No presence flag because backgroundTint is non-null. The reader calls PagoColor.CREATOR
        // directly, so the stored color comes back rather than the theme default.
        backgroundTint.writeToParcel(parcel, flags)
        if (extraHorizontalMarginDp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(extraHorizontalMarginDp)
        }
        if (extraTopMarginDp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(extraTopMarginDp)
        }
        parcel.writeString(titleStyle)
        parcel.writeString(messageStyle)
        // Booleans are written as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (shouldRemoveMarginTop) 1 else 0)
        parcel.writeInt(if (shouldRemoveVerticalPadding) 1 else 0)
        parcel.writeInt(if (shouldRemoveHorizontalPadding) 1 else 0)
        parcel.writeInt(if (shouldCenterMessage) 1 else 0)
    }
}
