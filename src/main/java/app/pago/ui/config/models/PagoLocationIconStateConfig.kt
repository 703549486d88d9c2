/*
 * Styles one icon state; background and border may be null.
 */
package app.pago.ui.config.models

data class PagoLocationIconStateConfig(
    val color: PagoColor,
    val background: PagoColor?,
    val border: PagoLocationIconBorderConfig?,
)
