/*
 * Drives a list whose rows are all bound by the alias cell, and reads back which alias the user
 * has checked.
 */
package app.pago.rca.ui.address

import app.pago.ravara.RavaraRecyclerViewAdapter
import app.pago.ravara.lib.RavaraController
import app.pago.rca.domain.models.address.AddressAlias
import app.pago.rca.domain.models.address.ListItemAddressAlias

class AddressAliasController(
    recyclerAdapter: RavaraRecyclerViewAdapter,
    ): RavaraController(
    listOf(AddressAliasCell()),
    arrayListOf(),
    listOf(),
    recyclerAdapter
) {

    fun getSelectedItem(): AddressAlias? {
        // The inner return exits the whole function at the first checked item; with none checked,
        // or with no list, the result is null.
        return dataList?.firstNotNullOfOrNull {
            it as ListItemAddressAlias
            if(it.isChecked) return it.toAddressAlias()
            else null
        }
    }
}
