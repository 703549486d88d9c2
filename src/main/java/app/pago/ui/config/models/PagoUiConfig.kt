/*
 * Holds the app's UI styling settings as one immutable data class in which every property has a
 * default, so calling the constructor with no arguments gives a fully styled setup. Each nested
 * component config supplies its own defaults. Two string-keyed maps hold named status-label styles
 * and text styles. Status-label entries point at text styles by key; for example,
 * "incompleteState" uses "brownRegular14", so the key names in the two maps must stay in step.
 */
package app.pago.ui.config.models

import app.pago.ui.constants.LABEL_EDITABLE_BORDER_WIDTH

/**
 * Passing a statusLabels or labelStyles argument replaces the whole default map rather than
 * merging with it, so any default key left out of the new map is gone. Lookups on these plain maps
 * return null for unknown keys. Text-style keys follow a colour, weight and size pattern:
 * "greyBold16" is size 16, colour "#666666" and weight "bold". "topHintStyle" is the only entry
 * that passes a fourth argument, true. "editableState" is the only label with a border, and its
 * width comes from LABEL_EDITABLE_BORDER_WIDTH.
 */
data class PagoUiConfig(
    val theme: PagoTheme = PagoTheme(),
    val talon: PagoTalon = PagoTalon(),
    val input: PagoUiInputConfig = PagoUiInputConfig(),
    val buttons: PagoUiButtons = PagoUiButtons(),
    val selector: PagoUiSelectorConfig = PagoUiSelectorConfig(),
    val stepCard: PagoUiDetailsConfig = PagoUiDetailsConfig(),
    val warningCard: PagoUiWarningCardConfig = PagoUiWarningCardConfig(),
    val card: PagoUiCardConfig = PagoUiCardConfig(),
    val switch: PagoUiSwitchConfig = PagoUiSwitchConfig(),
    val checkbox: PagoUiCheckBoxConfig = PagoUiCheckBoxConfig(),
    val radioGroup: PagoUiRadioGroupConfig = PagoUiRadioGroupConfig(),
    val indicator: PagoUiIndicatorConfig = PagoUiIndicatorConfig(),
    val slider: PagoSliderConfig = PagoSliderConfig(),
    val buttonsBackground: PagoButtonsBackground = PagoButtonsBackground(),
    val statusLabels: Map<String, PagoStatusLabelStyle> = mapOf(
        "incompleteState" to PagoStatusLabelStyle(
            "brownRegular14", PagoBackground("#FFECA9")
        ), "editableState" to PagoStatusLabelStyle(
            "blackRegular14", PagoBackground("#FFFFFF"), border = PagoBorder(
                PagoColor("#666666"), LABEL_EDITABLE_BORDER_WIDTH
            )
        ), "warningState" to PagoStatusLabelStyle(
            "redRegular14", PagoBackground("#FCE7EA")
        ), "normalState" to PagoStatusLabelStyle(
            "blackRegular14", PagoBackground("#F3F3F3")
        ), "tertiaryState" to PagoStatusLabelStyle(
            "blueBold14", PagoBackground("#F7F8FB")
        )
    ),
    val labelStyles: Map<String, PagoTextStyle> = mapOf(
        "topHintStyle" to PagoTextStyle(
            12, PagoColor("#666666"), "regular", true,
        ),
        "greyRegular9" to PagoTextStyle(9, PagoColor("#666666"), "regular"),
        "greyRegular10" to PagoTextStyle(10, PagoColor("#666666"), "regular"),
        "greyRegular12" to PagoTextStyle(12, PagoColor("#666666"), "regular"),
        "greyRegular14" to PagoTextStyle(14, PagoColor("#666666"), "regular"),
        "greyRegular16" to PagoTextStyle(16, PagoColor("#666666"), "regular"),
        "greyBold12" to PagoTextStyle(12, PagoColor("#666666"), "bold"),
        "greyBold14" to PagoTextStyle(14, PagoColor("#666666"), "bold"),
        "greyBold16" to PagoTextStyle(16, PagoColor("#666666"), "bold"),
        "blackRegular9" to PagoTextStyle(9, PagoColor("#222222"), "regular"),
        "blackRegular14" to PagoTextStyle(14, PagoColor("#222222"), "regular"),
        "blackRegular16" to PagoTextStyle(16, PagoColor("#222222"), "regular"),
        "blackBold14" to PagoTextStyle(14, PagoColor("#222222"), "bold"),
        "blackBold16" to PagoTextStyle(16, PagoColor("#222222"), "bold"),
        "blackBold18" to PagoTextStyle(18, PagoColor("#222222"), "bold"),
        "blackBold20" to PagoTextStyle(20, PagoColor("#222222"), "bold"),
        "blackBold24" to PagoTextStyle(24, PagoColor("#222222"), "bold"),
        "whiteRegular14" to PagoTextStyle(14, PagoColor("#FFFFFF"), "regular"),
        "whiteRegular16" to PagoTextStyle(16, PagoColor("#FFFFFF"), "regular"),
        "whiteRegular20" to PagoTextStyle(20, PagoColor("#FFFFFF"), "regular"),
        "redRegular12" to PagoTextStyle(12, PagoColor("#E0132B"), "regular"),
        "redRegular14" to PagoTextStyle(14, PagoColor("#E0132B"), "regular"),
        "redBold14" to PagoTextStyle(14, PagoColor("#E0132B"), "bold"),
        "blueBold14" to PagoTextStyle(14, PagoColor("#1D69EC"), "bold"),

        "brownRegular14" to PagoTextStyle(14, PagoColor("#614C00"), "regular"),
        "greenRegular14" to PagoTextStyle(14, PagoColor("#2CC84D"), "regular"),
    ),
)
