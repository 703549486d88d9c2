/*
 * Collects integer sizes for corner radii, shadows, borders and padding as top-level constants. No
 * unit is attached here, so the code reading them decides how to scale them.
 */
package app.pago.ui.constants

const val BUTTON_ZERO_CORNER_RADIUS = 0
/**
 * The small and normal button radii are equal but kept as separate constants. Either can change
 * without affecting the other.
 */
const val BUTTON_SMALL_CORNER_RADIUS = 8
const val BUTTON_NORMAL_CORNER_RADIUS = 8
const val BUTTON_ZERO_TRANSLATION_Z = 0
const val BUTTON_ZERO_ELEVATION = 0

const val EDIT_TEXT_DEFAULT_CORNER_RADIUS = 12

const val DETAILS_VIEW_DEFAULT_CORNER_RADIUS = 10

const val EDIT_TEXT_DEFAULT_ICON_CORNER_RADIUS = 8
const val GENERAL_BACKGROUND_CORNER_RADIUS = 12

const val CHECKBOX_BG_CORNER_RADIUS = 8

const val RADIO_GROUP_BG_CORNER_RADIUS = 12

const val SELECTOR_DEFAULT_CORNER_RADIUS = 10

const val LABEL_DEFAULT_CORNER_RADIUS = 40
const val STATUS_LABEL_DEFAULT_DRAWABLE_PADDING = 6
const val LABEL_EDITABLE_BORDER_WIDTH = 1

const val FULL_ROUND_BG_RADIUS = 1000

const val VIEW_NO_SHADOW = 0
const val VIEW_NO_BLUR = 0
const val VIEW_DEFAULT_SHADOW_OFFSET = 2
const val VIEW_DEFAULT_SHADOW_BLUR = 10

const val VIEW_NO_BORDER = 0
