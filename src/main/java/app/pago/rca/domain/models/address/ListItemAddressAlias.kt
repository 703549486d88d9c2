/*
 * The list row form of an AddressAlias. toAddressAlias parses the id back into the icon id, so a
 * non-numeric id throws NumberFormatException.
 */
package app.pago.rca.domain.models.address

import app.pago.ravara.models.RavaraBaseItem

data class ListItemAddressAlias(
    val name: String,
    val iconUrl: String,
    override var id: String,
    var isChecked: Boolean
): RavaraBaseItem(id = id) {

    fun toAddressAlias(): AddressAlias {
        return AddressAlias(
            name = this.name,
            iconUrl = this.iconUrl,
            iconId = this.id.toInt()
        )
    }
}
