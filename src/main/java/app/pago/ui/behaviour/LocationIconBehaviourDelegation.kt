/*
 * Maps each PagoLocationIconState to one style entry (regular, selected, deselected or disabled)
 * of the location icon theme in the global PagoUiConfigurator config, then reads one property from
 * that entry. Every method reads configValue again on each call instead of caching it, so the next
 * lookup sees any config change. Each when is used as an expression over the four states with no
 * else branch, so a new state has to be handled in all four methods before the code compiles.
 */
package app.pago.ui.behaviour

import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.config.models.PagoColor
import app.pago.ui.config.models.PagoLocationIconState

/**
 * Interface implementation of the [LocationIconBehaviour], responsible for handling the drawing
 * of different location icons, based on the provided [PagoLocationIconState]
 */
internal class LocationIconBehaviourDelegation : LocationIconBehaviour {
    override fun getLocationIconColor(iconState: PagoLocationIconState): PagoColor {
        // The color is read without a safe call, so this result is never null, unlike the border
        // and background lookups.
        val locationConfig = PagoUiConfigurator.configValue.theme.locationIcon
        return when (iconState) {
            PagoLocationIconState.REGULAR -> locationConfig.regular.color
            PagoLocationIconState.SELECTED -> locationConfig.selected.color
            PagoLocationIconState.DESELECTED -> locationConfig.deselected.color
            PagoLocationIconState.DISABLED -> locationConfig.disabled.color
        }
    }

    /**
     * The result is null when the state's border is unset, and also when the border exists but has
     * no color.
     */
    override fun getLocationBorderColor(iconState: PagoLocationIconState): PagoColor? {
        val locationConfig = PagoUiConfigurator.configValue.theme.locationIcon
        return when (iconState) {
            PagoLocationIconState.REGULAR -> locationConfig.regular.border?.color
            PagoLocationIconState.SELECTED -> locationConfig.selected.border?.color
            PagoLocationIconState.DESELECTED -> locationConfig.deselected.border?.color
            PagoLocationIconState.DISABLED -> locationConfig.disabled.border?.color
        }
    }

    override fun getLocationBorderCornerRadius(iconState: PagoLocationIconState): Int? {
        val locationConfig = PagoUiConfigurator.configValue.theme.locationIcon
        return when (iconState) {
            // The result is null if either the border or its cornerRadius is missing; otherwise
            // the stored value is converted with toInt().
            PagoLocationIconState.REGULAR -> locationConfig.regular.border?.cornerRadius?.toInt()
            PagoLocationIconState.SELECTED -> locationConfig.selected.border?.cornerRadius?.toInt()
            PagoLocationIconState.DESELECTED -> locationConfig.deselected.border?.cornerRadius?.toInt()
            PagoLocationIconState.DISABLED -> locationConfig.disabled.border?.cornerRadius?.toInt()
        }
    }

    override fun getLocationBackgroundColor(iconState: PagoLocationIconState): PagoColor? {
        val locationConfig = PagoUiConfigurator.configValue.theme.locationIcon
        return when (iconState) {
            // Null when the state configures no background (as in DEFAULT); the caller then uses a transparent one.
            PagoLocationIconState.REGULAR -> locationConfig.regular.background
            PagoLocationIconState.SELECTED -> locationConfig.selected.background
            PagoLocationIconState.DESELECTED -> locationConfig.deselected.background
            PagoLocationIconState.DISABLED -> locationConfig.disabled.background
        }
    }
}
