/*
 * Room table of cars keyed by uuid, where every other column is nullable and defaults to null, so
 * a row can be created with only its uuid and filled in later.
 */
package app.pago.rca.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * This uuid is the parent column that CarWithPolicyEntity uses to gather the car's policies.
 */
@Entity
data class PagoCarEntity(
    @PrimaryKey var uuid: String,
    var categoryId: Int? = null,
    var brandId: Int? = null,
    var model: String? = null,
    var vin: String? = null,
    var cc: Int? = null,
    var seats: Int? = null,
    var power: Int? = null,
    var maxWeight: Int? = null,
    var year: Int? = null,
    var color: String? = null,
    var fuelTypeId: Int? = null,
    var vehiclePurposeId: Int? = null,
    var inLeasing: Boolean? = null,
    var idOfLeasingCompany: Int? = null,
    var registrationNumber: String? = null,
    var identityCard: String? = null,
    var firstRegistration: Int? = null,
    var addressId: String? = null,
    var isLocalData: Boolean? = null,
    var createdAt: Long? = null,
    var complete: Boolean? = null
)
