/*
 * Two string values, center and left, for body text alignment.
 */
package app.pago.ui.constants

const val BODY_TEXT_ALIGN_CENTER = "center"
const val BODY_TEXT_ALIGN_LEFT = "left"
