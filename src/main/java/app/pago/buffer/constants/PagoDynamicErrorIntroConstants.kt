/*
 * Names three action kinds as strings; OTHER_ACTION holds the value Tertiary.
 */
package app.pago.buffer.constants

object PagoDynamicErrorIntroConstants {
    const val PRIMARY_ACTION = "Primary"
    const val OTHER_ACTION = "Tertiary"
    const val DISMISS_ACTION = "DISMISS"
}
