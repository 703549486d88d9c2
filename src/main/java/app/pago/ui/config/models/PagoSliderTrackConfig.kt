/*
 * Track's active and inactive colors; the defaults equal PagoSliderThumbConfig's.
 */
package app.pago.ui.config.models

data class PagoSliderTrackConfig(
    val activeColor: PagoColor = PagoColor("#1D69EC"),
    val inactiveColor: PagoColor = PagoColor("#DFE6F6")
)
