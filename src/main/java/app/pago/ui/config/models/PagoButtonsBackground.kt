package app.pago.ui.config.models

/**
 * The default top border has no colour and zero width, so hasBorder() is false.
 */
data class PagoButtonsBackground(
  val backgroundColor: PagoColor = PagoColor("#FFFFFF"),
  val topBorder: PagoBorder = PagoBorder(PagoColor(null), 0),
)
