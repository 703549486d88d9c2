/*
 * Immutable styling settings for a selector field: label style names for its filled, title, hint
 * and error states, plus icon color, background, corner radius, border and shadow.
 */
package app.pago.ui.config.models

import app.pago.ui.constants.SELECTOR_DEFAULT_CORNER_RADIUS
import app.pago.ui.constants.VIEW_DEFAULT_SHADOW_BLUR
import app.pago.ui.constants.VIEW_DEFAULT_SHADOW_OFFSET
import app.pago.ui.constants.VIEW_NO_BORDER

/**
 * Every parameter has a default, so callers pass only what differs, by name or through copy().
 */
data class PagoUiSelectorConfig(
    val filledLabelStyle: String = "blackRegular16",
    val titleLabelStyle: String = "greyRegular14",
    val hintLabelStyle: String = "greyRegular16",
    val errorLabelStyle: String = "redRegular14",
    val iconColor: PagoColor = PagoColor("#666666"),
    val backgroundColor: PagoBackground = PagoBackground("#FFFFFF"),
    val cornerRadius: Int = SELECTOR_DEFAULT_CORNER_RADIUS,
    val border: PagoBorder = PagoBorder(PagoColor(null), VIEW_NO_BORDER),
    val shadow: PagoShadow = PagoShadow(VIEW_DEFAULT_SHADOW_OFFSET, VIEW_DEFAULT_SHADOW_BLUR)
)
