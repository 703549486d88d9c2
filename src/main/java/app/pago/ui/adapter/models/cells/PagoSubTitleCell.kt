/*
 * Binds a subtitle model to a list row. It calls the delegated setSecondaryBackground on the row,
 * sets the row's top margin to 0 or 24 dp from the model's flag, and shows the model's title.
 */
package app.pago.ui.adapter.models.cells

import app.pago.ravara.decorators.RavaraDecorator
import app.pago.ravara.models.RavaraCell
import app.pago.ui.adapter.models.cells.data.PagoSubTitleModel
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation
import app.pago.ui.databinding.ItemPagoSubTitleBinding
import app.pago.ui.marginDp

class PagoSubTitleCell :
    RavaraCell<ItemPagoSubTitleBinding, PagoSubTitleModel>(
        ItemPagoSubTitleBinding::inflate,
        PagoSubTitleModel::class.java
    ),
    UIBehaviour by UIBehaviourDelegation() {

    override fun onBindViewHolder(
        binding: ItemPagoSubTitleBinding,
        item: PagoSubTitleModel,
        decorators: List<RavaraDecorator>
    ) {
        binding.itemView.apply {
            setSecondaryBackground(this)

            // Both branches set the top margin, so a row bound earlier with 0 dp gets 24 dp again
            // when the next model keeps the margin.
            if (item.shouldRemoveMarginTop) {
                marginDp(top = 0f)
            } else {
                marginDp(top = 24f)
            }
        }

        binding.subTitleView.text = item.title
    }
}
