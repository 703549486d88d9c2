/*
 * A list row for a location alias, with a mutable String id and checked flag, that converts back
 * into a LocationAlias.
 */
package app.pago.buffer.models.address

import app.pago.ravara.models.RavaraBaseItem

data class ListItemLocationAlias(val name: String,
                                 val iconUrl: String,
                                 override var id: String,
                                 var isChecked: Boolean) : RavaraBaseItem(id) {

    fun toAddressAlias(): LocationAlias {
        // id.toInt() throws NumberFormatException if id holds non-numeric text.
        return LocationAlias(name, iconUrl, id.toInt())
    }
}
