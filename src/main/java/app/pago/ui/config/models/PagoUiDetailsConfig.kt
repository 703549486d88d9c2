/*
 * Holds the styling for a details view in an immutable data class. Callers can override only the
 * fields they need through named arguments or copy, and the rest keep their defaults.
 */
package app.pago.ui.config.models

import app.pago.ui.constants.DETAILS_VIEW_DEFAULT_CORNER_RADIUS
import app.pago.ui.constants.VIEW_DEFAULT_SHADOW_BLUR
import app.pago.ui.constants.VIEW_DEFAULT_SHADOW_OFFSET
import app.pago.ui.constants.VIEW_NO_BORDER

/**
 * Text styles are referred to by name strings. The default border pairs a null color with
 * VIEW_NO_BORDER.
 */
public data class PagoUiDetailsConfig(
    val titleTextStyle: String = "blackBold16",
    val bodyTextStyle: String = "greyRegular14",
    val stepTextStyle: String = "blackBold16",
    val backgroundColor: PagoBackground = PagoBackground("#FFFFFF"),
    val cornerRadius: Int = DETAILS_VIEW_DEFAULT_CORNER_RADIUS,
    val shadow: PagoShadow = PagoShadow(VIEW_DEFAULT_SHADOW_OFFSET, VIEW_DEFAULT_SHADOW_BLUR),
    val border: PagoBorder = PagoBorder(PagoColor(null), VIEW_NO_BORDER),
    val numberBackgroundColor: PagoBackground = PagoBackground("#F3F3F3"),
)
