/*
 * Holds optional color, drawable and background resources for a text view, with drawableRes typed
 * as Any.
 */
package app.pago.ui.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes

data class PagoTextViewModel(
    @ColorRes val textColorRes: Int? = null,
    @DrawableRes @RawRes val drawableRes: Any? = null,
    @DrawableRes val backgroundRes: Int? = null
)
