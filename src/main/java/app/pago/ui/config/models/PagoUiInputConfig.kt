/*
 * Holds how a text input looks as read-only values. It gives style names for the hint above,
 * inside and below the field, and for typed text and error text. It also sets icon, background,
 * underline, border and shadow settings, each with a default from a constant or a hex color.
 */
package app.pago.ui.config.models

import app.pago.ui.constants.EDIT_TEXT_DEFAULT_CORNER_RADIUS
import app.pago.ui.constants.EDIT_TEXT_DEFAULT_ICON_CORNER_RADIUS
import app.pago.ui.constants.VIEW_DEFAULT_SHADOW_BLUR
import app.pago.ui.constants.VIEW_DEFAULT_SHADOW_OFFSET
import app.pago.ui.constants.VIEW_NO_BORDER

/**
 * As a data class it gets copy(), equals() and hashCode(), so a caller can change one default, for
 * example copy(isTopHintUppercase = true), and keep every other value. The underline has separate
 * normal, focus and error colors.
 */
data class PagoUiInputConfig(
    val isTopHintUppercase: Boolean = false,
    val topHintStyle: String = "greyRegular12",
    val inlineHintStyle: String = "greyRegular16",
    val bottomHintStyle: String = "greyRegular12",
    val inputStyle: String = "blackRegular16",
    val errorStyle: String = "redRegular12",
    val iconColor: PagoColor = PagoColor("#614C00"),
    val iconBackgroundColor: PagoBackground = PagoBackground("#FFECA9"),
    val iconBackgroundCornerRadius: Int = EDIT_TEXT_DEFAULT_ICON_CORNER_RADIUS,
    val backgroundColor: PagoBackground = PagoBackground("#FFFFFF"),
    val cornerRadius: Int = EDIT_TEXT_DEFAULT_CORNER_RADIUS,
    val underlineColor : PagoColor = PagoColor("#666666"),
    val underlineFocusColor : PagoColor = PagoColor("#FBC400"),
    val underlineErrorColor : PagoColor = PagoColor("#E0132B"),
    val border: PagoBorder = PagoBorder(PagoColor(null), VIEW_NO_BORDER),
    val shadow: PagoShadow = PagoShadow(
        offset = VIEW_DEFAULT_SHADOW_OFFSET,
        blur = VIEW_DEFAULT_SHADOW_BLUR
    )
)
