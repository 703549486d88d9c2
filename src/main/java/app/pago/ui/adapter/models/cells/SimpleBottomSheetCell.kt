/*
 * Binds a bottom-sheet option row. A click anywhere on the row calls the model's listener. The
 * text can get icons from resources or URLs and an optional background, and the bottom divider
 * shows only when the model asks for it.
 */
package app.pago.ui.adapter.models.cells

import android.view.View
import androidx.core.content.ContextCompat
import app.pago.ravara.decorators.RavaraDecorator
import app.pago.ravara.models.RavaraCell
import app.pago.ui.adapter.models.cells.data.SimpleBottomSheetModel
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation
import app.pago.ui.databinding.ListItemSimpleBottomSheetBinding
import app.pago.ui.setDrawableFromUrl

class SimpleBottomSheetCell : RavaraCell<
    ListItemSimpleBottomSheetBinding,
    SimpleBottomSheetModel>(
    ListItemSimpleBottomSheetBinding::inflate,
    SimpleBottomSheetModel::class.java
), UIBehaviour by UIBehaviourDelegation() {

    override fun onBindViewHolder(
        binding: ListItemSimpleBottomSheetBinding,
        item: SimpleBottomSheetModel,
        decorators: List<RavaraDecorator>
    ) {
        binding.simpleParentView.apply {
            setSecondaryBackground(this)
            setOnClickListener {
                item.listener.invoke()
            }
        }

        binding.textView.apply {
            text = item.text
            // This branch runs when either side has a resource id. Both sides are set in one call,
            // with no top or bottom drawable.
            if (item.iconResIdLeft != null || item.iconResIdRight != null) {
                setCompoundDrawablesWithIntrinsicBounds(
                    item.getLeftDrawable(context),
                    null,
                    item.getRightDrawable(context),
                    null
                )
            }
            // This runs after the resource icons, so when a model has both kinds,
            // setDrawableFromUrl is applied last.
            if (item.iconLeftUrl != null || item.iconRightUrl != null) {
                setDrawableFromUrl(
                    urlLeft = item.iconLeftUrl,
                    urlRight = item.iconRightUrl
                )
            }
            // With a null id, the view's current background is left as it is.
            item.backgroundResId?.let { background = ContextCompat.getDrawable(context, it) }
        }

        // Visibility is set on every bind. setDividerBackground is called only when the divider is
        // shown.
        binding.divider.visibility = if (item.hasBottomDivider) View.VISIBLE else View.GONE
        if (item.hasBottomDivider) {
            setDividerBackground(binding.divider)
        }
    }
}
