/*
 * Holds a border color and a corner radius for a location icon.
 */
package app.pago.ui.config.models

data class PagoLocationIconBorderConfig(val color: PagoColor, val cornerRadius: Float)
