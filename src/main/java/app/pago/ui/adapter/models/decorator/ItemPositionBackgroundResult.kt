/*
 * Holds a background int and an optional PagoColor, which defaults to null.
 */
package app.pago.ui.adapter.models.decorator

import app.pago.ui.config.models.PagoColor

internal data class ItemPositionBackgroundResult(
    val background: Int,
    val color: PagoColor? = null
)
