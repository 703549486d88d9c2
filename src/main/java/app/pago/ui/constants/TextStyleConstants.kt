/*
 * Defines the font style words, the text color hex values and the string keys that name text
 * styles. Each style key is its constant name in camelCase, built from a color word, a weight word
 * and a number. All keys follow this one pattern except TOP_HINT_STYLE.
 */
package app.pago.ui.constants

// Font Styles
const val BOLD_FONT_STYLE = "bold"
const val REGULAR_FONT_STYLE = "regular"

// Text Colors
const val TEXT_COLOR_BLACK = "#222222"
const val TEXT_COLOR_GREEN = "#2CC84D"
const val TEXT_COLOR_GREY = "#666666"
const val TEXT_COLOR_RED = "#E0132B"
const val TEXT_COLOR_BROWN = "#614C00"
const val TEXT_COLOR_WHITE = "#FFFFFF"

// Hint Styles
const val TOP_HINT_STYLE = "topHintStyle"

// Black Text Styles
const val BLACK_BOLD_14 = "blackBold14"
const val BLACK_BOLD_16 = "blackBold16"
const val BLACK_REGULAR_14 = "blackRegular14"
const val BLACK_REGULAR_16 = "blackRegular16"
const val BLACK_BOLD_18 = "blackBold18"
const val BLACK_BOLD_20 = "blackBold20"
const val BLACK_BOLD_24 = "blackBold24"
const val BLACK_REGULAR_9 = "blackRegular9"

// White Text Styles
const val WHITE_REGULAR_14 = "whiteRegular14"
const val WHITE_REGULAR_16 = "whiteRegular16"
const val WHITE_REGULAR_20 = "whiteRegular20"

// Green Text Styles
const val GREEN_REGULAR_14 = "greenRegular14"

// Blue Text Styles
const val BLUE_BOLD_14 = "blueBold14"

// Grey Text Styles
const val GREY_REGULAR_10 = "greyRegular10"
const val GREY_REGULAR_12 = "greyRegular12"
const val GREY_REGULAR_14 = "greyRegular14"
const val GREY_REGULAR_16 = "greyRegular16"
const val GREY_BOLD_12 = "greyBold12"
const val GREY_BOLD_14 = "greyBold14"
const val GREY_BOLD_16 = "greyBold16"
const val GREY_REGULAR_9 = "greyRegular9"

// Red Text Styles
const val RED_BOLD_14 = "redBold14"
const val RED_REGULAR_12 = "redRegular12"
const val RED_REGULAR_14 = "redRegular14"

// Brown Text Styles
const val BROWN_REGULAR_14 = "brownRegular14"
