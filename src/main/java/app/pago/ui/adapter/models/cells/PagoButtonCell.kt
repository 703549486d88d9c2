/*
 * Binds a button row. The outer view gets the delegated secondary background, the button shows the
 * model's text, and each tap calls the model's listener.
 */
package app.pago.ui.adapter.models.cells

import app.pago.ravara.decorators.RavaraDecorator
import app.pago.ravara.models.RavaraCell
import app.pago.ui.adapter.models.cells.data.PagoButtonCellModel
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation
import app.pago.ui.databinding.ItemPagoButtonBinding

class PagoButtonCell :
    RavaraCell<ItemPagoButtonBinding, PagoButtonCellModel>(
        ItemPagoButtonBinding::inflate,
        PagoButtonCellModel::class.java
    ), UIBehaviour by UIBehaviourDelegation() {

    override fun onBindViewHolder(
        binding: ItemPagoButtonBinding,
        item: PagoButtonCellModel,
        decorators: List<RavaraDecorator>
    ) = with(binding) {

        setSecondaryBackground(simpleParentView)

        selectOffer.setText(item.buttonText)
        // Each bind sets a new click listener that replaces the old one, so a recycled button
        // always calls the current item's listener.
        selectOffer.setOnClickListener {
            item.listener.invoke()
        }
    }
}
