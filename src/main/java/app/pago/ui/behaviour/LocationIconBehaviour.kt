package app.pago.ui.behaviour

import app.pago.ui.config.models.PagoColor
import app.pago.ui.config.models.PagoLocationIconState

/**
 * Interface that defines the contract class responsible for handling the drawing of different
 * location icons, based on the provided [PagoLocationIconState]
 */
internal interface LocationIconBehaviour {
    /**
     * Returns the location icon color based on the provided [iconState]
     */
    fun getLocationIconColor(iconState: PagoLocationIconState): PagoColor

    /**
     * Returns the location icon border color based on the provided [iconState]
     * or <code>null</code> if the border is not desired
     */
    fun getLocationBorderColor(iconState: PagoLocationIconState): PagoColor?

    /**
     * Returns the location icon border corner radius based on the provided [iconState]
     * or <code>null</code> if the border is not desired
     */
    fun getLocationBorderCornerRadius(iconState: PagoLocationIconState): Int?

    /**
     * Returns the location icon background color based on the provided [iconState]
     */
    fun getLocationBackgroundColor(iconState: PagoLocationIconState): PagoColor?
}
