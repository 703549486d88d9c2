/*
 * Named Room rows keyed by id and type together, so one id may recur across types.
 */
package app.pago.rca.data.db.entity

import androidx.room.Entity

@Entity(primaryKeys = ["id", "type"])
data class RcaStaticEntity(
    val id: Int,
    val name: String,
    val type: String,
    val logo: String? = null
)
