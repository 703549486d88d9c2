/*
 * Describes a view background that is either one solid color or a left-to-right two-color
 * gradient, given as hex strings with an optional alpha. A non-blank solid hex makes it solid and
 * wins over any gradient fields. getGradientDrawable renders either kind, while getSingleColor and
 * getPagoColor only work for solid backgrounds.
 */
package app.pago.ui.config.models

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

data class PagoBackground(
  internal val colorSolidHex: String?,
  internal val colorGradientStartHex: String?,
  internal val colorGradientEndHex: String?,
  internal val alpha: Int?,
) {
  constructor(colorSolidHex: String, alpha: Int? = null) : this(
    colorSolidHex,
    null,
    null,
    alpha
  )

  constructor(color: PagoColor) : this(
    color.colorHex,
    null,
    null,
    null
  )

  constructor(colorStartHex: String, colorEndHex: String, alpha: Int? = null) : this(
    null,
    colorStartHex,
    colorEndHex,
    alpha
  )

  fun isSolid() = !colorSolidHex.isNullOrBlank()
  private fun getColorArray(): IntArray = if (isSolid()) {
    // The solid color is repeated so that a flat fill can go through the same two-color gradient
    // drawable as a real gradient.
    intArrayOf(Color.parseColor(colorSolidHex), Color.parseColor(colorSolidHex))
  } else {
    intArrayOf(Color.parseColor(colorGradientStartHex), Color.parseColor(colorGradientEndHex))
  }

  fun getGradientDrawable(): GradientDrawable {
    val gradientDrawable =
      GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, getColorArray())
    // A null alpha means fully opaque, 255.
    gradientDrawable.alpha = alpha ?: 255
    return gradientDrawable
  }

  fun getSingleColor(): Int {
    return Color.parseColor(colorSolidHex)
  }

  fun getPagoColor(): PagoColor {
    if (isSolid()) return PagoColor(colorSolidHex!!) else throw IllegalStateException("The background color is a gradient. The color must be solid.")
  }
}
