/*
 * Binds an offer description row model onto its inflated view binding. It fills a title, an
 * optional description, optional right-side text that can be struck through, and an optional
 * tinted icon, then adds extra padding based on where the row sits in its group. The cell gives
 * one position decorator for the content layout. onBindViewHolder sets backgrounds from the
 * delegated UI behaviour before and after filling the views.
 */
package app.pago.ui.adapter.models.cells

import android.graphics.Paint
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import app.pago.ravara.decorators.RavaraDecorator
import app.pago.ravara.models.RavaraCell
import app.pago.ui.adapter.decorators.ItemPositionDecorator
import app.pago.ui.adapter.decorators.ItemPositionDecorator.ItemPosition
import app.pago.ui.adapter.models.cells.data.OfferDescriptionItemModel
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation
import app.pago.ui.databinding.ListItemOfferDescriptionBinding
import app.pago.ui.fromDpToPx
import app.pago.ui.loadImage
import app.pago.ui.setTextStyle

class OfferDescriptionCell :
    RavaraCell<ListItemOfferDescriptionBinding, OfferDescriptionItemModel>(
        ListItemOfferDescriptionBinding::inflate,
        OfferDescriptionItemModel::class.java
    ), UIBehaviour by UIBehaviourDelegation() {

    /**
     * Returns a single decorator built from the same itemPosition that later picks the padding in
     * onBindViewHolder, so the background and the spacing follow one value.
     */
    override fun getDecorators(
        binding: ListItemOfferDescriptionBinding,
        item: OfferDescriptionItemModel
    ): List<ItemPositionDecorator> {
        return listOf(
            ItemPositionDecorator(
                binding.contentLayout,
                item.itemPosition,
                ItemPositionDecorator.ItemPositionBackgroundType.GRAY,
                false
            )
        )
    }


    override fun onBindViewHolder(
        binding: ListItemOfferDescriptionBinding,
        item: OfferDescriptionItemModel,
        decorators: List<RavaraDecorator>
    ) = with(binding) {

        // The outer view gets its background first, and contentLayout gets its tertiary tint as
        // the last step of binding.
        setSecondaryBackground(parentView)

        title.text = item.title
        description.text = item.description
        textRight.text = item.rightText

        // The strike-through flag is added to or cleared from the existing paint flags, so a
        // recycled row does not keep it from an earlier item.
        if (item.isTextStrikeThrough) {
            textRight.paintFlags =
                textRight.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            textRight.paintFlags =
                textRight.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }

        textRight.setTextStyle(item.textColor)

        // Text is always assigned above, and only visibility depends on emptiness: a null or empty
        // description or right text hides that view.
        description.isVisible = !item.description.isNullOrEmpty()
        textRight.isVisible = !item.rightText.isNullOrEmpty()

        val icon: String? = item.icon

        // For a non-null icon, the apply block returns iconView, so imageView is null exactly when
        // item.icon is null. The color filter is set only when iconColor is present.
        val imageView: ImageView? = icon?.let {
            binding.iconView.apply {
                isVisible = true
                loadImage(it)
                item.iconColor?.let {
                    setColorFilter(it.color)
                }
            }
        }

        // Hides the icon for rows without one, so a recycled row does not show an image left from
        // an earlier item.
        if (imageView == null) {
            binding.iconView.isVisible = false
        }

        // updatePadding changes only the sides named. FIRST adds top space, LAST adds bottom space
        // on both views, and SINGLE does both. Any other position reaches the empty branch and
        // changes nothing.
        when (item.itemPosition) {
            ItemPosition.FIRST -> {
                contentLayout.updatePadding(
                    top = 24.fromDpToPx
                )
            }
            ItemPosition.LAST -> {
                contentLayout.updatePadding(
                    bottom = 24.fromDpToPx
                )
                parentView.updatePadding(
                    bottom = 24.fromDpToPx
                )
            }
            ItemPosition.SINGLE -> {
                contentLayout.updatePadding(
                    top = 24.fromDpToPx,
                    bottom = 24.fromDpToPx
                )
                parentView.updatePadding(
                    bottom = 24.fromDpToPx
                )
            }
            else -> {}
        }

        setTertiaryTintBackground(contentLayout)
    }
}
