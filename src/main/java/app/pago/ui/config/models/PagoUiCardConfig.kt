/*
 * Card defaults: white background, corner radius 10, the default view shadow, and a border whose
 * color is null.
 */
package app.pago.ui.config.models

import app.pago.ui.constants.VIEW_DEFAULT_SHADOW_BLUR
import app.pago.ui.constants.VIEW_DEFAULT_SHADOW_OFFSET
import app.pago.ui.constants.VIEW_NO_BORDER

/**
 * Plain class: it has no copy(), and equality is by identity.
 */
class PagoUiCardConfig(
    val backgroundColor: PagoBackground = PagoBackground("#FFFFFF"),
    val cornerRadius: Int = 10,
    val shadow: PagoShadow = PagoShadow(VIEW_DEFAULT_SHADOW_OFFSET, VIEW_DEFAULT_SHADOW_BLUR),
    val border: PagoBorder = PagoBorder(PagoColor(null), VIEW_NO_BORDER)
)
