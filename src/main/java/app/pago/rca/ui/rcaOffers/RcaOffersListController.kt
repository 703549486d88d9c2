/*
 * Wraps a RavaraController around a given cell list and adapter, and adds a selection-disabled
 * flag.
 */
package app.pago.rca.ui.rcaOffers

import app.pago.ravara.RavaraRecyclerViewAdapter
import app.pago.ravara.lib.RavaraController
import app.pago.ravara.models.RavaraCell

class RcaOffersListController(
    cellList: List<RavaraCell<*, *>>,
    recyclerAdapter: RavaraRecyclerViewAdapter
) : RavaraController(
    cellList,
    mutableListOf(),
    listOf(),
    recyclerAdapter
) {
    var isSelectionDisabled = false
        set(value) {
            // Every assignment triggers notifyDataSetChanged, even when the value does not change.
            field = value
            notifyDataSetChanged()
        }
}
