/*
 * Binds a PagoCustomTextModel into a text block cell. The root layout gets its tint, margins and
 * padding from the model's flags, then an optional title and a message with an optional left icon
 * are filled in. On every bind the margins are first reset to a fixed base, and only then are the
 * extra margins from the model added. The message is laid out either centred at its content size
 * or at zero width aligned to the start and top.
 */
package app.pago.ui.adapter.models.cells

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.pago.ravara.decorators.RavaraDecorator
import app.pago.ravara.models.RavaraCell
import app.pago.ui.adapter.models.cells.data.PagoCustomTextModel
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation
import app.pago.ui.databinding.ItemPagoCustomTextBinding
import app.pago.ui.fromDpToPx
import app.pago.ui.getDrawableFromUrl
import app.pago.ui.marginDp
import app.pago.ui.marginPx
import app.pago.ui.setBackgroundTintRGB
import app.pago.ui.setTextStyle

class PagoCustomTextCell :
    RavaraCell<ItemPagoCustomTextBinding, PagoCustomTextModel>(
        ItemPagoCustomTextBinding::inflate,
        PagoCustomTextModel::class.java,
    ),
    UIBehaviour by UIBehaviourDelegation() {
    public override fun onBindViewHolder(
        binding: ItemPagoCustomTextBinding,
        item: PagoCustomTextModel,
        decorators: List<RavaraDecorator>,
    ) {
        val rootLayout = binding.rootViewLayout

        rootLayout.setBackgroundTintRGB(item.backgroundTint.color)

        // Both branches set the top and side margins, so every bind starts from a known base
        // before any extra margin is added.
        if (item.shouldRemoveMarginTop) {
            rootLayout.marginDp(left = 0f, top = 0f, right = 0f)
        } else {
            rootLayout.marginDp(left = 0f, top = 24f, right = 0f)
        }

        // Each padding side is 16dp or 0. The horizontal flag controls start and end together, and
        // the vertical flag controls top and bottom together.
        val start = if (item.shouldRemoveHorizontalPadding) 0.fromDpToPx else 16.fromDpToPx
        val top = if (item.shouldRemoveVerticalPadding) 0.fromDpToPx else 16.fromDpToPx
        val end = if (item.shouldRemoveHorizontalPadding) 0.fromDpToPx else 16.fromDpToPx
        val bottom = if (item.shouldRemoveVerticalPadding) 0.fromDpToPx else 16.fromDpToPx
        rootLayout.setPadding(start, top, end, bottom)

        // Extra margins are added on top of the margins already applied
        item.extraTopMarginDp?.let {
            // Reads the top margin just set and adds the extra amount to it. For example, a base
            // of 24dp plus an extra 8 gives 32dp, converted to px. If the layout params are not
            // MarginLayoutParams, the base counts as 0.
            rootLayout.marginPx(top = ((rootLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + it.fromDpToPx)
        }

        item.extraHorizontalMarginDp?.let {
            // Left and right are each read and increased on their own. Because the side base is
            // always 0, each side ends up equal to the extra amount.
            rootLayout.marginPx(left = ((rootLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) + it.fromDpToPx)
            rootLayout.marginPx(right = ((rootLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0) + it.fromDpToPx)
        }

        binding.title.apply {
            // A null or empty title uses GONE, so the title takes no space in the layout.
            if (!item.title.isNullOrEmpty()) {
                text = item.title
                setTextStyle(item.titleStyle)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        binding.message.apply {
            item.iconMessageLeftDrawableUrl?.let {
                // The icon is attached only inside the callback, once getDrawableFromUrl delivers
                // the drawable.
                context.getDrawableFromUrl(
                    it,
                    item.iconMessageLeftSizeDp,
                ) { drawable ->
                    setCompoundDrawablesWithIntrinsicBounds(
                        drawable,
                        null,
                        null,
                        null,
                    )
                }
            }
            setTextStyle(item.messageStyle)
            text = item.message

            if (item.shouldCenterMessage) {
                layoutParams.apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }.also {
                    // The changed params are assigned back to the view so the new width and height
                    // take effect.
                    layoutParams = it
                }
                gravity = Gravity.CENTER
            } else {
                layoutParams.apply {
                    width = 0
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }.also {
                    layoutParams = it
                }
                gravity = Gravity.START or Gravity.TOP
            }
            item.iconMessageLeftPadding?.let {
                // The value is a dimension resource id, resolved here to pixels.
                compoundDrawablePadding = resources.getDimensionPixelSize(it)
            }
        }
    }
}
