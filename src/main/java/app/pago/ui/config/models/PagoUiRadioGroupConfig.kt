/*
 * Holds how a radio group looks: a text style name, checked and unchecked colors, and the group's
 * corner radius, border, shadow and background.
 */
package app.pago.ui.config.models

import app.pago.ui.constants.RADIO_GROUP_BG_CORNER_RADIUS
import app.pago.ui.constants.VIEW_DEFAULT_SHADOW_BLUR
import app.pago.ui.constants.VIEW_DEFAULT_SHADOW_OFFSET
import app.pago.ui.constants.VIEW_NO_BORDER

/**
 * This is a plain class, not a data class. It has no copy(), and two instances built with equal
 * values are not equal under ==.
 */
class PagoUiRadioGroupConfig(
    val textStyle : String = "blackRegular14",
    val uncheckedColor : PagoColor = PagoColor("#C6C6C6"),
    val checkedColor : PagoColor = PagoColor("#FBC400"),
    val cornerRadius: Int = RADIO_GROUP_BG_CORNER_RADIUS,
    val border: PagoBorder = PagoBorder(PagoColor(null), VIEW_NO_BORDER),
    val shadow: PagoShadow = PagoShadow(
        offset = VIEW_DEFAULT_SHADOW_OFFSET,
        blur = VIEW_DEFAULT_SHADOW_BLUR
    ),
    val backgroundColor: PagoBackground = PagoBackground("#FFFFFF"),
)
