/*
 * Thumb's active and inactive colors, each with a preset default.
 */
package app.pago.ui.config.models

data class PagoSliderThumbConfig(
    val activeColor: PagoColor = PagoColor("#1D69EC"),
    val inactiveColor: PagoColor = PagoColor("#DFE6F6")
)
