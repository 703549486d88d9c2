package app.pago.ui.config.models

/**
 * Defaults use PagoShadow(0, 0) and a null-color border of width 0.
 */
data class PagoUiWarningCardConfig(
    val backgroundColor: PagoBackground = PagoBackground("#FFFFFF"),
    val cornerRadius: Int = 12,
    val shadow: PagoShadow = PagoShadow(0, 0),
    val border: PagoBorder = PagoBorder(PagoColor(null), 0),
    val buttonTextStyle: String = "redBold14",
    val textStyle: String = "blueBold14"
)
