/*
 * Describes a person as a shared entity with mutable properties.
 */
package app.pago.rca.sdkApi.models

import app.pago.core.model.BasePagoEntity

/**
 * Person data
 * */
interface BasePagoPerson: BasePagoEntity {
    /**
     * Every field except hasDriverLicense is nullable, so that flag must always hold a value.
     */
    var firstName: String?
    var lastName: String?
    var ci: String?
    var cnp: String?
    var hasDriverLicense: Boolean
    var phoneNumber: String?
    var directInsurancePolicy: String?
    var driverLicenseStartDate: Long?
    var uuid: String?
    var isCompany: Boolean?
    var createdAt: Long?
}
