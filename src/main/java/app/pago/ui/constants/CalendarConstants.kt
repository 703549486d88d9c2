/*
 * Groups three slash-terminated string prefixes under one object namespace.
 */
package app.pago.ui.constants

object CalendarConstants {
    const val PAGO_CONSTANT = "pago/"
    const val AM_PARCAT_CONSTANT = "ap/"
    const val BT_CONSTANT = "bt/"
}
