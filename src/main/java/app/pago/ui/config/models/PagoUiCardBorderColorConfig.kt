/*
 * Default border colors for a card in its selected and unselected states.
 */
package app.pago.ui.config.models

data class PagoUiCardBorderColorConfig(
    val selectedBorderColor: PagoColor = PagoColor("#1D69EC"),
    val unselectedBorderColor: PagoColor = PagoColor("#C4C4C4")
)
