/*
 * Room row for an RCA policy keyed by id, storing its carId, optional start and end dates, and two
 * nullable flags.
 */
package app.pago.rca.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RcaPolicyEntity(
    @PrimaryKey var id: String,
    var carId: String,
    var endDate: Long? = null,
    var startDate: Long? = null,
    var issuedPago: Boolean?,
    var editable: Boolean?
)
