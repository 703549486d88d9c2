/*
 * Room table row for a person, holding optional identity, contact and licence fields plus a
 * creation time. The secondary constructor converts a BasePagoPerson into this row.
 */
package app.pago.rca.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

import app.pago.core.exceptions.PagoException
import app.pago.rca.sdkApi.models.BasePagoPerson

/**
 * id defaults to uuid through a non-null assertion, so building a row with a null uuid and no
 * explicit id throws NullPointerException.
 */
@Entity
data class PagoPersonEntity(
    var uuid: String?,
    @PrimaryKey var id: String = uuid!!,
    var createdAt: Long,
    var firstName: String?,
    var lastName: String?,
    var cnp: String?,
    var ci: String?,
    var directInsurancePolicy: String?,
    var driverLicenseStartDate: Long?,
    var phoneNumber: String?,
    var isCompany: Boolean?,
    var hasDriverLicense: Boolean
) {
    /**
     * Throws PagoException when the person has no uuid, so id always equals the uuid here. A
     * missing createdAt becomes 0, and every other field is copied unchanged.
     */
    constructor(pagoPerson: BasePagoPerson) :
            this(
                uuid = pagoPerson.uuid
                    ?: throw PagoException("PersonId can not be null when converting to a dao"),
                createdAt = pagoPerson.createdAt ?: 0,
                firstName = pagoPerson.firstName,
                lastName = pagoPerson.lastName,
                cnp = pagoPerson.cnp,
                ci = pagoPerson.ci,
                directInsurancePolicy = pagoPerson.directInsurancePolicy,
                driverLicenseStartDate = pagoPerson.driverLicenseStartDate,
                phoneNumber = pagoPerson.phoneNumber,
                isCompany = pagoPerson.isCompany,
                hasDriverLicense = pagoPerson.hasDriverLicense
            )

}
