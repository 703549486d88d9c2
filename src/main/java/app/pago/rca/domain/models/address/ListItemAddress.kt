/*
 * Wraps a saved address as a list row with selection flags, built from a PagoAddress and converted
 * back to one. Both flags start false, a missing uuid becomes "", and a missing createdAt becomes
 * 0.
 */
package app.pago.rca.domain.models.address

import app.pago.ravara.models.RavaraBaseItem

data class ListItemAddress(
    override var id: String,
    val createdAt: Long,
    val streetName: String,
    val streetNumber: String,
    val building: String?,
    val apartment: String?,
    val addressAlias: AddressAlias?,
    val locality: AddressCountyOrCityListItem?,
    val county: AddressCountyOrCityListItem?,
    var isSelected: Boolean,
    var shouldShowSelectView: Boolean
) : RavaraBaseItem(id = id) {

    enum class PossibleAction {
        SELECT,
        EDIT
    }

    constructor(
        address: PagoAddress
    ) : this(
        id = address.uuid ?: "",
        createdAt = address.createdAt ?: 0L,
        streetName = address.streetName,
        streetNumber = address.streetNumber,
        building = address.building,
        apartment = address.apartment,
        addressAlias = address.addressAlias,
        locality = address.locality,
        county = address.county,
        isSelected = false,
        shouldShowSelectView = false
    )

    fun toPagoAddress(): PagoAddress {
        // Throws IllegalArgumentException when locality is null and NumberFormatException when its
        // id is not numeric. The county and alias checks below behave the same way.
        val localityId = requireNotNull(locality?.id?.toInt())
        val countyId = requireNotNull(county?.id?.toInt())
        val alias = requireNotNull(addressAlias)
        return PagoAddress(
            uuid = id,
            createdAt = createdAt,
            streetName = streetName,
            streetNumber = streetNumber,
            building = building,
            apartment = apartment,
            addressAliasIconId = alias.iconId,
            addressAliasName = alias.name,
            countyId = countyId,
            localityId = localityId,
            addressAlias = addressAlias,
            county = county,
            locality = locality
        )
    }

    /**
     * Example: "Main", "5", locality "Town" gives "Main, 5 Town"; a null locality appends nothing.
     */
    override fun toString(): String {
        val address = StringBuilder()
        // Blank parts are skipped, so a blank street with number "5" and no locality gives ", 5".
        if (!streetName.isNullOrBlank()) {
            address.append(streetName)
        }
        if (!streetNumber.isNullOrBlank()) {
            address.append(", $streetNumber")
        }
        locality?.name?.let { address.append(" $it") }
        return address.toString()
    }

    /**
     * The address is invalid when the street name or number is exactly "-".
     */
    fun isValid() =
        streetName != "-" && streetNumber != "-"
}
