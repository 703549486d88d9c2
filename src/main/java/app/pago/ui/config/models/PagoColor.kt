package app.pago.ui.config.models

import android.graphics.Color
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PagoColor(
  val colorHex: String?,
) : Parcelable {
  /**
   * The hex is parsed again on every access.
   */
  val color get() = Color.parseColor(colorHex)

  fun toPagoBackground(): PagoBackground? {
    // A null hex gives a null background instead of a default one.
    return colorHex?.let { PagoBackground(it) }
  }
}
