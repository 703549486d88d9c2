/*
 * Default look of a talon view, as label style names, surface colors and configs for its next,
 * previous, disabled and zoom buttons.
 */
package app.pago.ui.config.models

import app.pago.ui.constants.BUTTON_ZERO_CORNER_RADIUS
import app.pago.ui.constants.BUTTON_ZERO_ELEVATION
import app.pago.ui.constants.BUTTON_ZERO_TRANSLATION_Z

/**
 * All four default buttons share #222222 text, a null height, the "regular" font, and the zero
 * elevation, translation and corner-radius constants. Next and previous differ only in their
 * yellow backgrounds. Disabled and zoom are identical, both grey #E5E5E5, so changing one default
 * does not change the other.
 */
data class PagoTalon(
    val hintLabelStyle: String = "greyRegular9",
    val filledLabelStyle: String = "blackRegular9",
    val talonBackgroundColor: PagoColor = PagoColor("#FFECA9"),
    val talonLeftColor: PagoColor = PagoColor("#F9FCF8"),
    val talonRightColor: PagoColor = PagoColor("#FEFEF4"),
    val highlightColor: PagoColor = PagoColor("#FBC400"),
    val nextButton: PagoUiButtonConfig = PagoUiButtonConfig(
        PagoBackground("#FBC400"),
        PagoColor("#222222"),
        null,
        "regular",
        PagoShadow(BUTTON_ZERO_ELEVATION, BUTTON_ZERO_TRANSLATION_Z),
        BUTTON_ZERO_CORNER_RADIUS
    ),
    val prevButton: PagoUiButtonConfig = PagoUiButtonConfig(
        PagoBackground("#E3B203"),
        PagoColor("#222222"),
        null,
        "regular",
        PagoShadow(BUTTON_ZERO_ELEVATION, BUTTON_ZERO_TRANSLATION_Z),
        BUTTON_ZERO_CORNER_RADIUS
    ),
    val disabledButton: PagoUiButtonConfig = PagoUiButtonConfig(
        PagoBackground("#E5E5E5"),
        PagoColor("#222222"),
        null,
        "regular",
        PagoShadow(BUTTON_ZERO_ELEVATION, BUTTON_ZERO_TRANSLATION_Z),
        BUTTON_ZERO_CORNER_RADIUS
    ),
    val zoomButton: PagoUiButtonConfig = PagoUiButtonConfig(
        PagoBackground("#E5E5E5"),
        PagoColor("#222222"),
        null,
        "regular",
        PagoShadow(BUTTON_ZERO_ELEVATION, BUTTON_ZERO_TRANSLATION_Z),
        BUTTON_ZERO_CORNER_RADIUS
    )
)
