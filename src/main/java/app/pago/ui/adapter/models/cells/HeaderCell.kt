/*
 * Binds a header row with a title and a logo image loaded from a URL. It can drop the row's bottom
 * padding for one item and restore it for another when the row is bound again.
 */
package app.pago.ui.adapter.models.cells

import androidx.viewbinding.ViewBinding
import app.pago.ravara.decorators.RavaraDecorator
import app.pago.ravara.models.RavaraBaseItem
import app.pago.ravara.models.RavaraCell
import app.pago.ui.adapter.models.cells.data.HeaderCellModel
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation
import app.pago.ui.databinding.ListItemHeaderWithLogoBinding
import app.pago.ui.loadImage
import android.view.View
import java.util.WeakHashMap

class HeaderCell : RavaraCell<ViewBinding, RavaraBaseItem>(
    ListItemHeaderWithLogoBinding::inflate,
    HeaderCellModel::class.java
), UIBehaviour by UIBehaviourDelegation() {
    /**
     * Keys are weak, so the record does not keep detached header views alive in memory.
     */
    private val defaultBottomPadding = WeakHashMap<View, Int>()

    override fun onBindViewHolder(
        binding: ViewBinding,
        item: RavaraBaseItem,
        decorators: List<RavaraDecorator>
    ) {
        // The casts assume the cell only ever gets this binding type and HeaderCellModel items;
        // any other pairing throws ClassCastException.
        binding as ListItemHeaderWithLogoBinding
        val model = item as HeaderCellModel

        setSecondaryTintBackground(binding.parentView)

        binding.title.text = model.title
        binding.logo.loadImage(model.logoUrl)

        // The padding from the first bind is stored and reused later. For example, a view inflated
        // with 24 px is set to 0 for an item with removeBottomPadding, and a later item without
        // the flag gets 24 back instead of reading the current 0.
        val defaultBottom = defaultBottomPadding.getOrPut(binding.parentView) {
            binding.parentView.paddingBottom
        }
        binding.parentView.setPadding(
            binding.parentView.paddingLeft,
            binding.parentView.paddingTop,
            binding.parentView.paddingRight,
            if (model.removeBottomPadding) 0 else defaultBottom
        )
    }
}
