/*
 * Describes a car, including its list of policies, as a shared entity whose properties can all be
 * reassigned after creation.
 */
package app.pago.rca.sdkApi.models

import app.pago.core.model.BasePagoEntity
import app.pago.rca.sdkApi.BaseRcaPolicy

/**
 * Every property is a nullable var, so an implementation must accept null for each one, policyList
 * included.
 */
interface BasePagoCar: BasePagoEntity {
    var registrationNumber: String?
    var color: String?
    var cc: Int?
    var power: Int?
    var vin: String?
    var year: Int?
    var identityCard: String?
    var inLeasing: Boolean?
    var idOfLeasingCompany: Int?
    var fuelTypeId: Int?
    var brandId: Int?
    var model: String?
    var uuid: String?
    var seats: Int?
    var maxWeight: Int?
    var firstRegistration: Int?
    var vehiclePurposeId: Int?
    var categoryId: Int?
    var addressUUID: String?
    var createdAt: Long?
    var policyList: List<BaseRcaPolicy>?
}
