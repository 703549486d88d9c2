/*
 * Sets an offer row's vertical padding after binding and keeps its left and right padding
 * unchanged.
 */
package app.pago.rca.ui.rcaOffers

import android.view.View
import app.pago.ravara.decorators.RavaraDecorator
import app.pago.ravara.models.RavaraBaseItem

class RcaOfferCellPaddingDecorator(
    targetView: View,
    private val itemIndex: Int,
    private val paddingSize: Int,
    private val hasHighlightedItem: Boolean = false
) : RavaraDecorator(targetView, RavaraDecorator.DecoratorStrategy.POST_BIND) {

    override fun apply(item: RavaraBaseItem) {
        // Bottom padding is always paddingSize. Top padding goes to index 0, and also to index 1
        // when hasHighlightedItem is set, so with a highlight, rows 0 and 1 get top padding and
        // row 2 gets none.
        if (itemIndex == 0 || (itemIndex == 1 && hasHighlightedItem)) {
            targetView.setPadding(targetView.paddingLeft, paddingSize, targetView.paddingRight, paddingSize)
        } else {
            targetView.setPadding(targetView.paddingLeft, 0, targetView.paddingRight, paddingSize)
        }
    }
}
