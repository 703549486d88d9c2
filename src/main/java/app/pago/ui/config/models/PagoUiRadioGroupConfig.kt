package app.pago.ui.config.models

/**
 * This is a plain class, not a data class, so it has no copy() and equality compares references.
 */
class PagoUiRadioGroupConfig(
    val textStyle : String = "blackRegular14",
    val uncheckedColor : PagoColor = PagoColor("#C6C6C6"),
    val checkedColor : PagoColor = PagoColor("#FBC400"),
    val cornerRadius: Int = 12,
    val border: PagoBorder = PagoBorder(PagoColor(null), 0),
    val shadow: PagoShadow = PagoShadow(
        offset = 2,
        blur = 10
    ),
    val backgroundColor: PagoBackground = PagoBackground("#FFFFFF"),
)
