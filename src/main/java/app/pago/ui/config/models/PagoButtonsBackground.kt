/*
 * Styling for a buttons area: a background color, white by default, and a top border.
 */
package app.pago.ui.config.models

import app.pago.ui.constants.VIEW_NO_BORDER

data class PagoButtonsBackground(
  val backgroundColor: PagoColor = PagoColor("#FFFFFF"),
  val topBorder: PagoBorder = PagoBorder(PagoColor(null), VIEW_NO_BORDER),
)
