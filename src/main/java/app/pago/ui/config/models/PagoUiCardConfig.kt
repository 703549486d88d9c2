package app.pago.ui.config.models

/**
 * Plain class, not data: no copy(), and equality is by identity.
 */
class PagoUiCardConfig(
    val backgroundColor: PagoBackground = PagoBackground("#FFFFFF"),
    val cornerRadius: Int = 10,
    val shadow: PagoShadow = PagoShadow(2, 10),
    val border: PagoBorder = PagoBorder(PagoColor(null), 0)
)
