/*
 * Groups slider thumb and track colors, each defaulting when omitted.
 */
package app.pago.ui.config.models

data class PagoSliderConfig(
    val thumb: PagoSliderThumbConfig = PagoSliderThumbConfig(),
    val track: PagoSliderTrackConfig = PagoSliderTrackConfig(),
)
