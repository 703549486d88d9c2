/*
 * Renders a blank list row from a SpacerCellModel. On each bind it picks a background helper from
 * the UIBehaviour delegate by the model's color, then sets the row height from the model's dp
 * value, converted with fromDpToPx.
 */
package app.pago.ui.adapter.models.cells

import androidx.viewbinding.ViewBinding
import app.pago.ravara.decorators.RavaraDecorator
import app.pago.ravara.models.RavaraBaseItem
import app.pago.ravara.models.RavaraCell
import app.pago.ui.fromDpToPx
import app.pago.ui.adapter.models.cells.data.SpacerCellColor
import app.pago.ui.adapter.models.cells.data.SpacerCellModel
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation
import app.pago.ui.databinding.ListItemSpacerBinding

class SpacerCell :
    RavaraCell<ListItemSpacerBinding, SpacerCellModel>(
        bindingInflater = ListItemSpacerBinding::inflate,
        SpacerCellModel::class.java,
    ), UIBehaviour by UIBehaviourDelegation() {
    override fun onBindViewHolder(
        binding: ListItemSpacerBinding,
        item: SpacerCellModel,
        decorators: List<RavaraDecorator>,
    ) {
        with(binding.root) {
            when (item.color) {
                SpacerCellColor.PRIMARY_BACKGROUND -> setPrimaryBackground(this)
                SpacerCellColor.SECONDARY_BACKGROUND -> setSecondaryBackground(this)
                else -> Unit
            }
            // The height is set on every bind, so a recycled row never keeps the height of the
            // model it showed before.
            layoutParams.height = item.height.fromDpToPx
        }
    }
}
