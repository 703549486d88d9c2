package app.pago.ui.config.models

/**
 * Every field has a default, so callers override only what differs; the default border has null
 * color and width 0.
 */
data class PagoUiSelectorConfig(
    val filledLabelStyle: String = "blackRegular16",
    val titleLabelStyle: String = "greyRegular14",
    val hintLabelStyle: String = "greyRegular16",
    val errorLabelStyle: String = "redRegular14",
    val iconColor: PagoColor = PagoColor("#666666"),
    val backgroundColor: PagoBackground = PagoBackground("#FFFFFF"),
    val cornerRadius: Int = 10,
    val border: PagoBorder = PagoBorder(PagoColor(null), 0),
    val shadow: PagoShadow = PagoShadow(2, 10)
)
