/*
 * Holds the icon styling for each of four location-icon states, plus a flag for upper-casing input
 * text. DEFAULT supplies a ready-made set in which only the selected and deselected states carry a
 * border.
 */
package app.pago.ui.config.models

data class PagoLocationIconConfig(
    val isInputTextUpperCase: Boolean = false,
    val regular: PagoLocationIconStateConfig,
    val disabled: PagoLocationIconStateConfig,
    val selected: PagoLocationIconStateConfig,
    val deselected: PagoLocationIconStateConfig,
) {

    companion object {
        /**
         * No state here sets a background. Selected reuses its icon color for the border, while
         * deselected pairs a distinct border color; both use corner radius 12.
         */
        val DEFAULT = PagoLocationIconConfig(
            regular = PagoLocationIconStateConfig(color = PagoColor("#161F28"), background = null, border = null),
            disabled = PagoLocationIconStateConfig(color = PagoColor("#98A5BE"), background = null, border = null),
            selected = PagoLocationIconStateConfig(
                color = PagoColor("#2B59C3"),
                background = null,
                border = PagoLocationIconBorderConfig(
                    color = PagoColor("#2B59C3"),
                    cornerRadius = 12f
                )
            ),
            deselected = PagoLocationIconStateConfig(
                color = PagoColor("#98A5BE"),
                background = null,
                border = PagoLocationIconBorderConfig(
                    color = PagoColor("#EFF2F7"),
                    cornerRadius = 12f
                )
            )
        )
    }
}
