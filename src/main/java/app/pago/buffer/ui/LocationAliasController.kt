/*
 * Shows location alias rows through a recycler adapter with one cell type, and reports which row
 * is selected.
 */
package app.pago.buffer.ui

import app.pago.buffer.models.address.ListItemLocationAlias
import app.pago.buffer.models.address.LocationAlias
import app.pago.ravara.RavaraRecyclerViewAdapter
import app.pago.ravara.lib.RavaraController

class LocationAliasController(
    recyclerAdapter: RavaraRecyclerViewAdapter
) : RavaraController(
    listOf(LocationAliasCell()),
    arrayListOf(),
    emptyList(),
    recyclerAdapter
) {
    fun getSelectedItem(): LocationAlias? {
        // Returns the first checked row converted by toAddressAlias. Returns null when no row is
        // checked or the list is null.
        return dataList?.firstOrNull { item -> (item as ListItemLocationAlias).isChecked }?.let { selectedItem ->
            (selectedItem as ListItemLocationAlias).toAddressAlias()
        }
    }
}
