/*
 * Defines the color palette as top-level string constants in #RRGGBB hex form, grouped under
 * headings by the widget they style. Being top-level const vals, they are inlined at each use
 * site, so code that reads them must be recompiled to see a change. No value here is derived from
 * another. Equal colors are separate literals, so editing one never updates its twins.
 */
package app.pago.ui.constants

// General
const val PRIMARY_BACKGROUND_COLOR = "#FCFCFC"
const val SECONDARY_BACKGROUND_COLOR = "#FFFFFF"
const val TERTIARY_BACKGROUND_COLOR = "#F3F3F3"
const val QUATERNARY_BACKGROUND_COLOR = "#FFECA9"
const val PRIMARY_STATUS_COLOR = "#FFFFFF"

// General
const val GENERAL_DIVIDER_COLOR = "#FFFFFF"
const val GENERAL_ARROWS_COLOR = "#222222"

// Status
const val WARNING_BACKGROUND_COLOR = "#FCE7EA"

// Edit texts
const val EDIT_TEXT_BG_COLOR = "#FFFFFF"
const val EDIT_TEXT_ICON_BACKGROUND_COLOR = "#FFECA9"
const val EDIT_TEXT_ICON_COLOR = "#614C00"
const val EDIT_TEXT_UNDERLINE_COLOR = "#666666"
/**
 * #FBC400 recurs as the active accent for focus underlines, talon highlights, checkboxes, radio
 * buttons, switches, tabs and primary buttons. A palette change must edit each copy.
 */
const val EDIT_TEXT_UNDERLINE_FOCUS_COLOR = "#FBC400"
const val EDIT_TEXT_UNDERLINE_ERROR_COLOR = "#E0132B"
const val EDIT_TEXT_DEFAULT_DISABLED_COLOR = "#666666"
const val DETAILS_VIEW_BG_COLOR = "#FFFFFF"
const val DETAILS_VIEW_NUMBER_BG_COLOR = "#F3F3F3"
const val TALON_BACKGROUND_COLOR = "#FFECA9"
const val TALON_HIGHLIGHT_COLOR = "#FBC400"
/**
 * The TALON_*_BTN constants hold the same literals as the BUTTON_TALON_* constants further down.
 * The two sets must be kept in step by hand.
 */
const val TALON_NEXT_BTN_BACKGROUND_COLOR = "#FBC400"
const val TALON_PREV_BTN_BACKGROUND_COLOR = "#E3B203"
const val TALON_DISABLED_BACKGROUND_BTN_COLOR = "#E5E5E5"
const val TALON_ICON_BTN_COLOR = "#222222"
const val TALON_LEFT_COLOR = "#F9FCF8"
const val TALON_RIGHT_COLOR = "#FEFEF4"

//Checkboxes
const val CHECKBOX_UNCHECKED_COLOR = "#C6C6C6"
const val CHECKBOX_CHECKED_COLOR = "#FBC400"
const val CHECKBOX_BG_COLOR = "#FFECA9"
const val CHECKBOX_DISABLED_BG_COLOR = "#E5E5E5"
/**
 * Shares #FCE7EA with WARNING_BACKGROUND_COLOR, LABEL_WARNING_STATE_BG_COLOR,
 * WARNING_CARD_BG_COLOR and BUTTON_WARNING_SMALL_BACKGROUND_COLOR.
 */
const val CHECKBOX_ERROR_BG_COLOR = "#FCE7EA"
const val CHECKBOX_ERROR_COLOR = "#E0132B"

// Search Bar
const val SEARCH_BAR_ICON_COLOR = "#666666"
const val SEARCH_BAR_HINT_COLOR = "#666666"

// Selector
const val SELECTOR_BG_COLOR = "#FFFFFF"
const val SELECTOR_ICON_COLOR = "#666666"
const val RADIO_GROUP_BG_COLOR = "#FFFFFF"

// Indicator
const val INDICATOR_ACTIVE_COLOR = "#1D69EC"
const val INDICATOR_INACTIVE_COLOR = "#C4C4C4"

// Radio Button
const val RADIO_BUTTON_CHECKED_COLOR = "#FBC400"
const val RADIO_BUTTON_UNCHECKED_COLOR = "#C6C6C6"

//Highlighted offer
const val HIGHLIGHTED_OFFER_COLOR = "#F3F3F3"

// Colors
const val LINK_TEXT_COLOR = "#036FD3"
const val SELECTED_BORDER_COLOR = "#1D69EC"
const val UNSELECTED_BORDER_COLOR = "#C4C4C4"
const val HIGHLIGHT_TEXT_COLOR = "#2CC84D"
const val BUTTON_PRIMARY_TEXT_COLOR = "#222222"
const val SELECTED_ICONS_COLOR = "#036FD3"
const val ICONS_COLOR = "#666666"

