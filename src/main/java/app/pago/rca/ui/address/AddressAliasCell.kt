/*
 * Binds one selectable address alias row: the icon's tint and background follow the item's checked
 * flag, and its image is loaded from the item's URL. Tapping a row makes it the only checked alias
 * in the controller's shared list and then redraws every row, so the selection lives in the items
 * themselves, where the controller reads it back later.
 */
package app.pago.rca.ui.address

import android.graphics.PorterDuff

import androidx.core.content.ContextCompat

import app.pago.ravara.decorators.RavaraDecorator
import app.pago.ravara.models.RavaraCell
import app.pago.rca.databinding.ListItemAddressAliasBinding
import app.pago.rca.domain.models.address.ListItemAddressAlias
import app.pago.ui.R
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation
import app.pago.ui.loadImage

class AddressAliasCell : RavaraCell<ListItemAddressAliasBinding, ListItemAddressAlias>(
    ListItemAddressAliasBinding::inflate,
    ListItemAddressAlias::class.java
), UIBehaviour by UIBehaviourDelegation() {

    override fun onBindViewHolder(
        binding: ListItemAddressAliasBinding,
        item: ListItemAddressAlias,
        decorators: List<RavaraDecorator>,
    ) {
        setSecondaryBackground(binding.parentView)
        binding.locationName.text = item.name
        // Checked items get the blue tint and the other items get the tertiary gray tint; SRC_IN
        // keeps the icon's shape and swaps its color.
        binding.locationIcon.setColorFilter(
            ContextCompat.getColor(
                binding.locationIcon.context,
                if (item.isChecked) R.color.pago_blue else R.color.pago_drawable_tertiary_gray
            ),
            PorterDuff.Mode.SRC_IN
        )
        if (item.isChecked) {
            binding.locationIcon.setBackgroundResource(app.pago.rca.R.drawable.pago_rounded_12_blue)
        } else {
            binding.locationIcon.setBackgroundResource(R.drawable.pago_rounded_12_bg_gray_stroke)
        }
        binding.locationIcon.loadImage(item.iconUrl)

        // Selecting an alias checks it and unchecks all the others
        binding.parentView.setOnClickListener {
            // With no controller attached the tap does nothing.
            controller?.let { controller ->
                controller.dataList?.forEach {
                    (it as ListItemAddressAlias).isChecked = (it == item)
                }
                // A full refresh is needed because the previously checked row changes too, not
                // just the tapped one.
                controller.notifyDataSetChanged()
            }
        }

    }

}
