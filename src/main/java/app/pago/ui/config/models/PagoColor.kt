/*
 * Wraps a nullable hex color string. color parses it on every read, and toPagoBackground turns it
 * into a solid background, or null when there is no hex.
 */
package app.pago.ui.config.models

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable by hand, not @Parcelize: the cell models read it through PagoColor.CREATOR.
 */
data class PagoColor(
  val colorHex: String?,
) : Parcelable {
  val color get() = Color.parseColor(colorHex)

  fun toPagoBackground(): PagoBackground? {
    return colorHex?.let { PagoBackground(it) }
  }

  override fun describeContents() = 0

  /**
   * Only colorHex is written, so createFromParcel restores the whole object by reading that single
   * string back.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(colorHex)

  companion object CREATOR : Parcelable.Creator<PagoColor> {
    override fun createFromParcel(parcel: Parcel) = PagoColor(parcel.readString())

    override fun newArray(size: Int) = arrayOfNulls<PagoColor?>(size)
  }
}
