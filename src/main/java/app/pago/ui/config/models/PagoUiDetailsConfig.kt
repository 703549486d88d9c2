package app.pago.ui.config.models

/**
 * Every field has a default, so callers override only what differs; the default border has zero
 * width and null color.
 */
public data class PagoUiDetailsConfig(
    val titleTextStyle: String = "blackBold16",
    val bodyTextStyle: String = "greyRegular14",
    val stepTextStyle: String = "blackBold16",
    val backgroundColor: PagoBackground = PagoBackground("#FFFFFF"),
    val cornerRadius: Int = 10,
    val shadow: PagoShadow = PagoShadow(2, 10),
    val border: PagoBorder = PagoBorder(PagoColor(null), 0),
    val numberBackgroundColor: PagoBackground = PagoBackground("#F3F3F3"),
)
