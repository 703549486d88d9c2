/*
 * Holds five label state keys, each paired by name with a LABEL_*_STATE_BG_COLOR value.
 */
package app.pago.ui.constants

const val LABEL_STATE_NORMAL = "normalState"
const val LABEL_STATE_TERTIARY = "tertiaryState"
const val LABEL_STATE_INCOMPLETE = "incompleteState"
const val LABEL_STATE_WARNING = "warningState"
const val LABEL_STATE_EDITABLE = "editableState"
