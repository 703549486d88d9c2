/*
 * Styles a status label; an omitted corner radius or border falls back to shared constants, with
 * the default border using a null color.
 */
package app.pago.ui.config.models

import app.pago.ui.constants.LABEL_DEFAULT_CORNER_RADIUS
import app.pago.ui.constants.VIEW_NO_BORDER

class PagoStatusLabelStyle(
    val textStyle: String,
    val backgroundColor: PagoBackground,
    val cornerRadius: Int = LABEL_DEFAULT_CORNER_RADIUS,
    val border: PagoBorder = PagoBorder(color = PagoColor(null), width = VIEW_NO_BORDER),
)
