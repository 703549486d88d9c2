/*
 * Holds the default styling for a checkbox, with text styles, state colors, corner radius and
 * backgrounds for the disabled, error and normal states.
 */
package app.pago.ui.config.models

import app.pago.ui.constants.CHECKBOX_BG_CORNER_RADIUS

/**
 * Being a data class, copy() can override single fields while keeping the other defaults, which
 * are built from hex color strings.
 */
data class PagoUiCheckBoxConfig(
    val textStyle: String = "blackRegular14",
    val errorTextStyle: String = "redRegular14",
    val uncheckedColor: PagoColor = PagoColor("#C6C6C6"),
    val errorColor: PagoColor = PagoColor("#E0132B"),
    val checkedColor: PagoColor = PagoColor("#FBC400"),
    val cornerRadius: Int = CHECKBOX_BG_CORNER_RADIUS,
    val disabledBackgroundColor: PagoBackground = PagoBackground("#E5E5E5"),
    val errorBackgroundColor: PagoBackground = PagoBackground("#FCE7EA"),
    val backgroundColor: PagoBackground = PagoBackground("#FFECA9")
)
