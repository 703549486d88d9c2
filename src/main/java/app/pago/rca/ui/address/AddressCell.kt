/*
 * Binds a ListItemAddress into a list row. The row shows the alias icon and name, a marker when
 * the address fails isValid, the address text, and an optional radio button. Tapping the row or
 * the radio button reports SELECT through the onItemAction callback given to the constructor, and
 * the edit button reports EDIT. The cell is registered for ListItemAddress items, so each bound
 * item is cast to that type.
 */
package app.pago.rca.ui.address

import android.annotation.SuppressLint
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.pago.ravara.decorators.RavaraDecorator
import app.pago.ravara.models.RavaraBaseItem
import app.pago.ravara.models.RavaraCell
import app.pago.rca.databinding.ListItemAddressBinding
import app.pago.rca.domain.models.address.ListItemAddress
import app.pago.rca.extensions.loadEditBtn
import app.pago.ui.loadImage
import app.pago.ui.setRadioButtonColors
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation

class AddressCell(
    private val onItemAction: (ListItemAddress, ListItemAddress.PossibleAction) -> Unit
) : RavaraCell<ListItemAddressBinding, RavaraBaseItem>(
    ListItemAddressBinding::inflate,
    ListItemAddress::class.java
), UIBehaviour by UIBehaviourDelegation() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(binding: ListItemAddressBinding, addressItem: RavaraBaseItem, decorators: List<RavaraDecorator>) {
        // The cast holds because the cell is registered for ListItemAddress::class.java; any other
        // item type reaching here would throw ClassCastException.
        val listItemAddress = addressItem as ListItemAddress

        // Set the UI
        binding.run {
            setSecondaryBackground(containerView)
            editBtn.loadEditBtn()
            addressIcon.loadImage(image = listItemAddress.addressAlias?.iconUrl ?: "")
            incompleteAddressView.isVisible = !listItemAddress.isValid()
            addressName.text = listItemAddress.addressAlias?.name

            addressText.run {
                // The shown address is the item's toString() result; an empty result hides the
                // view entirely so it takes no layout space.
                if (addressItem.toString().isEmpty()) {
                    isGone = true
                }
                else {
                    isGone = false
                    text = addressItem.toString()
                }
            }

            // Set the actions
            containerView.setOnClickListener {
                onItemAction(listItemAddress, ListItemAddress.PossibleAction.SELECT)
            }

            editBtn.setOnClickListener {
                onItemAction(listItemAddress, ListItemAddress.PossibleAction.EDIT)
            }

            isSelectedView.apply {
                // The radio button's colours are applied only when it is shown.
                isVisible = listItemAddress.shouldShowSelectView
                if (listItemAddress.shouldShowSelectView) {
                    setRadioButtonColors()
                }

                // The listener is cleared before setting isChecked, so restoring the checked state
                // on a recycled row does not fire a SELECT for the previous or current item.
                setOnCheckedChangeListener { _, _ -> }
                isChecked = listItemAddress.isSelected

                // Attached after the state is set, so only user taps report SELECT.
                setOnCheckedChangeListener { _, _ ->
                    onItemAction(listItemAddress, ListItemAddress.PossibleAction.SELECT)
                }
            }
        }
    }
}
