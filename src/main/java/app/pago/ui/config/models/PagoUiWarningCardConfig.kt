/*
 * Immutable styling settings for a warning card: background, corner radius, shadow, border, and
 * text style names for its text and button.
 */
package app.pago.ui.config.models

import app.pago.ui.constants.VIEW_NO_BLUR
import app.pago.ui.constants.VIEW_NO_BORDER
import app.pago.ui.constants.VIEW_NO_SHADOW

/**
 * By default the card has no shadow, and no border with a null border color.
 */
data class PagoUiWarningCardConfig(
    val backgroundColor: PagoBackground = PagoBackground("#FFFFFF"),
    val cornerRadius: Int = 12,
    val shadow: PagoShadow = PagoShadow(VIEW_NO_SHADOW, VIEW_NO_BLUR),
    val border: PagoBorder = PagoBorder(PagoColor(null), VIEW_NO_BORDER),
    val buttonTextStyle: String = "redBold14",
    val textStyle: String = "blueBold14"
)
