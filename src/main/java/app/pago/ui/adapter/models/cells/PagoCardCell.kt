/*
 * Fills a card list cell from a PagoCardModel, using the ItemPagoCardBinding inflater and model
 * class handed to the base cell. Background, icon and button values are applied only when the
 * model has them, while the card text and its style are always set. Button taps go to the optional
 * onClick callback.
 */
package app.pago.ui.adapter.models.cells

import androidx.viewbinding.ViewBinding
import app.pago.ravara.decorators.RavaraDecorator
import app.pago.ravara.models.RavaraBaseItem
import app.pago.ravara.models.RavaraCell
import app.pago.ui.loadImage
import app.pago.ui.marginDp
import app.pago.ui.setBackground
import app.pago.ui.setTextStyle
import app.pago.ui.adapter.models.cells.data.PagoCardModel
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation
import app.pago.ui.config.models.PagoBackground
import app.pago.ui.config.models.PagoBorder
import app.pago.ui.databinding.ItemPagoCardBinding

class PagoCardCell(
    private val onClick: (() -> Unit)? = null
) : RavaraCell<ViewBinding, RavaraBaseItem>(
    ItemPagoCardBinding::inflate,
    PagoCardModel::class.java
),
    UIBehaviour by UIBehaviourDelegation() {
    override fun onBindViewHolder(
        binding: ViewBinding,
        item: RavaraBaseItem,
        decorators: List<RavaraDecorator>
    ) {
        // Both casts throw ClassCastException if this cell is bound with any other binding or item
        // type.
        val cellBinding = binding as ItemPagoCardBinding
        val model = item as PagoCardModel
        cellBinding.simpleParentView.marginDp(top = 16f)

        cellBinding.pagoCardLayout.apply {
            // With no colour hex the whole setBackground call is skipped, so the radius and border
            // are not applied either.
            model.background.colorHex?.let {
                setBackground(
                    PagoBackground(
                        it
                    ),
                    model.borderRadius,
                    PagoBorder(
                        color = model.borderColor, width = model.borderWidth
                    )
                )
            }
        }
        cellBinding.cardIcon.apply {
            model.icon?.let { loadImage(it) }
            model.iconColor?.let { setColorFilter(it.color) }
        }

        cellBinding.cardText.apply {
            text = model.text
            setTextStyle(model.textFont)
        }

        cellBinding.textButton.apply {
            // A null button text or font leaves the view's current value unchanged.
            model.buttonText?.let { text = it }
            model.buttonTextFont?.let { setTextStyle(it) }

            // The listener is set even when onClick is null, and a tap then does nothing.
            setOnClickListener {
                onClick?.invoke()
            }
        }
    }
}
