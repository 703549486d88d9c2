/*
 * Binds one location alias row in a single-selection list. The row's checked flag picks a selected
 * or deselected icon state, which drives the icon's border, corner radius, background, tint and
 * image. Tapping a row marks it as the only checked item in the controller's data list and redraws
 * the whole list, so the new styling comes from the bind step.
 */
package app.pago.buffer.ui

import androidx.viewbinding.ViewBinding
import app.pago.buffer.databinding.ListItemLocationAliasBinding
import app.pago.buffer.models.address.ListItemLocationAlias
import app.pago.ravara.decorators.RavaraDecorator
import app.pago.ravara.models.RavaraBaseItem
import app.pago.ravara.models.RavaraCell
import app.pago.ui.behaviour.LocationIconBehaviour
import app.pago.ui.behaviour.LocationIconBehaviourDelegation
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation
import app.pago.ui.config.models.PagoBackground
import app.pago.ui.config.models.PagoBorder
import app.pago.ui.config.models.PagoLocationIconState
import app.pago.ui.loadImage
import app.pago.ui.setBackground

class LocationAliasCell :
    RavaraCell<ViewBinding, RavaraBaseItem>(
        ListItemLocationAliasBinding::inflate,
        ListItemLocationAlias::class.java
    ),
    UIBehaviour by UIBehaviourDelegation(),
    LocationIconBehaviour by LocationIconBehaviourDelegation() {


    override fun onBindViewHolder(binding: ViewBinding, item: RavaraBaseItem, decorators: List<RavaraDecorator>) {
        // Both casts throw ClassCastException if the cell receives another item or binding type.
        val locationAliasItem = item as ListItemLocationAlias

        val locationAliasBinding = binding as ListItemLocationAliasBinding

        val locationState = if (locationAliasItem.isChecked)
            PagoLocationIconState.SELECTED
        else
            PagoLocationIconState.DESELECTED

        val borderColor = getLocationBorderColor(locationState)
        // When the behaviour gives no value for this state, the icon falls back to zero corner
        // radius and a fully transparent background.
        val borderRadius = getLocationBorderCornerRadius(locationState) ?: CORNER_RADIUS
        val backgroundColor = getLocationBackgroundColor(locationState)
            ?.let(::PagoBackground) ?: PagoBackground(BACKGROUND_TRANSPARENT_COLOR)

        setSecondaryBackground(locationAliasBinding.parentView)
        locationAliasBinding.locationName.text = locationAliasItem.name
        // The border, two units wide, is drawn only when the state has a border color.
        locationAliasBinding.locationIcon.setBackground(
            backgroundColor = backgroundColor,
            cornerRadius = borderRadius,
            border = borderColor?.let { PagoBorder(it, 2) }
        )
        locationAliasBinding.locationIcon.setColorFilter(getLocationIconColor(locationState).color)
        locationAliasBinding.locationIcon.loadImage(locationAliasItem.iconUrl)

        locationAliasBinding.parentView.setOnClickListener {
            controller?.let {
                // Every other row is unchecked, which keeps at most one selection. A tap does
                // nothing if the cell has no controller.
                it.dataList.forEach { item ->
                    (item as ListItemLocationAlias).isChecked = item == locationAliasItem
                }
                it.notifyDataSetChanged()
            }
        }
    }

    companion object {
        private const val BACKGROUND_TRANSPARENT_COLOR = "#00000000"
        private const val CORNER_RADIUS = 0
    }
}
