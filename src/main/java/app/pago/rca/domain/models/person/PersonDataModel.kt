/*
 * Groups a person type with driver-selection state, owner id and registration number.
 */
package app.pago.rca.domain.models.person

data class PersonDataModel(
    val personType: PersonType,
    val selectedDrivers: List<String>,
    val isSelectingDrivers: Boolean,
    val initialSelectedOwnerId: String?,
    val carRegistrationNumber: String?
)
