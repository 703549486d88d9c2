/*
 * Room relation pairing one car with every RcaPolicyEntity whose carId equals the car's uuid.
 */
package app.pago.rca.data.db.entity

import androidx.room.Embedded
import androidx.room.Relation

data class CarWithPolicyEntity(
    @Embedded var car: PagoCarEntity,
    @Relation(
        parentColumn = "uuid",
        entityColumn = "carId"
    )
    var policyList: List<RcaPolicyEntity> = emptyList()
)
