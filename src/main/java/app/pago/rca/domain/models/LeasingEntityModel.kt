/*
 * Immutable holder for a numeric id, a name and a fiscal code.
 */
package app.pago.rca.domain.models

class LeasingEntityModel(
    val id: Int,
    val name: String,
    val fiscalCode: String
)
