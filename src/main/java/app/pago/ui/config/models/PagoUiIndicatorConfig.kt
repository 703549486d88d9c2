/*
 * Holds an indicator's active and inactive colors, each defaulting to a hex string.
 */
package app.pago.ui.config.models

public data class PagoUiIndicatorConfig(
    val activeColor: PagoColor = PagoColor("#1D69EC"),
    val inactiveColor: PagoColor = PagoColor("#C4C4C4"),
)
