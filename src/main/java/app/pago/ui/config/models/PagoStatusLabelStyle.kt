package app.pago.ui.config.models

/**
 * A plain class, not a data class, so equals compares identity.
 */
class PagoStatusLabelStyle(
    val textStyle: String,
    val backgroundColor: PagoBackground,
    val cornerRadius: Int = 40,
    val border: PagoBorder = PagoBorder(color = PagoColor(null), width = 0),
)
