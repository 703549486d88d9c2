/*
 * Holds the default look of each button style as one data class: two Int margins plus ten
 * PagoUiButtonConfig values, each built from a PagoBackground, a PagoColor, a font name, a
 * PagoShadow and a corner radius. All ten share the font "regular" and a shadow made from
 * BUTTON_ZERO_ELEVATION and BUTTON_ZERO_TRANSLATION_Z. The styles therefore differ only in their
 * colors and in which corner-radius constant they use. Callers change one style by passing their
 * own config for that parameter, or by using the generated copy().
 */
package app.pago.ui.config.models

import app.pago.ui.constants.BUTTON_NORMAL_CORNER_RADIUS
import app.pago.ui.constants.BUTTON_SMALL_CORNER_RADIUS
import app.pago.ui.constants.BUTTON_ZERO_ELEVATION
import app.pago.ui.constants.BUTTON_ZERO_TRANSLATION_Z

/**
 * Only primarySmallButton and warningSmallButton use BUTTON_SMALL_CORNER_RADIUS; the other eight
 * use BUTTON_NORMAL_CORNER_RADIUS. whiteButton and attentionButton have identical defaults, a
 * #FFFFFF background with #222222 text, so changing one of them does not change the other.
 * secondaryButton, tertiaryButton and tertiaryDeactivatedButton share the eight-digit background
 * #00FFFFFF and differ only in text color. Kotlin evaluates default expressions again on each
 * constructor call, so every instance built without arguments gets its own config objects.
 */
data class PagoUiButtons(
    val marginHorizontal: Int = 24,
    val marginBottom: Int = 12,
    val primaryButton: PagoUiButtonConfig = PagoUiButtonConfig(
        backgroundColor = PagoBackground("#FBC400"),
        textColor = PagoColor("#222222"),
        font = "regular",
        shadow = PagoShadow(BUTTON_ZERO_ELEVATION, BUTTON_ZERO_TRANSLATION_Z),
        cornerRadius = BUTTON_NORMAL_CORNER_RADIUS
    ),
    val primarySmallButton: PagoUiButtonConfig = PagoUiButtonConfig(
        backgroundColor = PagoBackground("#FFECA9"),
        textColor = PagoColor("#614C00"),
        font = "regular",
        shadow = PagoShadow(BUTTON_ZERO_ELEVATION, BUTTON_ZERO_TRANSLATION_Z),
        cornerRadius = BUTTON_SMALL_CORNER_RADIUS
    ),
    val secondaryButton: PagoUiButtonConfig = PagoUiButtonConfig(
        backgroundColor = PagoBackground("#00FFFFFF"),
        textColor = PagoColor("#FFECA9"),
        font = "regular",
        shadow = PagoShadow(BUTTON_ZERO_ELEVATION, BUTTON_ZERO_TRANSLATION_Z),
        cornerRadius = BUTTON_NORMAL_CORNER_RADIUS
    ),
    val tertiaryButton: PagoUiButtonConfig = PagoUiButtonConfig(
        backgroundColor = PagoBackground("#00FFFFFF"),
        textColor = PagoColor("#036FD3"),
        font = "regular",
        shadow = PagoShadow(BUTTON_ZERO_ELEVATION, BUTTON_ZERO_TRANSLATION_Z),
        cornerRadius = BUTTON_NORMAL_CORNER_RADIUS
    ),
    val tertiaryDeactivatedButton: PagoUiButtonConfig = PagoUiButtonConfig(
        backgroundColor = PagoBackground("#00FFFFFF"),
        textColor = PagoColor("#666666"),
        font = "regular",
        shadow = PagoShadow(BUTTON_ZERO_ELEVATION, BUTTON_ZERO_TRANSLATION_Z),
        cornerRadius = BUTTON_NORMAL_CORNER_RADIUS
    ),
    val deactivatedButton: PagoUiButtonConfig = PagoUiButtonConfig(
        backgroundColor = PagoBackground("#E5E5E5"),
        textColor = PagoColor("#666666"),
        font = "regular",
        shadow = PagoShadow(BUTTON_ZERO_ELEVATION, BUTTON_ZERO_TRANSLATION_Z),
        cornerRadius = BUTTON_NORMAL_CORNER_RADIUS
    ),
    val warningButton: PagoUiButtonConfig = PagoUiButtonConfig(
        backgroundColor = PagoBackground("#E0132B"),
        textColor = PagoColor("#FFFFFF"),
        font = "regular",
        shadow = PagoShadow(BUTTON_ZERO_ELEVATION, BUTTON_ZERO_TRANSLATION_Z),
        cornerRadius = BUTTON_NORMAL_CORNER_RADIUS
    ),
    val warningSmallButton: PagoUiButtonConfig = PagoUiButtonConfig(
        backgroundColor = PagoBackground("#FCE7EA"),
        textColor = PagoColor("#E0132B"),
        font = "regular",
        shadow = PagoShadow(BUTTON_ZERO_ELEVATION, BUTTON_ZERO_TRANSLATION_Z),
        cornerRadius = BUTTON_SMALL_CORNER_RADIUS
    ),
    val whiteButton: PagoUiButtonConfig = PagoUiButtonConfig(
        backgroundColor = PagoBackground("#FFFFFF"),
        textColor = PagoColor("#222222"),
        font = "regular",
        shadow = PagoShadow(BUTTON_ZERO_ELEVATION, BUTTON_ZERO_TRANSLATION_Z),
        cornerRadius = BUTTON_NORMAL_CORNER_RADIUS
    ),
    val attentionButton: PagoUiButtonConfig = PagoUiButtonConfig(
        backgroundColor = PagoBackground("#FFFFFF"),
        textColor = PagoColor("#222222"),
        font = "regular",
        shadow = PagoShadow(BUTTON_ZERO_ELEVATION, BUTTON_ZERO_TRANSLATION_Z),
        cornerRadius = BUTTON_NORMAL_CORNER_RADIUS
    )
)
