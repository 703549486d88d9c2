package app.pago.rca.data.db.entity

/**
 * Dates default to null; issuedPago and editable must still be passed.
 */
data class RcaPolicyEntity(
    var id: String,
    var carId: String,
    var endDate: Long? = null,
    var startDate: Long? = null,
    var issuedPago: Boolean?,
    var editable: Boolean?
)
