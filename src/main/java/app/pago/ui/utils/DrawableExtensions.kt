/*
 * Loads a drawable resource and tints it when a color is given; a null resId returns null without
 * touching the context.
 */
package app.pago.ui.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.pago.ui.config.models.PagoColor

fun getDrawable(
  resId: Int?,
  iconColor: PagoColor? = null,
  context: Context
): Drawable? = resId?.let { ContextCompat.getDrawable(context, it) } ?.apply {
  iconColor?.let {
    setTint(iconColor.color)
  }
}
