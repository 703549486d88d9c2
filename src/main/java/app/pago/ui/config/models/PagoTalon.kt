package app.pago.ui.config.models

/**
 * Each button default is flat: no fixed height, zero shadow and corner radius 0, which overrides
 * the class default of 12. nextButton's background matches highlightColor.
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
        PagoShadow(0, 0),
        0
    ),
    val prevButton: PagoUiButtonConfig = PagoUiButtonConfig(
        PagoBackground("#E3B203"),
        PagoColor("#222222"),
        null,
        "regular",
        PagoShadow(0, 0),
        0
    ),
    val disabledButton: PagoUiButtonConfig = PagoUiButtonConfig(
        PagoBackground("#E5E5E5"),
        PagoColor("#222222"),
        null,
        "regular",
        PagoShadow(0, 0),
        0
    ),
    val zoomButton: PagoUiButtonConfig = PagoUiButtonConfig(
        PagoBackground("#E5E5E5"),
        PagoColor("#222222"),
        null,
        "regular",
        PagoShadow(0, 0),
        0
    )
)