//labels
const val LABEL_NORMAL_STATE_BG_COLOR = "#F3F3F3"
const val LABEL_TERTIARY_STATE_BG_COLOR = "#F7F8FB"
const val LABEL_INCOMPLETE_STATE_BG_COLOR = "#FFECA9"
const val LABEL_WARNING_STATE_BG_COLOR = "#FCE7EA"
const val LABEL_EDITABLE_STATE_BG_COLOR = "#FFFFFF"
const val LABEL_EDITABLE_STATE_BORDER_COLOR = "#666666"

//Buttons
const val BUTTON_PRIMARY_BACKGROUND_COLOR = "#FBC400"
const val BUTTON_DEACTIVATED_BACKGROUND_COLOR = "#E5E5E5"
const val BUTTON_DEACTIVATED_TEXT_COLOR = "#666666"
/**
 * This value has eight hex digits instead of six. In the #AARRGGBB form used by Android color
 * parsing, the leading 00 is the alpha byte, so this white is fully transparent.
 */
const val BUTTON_SECONDARY_BACKGROUND_COLOR = "#00FFFFFF"
const val BUTTON_SECONDARY_TEXT_COLOR = "#FFECA9"
const val BUTTON_TALON_DISABLED_BACKGROUND_COLOR = "#E5E5E5"
const val BUTTON_TALON_NEXT_BACKGROUND_COLOR = "#FBC400"
const val BUTTON_TALON_PREV_BACKGROUND_COLOR = "#E3B203"
const val BUTTON_TALON_ICON_COLOR = "#222222"
/**
 * Both tertiary backgrounds reuse the transparent secondary value, so in this file only their text
 * colors differ: #036FD3 when active and #666666 when deactivated.
 */
const val BUTTON_TERTIARY_BACKGROUND_COLOR = "#00FFFFFF"
const val BUTTON_TERTIARY_DEACTIVATED_BACKGROUND_COLOR = "#00FFFFFF"
const val BUTTON_TERTIARY_DEACTIVATED_TEXT_COLOR = "#666666"
const val BUTTON_WARNING_BACKGROUND_COLOR = "#E0132B"
const val BUTTON_WARNING_TEXT_COLOR = "#FFFFFF"
const val BUTTON_TERTIARY_TEXT_COLOR = "#036FD3"
/**
 * Holds the dark #222222 value, equal to BLACK_COLOR. The white part of this pair is
 * BUTTON_WHITE_BACKGROUND_COLOR.
 */
const val BUTTON_WHITE_TEXT_COLOR = "#222222"
const val BUTTON_WHITE_BACKGROUND_COLOR = "#FFFFFF"
const val BUTTON_PRIMARY_SMALL_BACKGROUND_COLOR = "#FFECA9"
const val BUTTON_PRIMARY_SMALL_TEXT_COLOR = "#614C00"
const val BUTTON_WARNING_SMALL_BACKGROUND_COLOR = "#FCE7EA"
const val BUTTON_WARNING_SMALL_TEXT_COLOR = "#E0132B"
const val BUTTON_RECONNECT_SMALL_BACKGROUND_COLOR = "#F2F9FF"
const val BUTTON_RECONNECT_SMALL_TEXT_COLOR = "#1D69EC"

//Arrows
const val BACK_BUTTON_COLOR = "#222222"
const val X_BUTTON_COLOR = "#222222"

//Texts
const val BLACK_COLOR = "#222222"
const val WHITE_COLOR = "#FFFFFF"

//Initials
const val INITIALS_BACKGROUND_COLOR = "#222222"

//Switch
const val SWITCH_CHECKED_PRIMARY_COLOR = "#FBC400"
const val SWITCH_CHECKED_SECONDARY_COLOR = "#FFECA9"
const val SWITCH_UNCHECKED_PRIMARY_COLOR = "#ECECEC"
const val SWITCH_UNCHECKED_SECONDARY_COLOR = "#B0B0B0"

// Warning Card
const val WARNING_CARD_BG_COLOR = "#FCE7EA"

// Tabs
const val TAB_SELECTED_LINE_COLOR = "#FBC400"
const val TAB_UNSELECTED_LINE_COLOR = "#F3F3F3"

//Pago Colors
const val PAGO_BLUE = "#2B59C3"
const val PAGO_BLACK = "#161F28"
const val PAGO_TERTIARY_GRAY = "#98A5BE"
const val PAGO_PRIMARY_BG = "#EFF2F7"
