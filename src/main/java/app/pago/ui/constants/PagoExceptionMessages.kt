/*
 * Holds fixed error message texts as top-level constants, so every place that reports the same
 * error shares one wording.
 */
package app.pago.ui.constants

const val PAGO_FONT_NOT_LOADED =
    "A PagoFont instance must be provided before starting the SDK."

const val PAGO_BACKGROUND_IS_GRADIENT =
    "The background color is a gradient. The color must be solid."

const val INVALID_STATUS_LABEL_STYLES_MAP_KEY =
    "The status label style key is missing in the statusLabels map."

const val INVALID_LABEL_STYLES_MAP_KEY =
    "The text style key is missing in the labelStyles map."

const val INVALID_DATE_PAGO_SELECTOR_VIEW =
    "Date bound of PagoSelectorView doesn't respect the selected date format"

/**
 * The two accepted values match BOLD_FONT_STYLE and REGULAR_FONT_STYLE in TextStyleConstants.
 * Update this message if those styles change.
 */
const val INVALID_FONT_STYLE =
    "The font style is not valid. Valid values are regular and bold."

const val INVALID_CONFIG_JSON_SYNTAX =
    "UI config JSON invalid syntax."

const val INVALID_CONFIG_JSON_PROPERTY_VALUE =
    "UI config JSON invalid property value."
