/*
 * Registers PersonListCell as the list's only cell type and holds shouldShowRadioButton, which
 * PersonListCell reads on each bind; the setter stores the value, then calls notifyDataSetChanged.
 */
package app.pago.rca.ui.person.list

import app.pago.ravara.RavaraRecyclerViewAdapter
import app.pago.ravara.lib.RavaraController

class PersonListController(recyclerAdapter: RavaraRecyclerViewAdapter) : RavaraController(
    listOf(PersonListCell()),
    mutableListOf(),
    listOf(),
    recyclerAdapter
) {

    var shouldShowRadioButton: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

}
