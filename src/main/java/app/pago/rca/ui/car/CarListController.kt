/*
 * Holds the delete-mode flag that CarCell reads while binding. updateDeleteMode stores the new
 * value and then calls notifyDataSetChanged so rows bind again and switch between the arrow and
 * the delete button.
 */
package app.pago.rca.ui.car

import app.pago.ravara.RavaraRecyclerViewAdapter
import app.pago.ravara.lib.RavaraController
import app.pago.ravara.models.RavaraCell

class CarListController(
    cellList: List<RavaraCell<*, *>>, recyclerAdapter: RavaraRecyclerViewAdapter
) :
    RavaraController(
        cellList,
        arrayListOf(),
        listOf(),
        recyclerAdapter,
    ) {

    var isDeleteModeEnabled = false

    fun updateDeleteMode(isDeleteModeEnabled: Boolean) {
        this.isDeleteModeEnabled = isDeleteModeEnabled
        notifyDataSetChanged()
    }

}
