package app.pago.rca.data.db.entity

/**
 * Only logo is optional; it defaults to null when omitted.
 */
data class RcaStaticEntity(
    val id: Int,
    val name: String,
    val type: String,
    val logo: String? = null
)
