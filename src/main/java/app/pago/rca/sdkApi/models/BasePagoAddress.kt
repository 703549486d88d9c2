/*
 * Describes a saved address as read-only properties on top of the shared entity type.
 */
package app.pago.rca.sdkApi.models

import app.pago.core.model.BasePagoEntity

/**
 * Address data
 * */
interface BasePagoAddress: BasePagoEntity {
    /**
     * Only uuid, building, apartment and createdAt may be null; every other field must hold a
     * value.
     */
    val uuid: String?
    val streetName: String
    val streetNumber: String
    val building: String?
    val apartment: String?
    val countyId: Int
    val localityId: Int
    val addressAliasIconId: Int
    val addressAliasName: String
    val createdAt: Long?
}
