/*
 * Gson-mapped person record that converts to the domain PagoRcaPerson and can be built from an SDK
 * BasePagoPerson. Gson fills the fields by their serialized names. mapToPagoPerson and the
 * secondary constructor move data in opposite directions. Neither carries lastModified across, and
 * both turn a missing createdAt into 0L.
 */
package app.pago.rca.data.dto

import app.pago.rca.domain.models.person.PagoRcaPerson
import app.pago.rca.sdkApi.models.BasePagoPerson

import com.google.gson.annotations.SerializedName

class PersonDto(
    @SerializedName("lastModified")
    var lastModified: Long,
    @SerializedName("createdAt")
    var createdAt: Long?,
    @SerializedName("uuid")
    var uuid: String?,
    @SerializedName("firstName")
    var firstName: String?,
    @SerializedName("lastName")
    var lastName: String?,
    @SerializedName("cnp")
    var cnp: String?,
    @SerializedName("ci")
    var ci: String?,
    @SerializedName("directInsurancePolicy")
    var directInsurancePolicy: String?,
    @SerializedName("driverLicenseStartDate")
    var driverLicenseStartDate: Long?,
    @SerializedName("phoneNumber")
    var phoneNumber: String?,
    @SerializedName("isCompany")
    var isCompany: Boolean?,
    @SerializedName("hasDriverLicense")
    var hasDriverLicense: Boolean
) {

    /**
     * Copies every field except lastModified into a PagoRcaPerson. A null createdAt becomes 0L,
     * while the other nullable fields pass through unchanged, nulls included.
     */
    fun mapToPagoPerson(): PagoRcaPerson {
        return PagoRcaPerson(
            createdAt = this.createdAt ?: 0L,
            uuid = this.uuid,
            firstName = this.firstName,
            lastName = this.lastName,
            cnp = this.cnp,
            ci = this.ci,
            directInsurancePolicy = this.directInsurancePolicy,
            driverLicenseStartDate = this.driverLicenseStartDate,
            phoneNumber = this.phoneNumber,
            isCompany = this.isCompany,
            hasDriverLicense = this.hasDriverLicense
        )
    }

    /**
     * Sets lastModified to 0L and a null createdAt to 0L, then copies the rest as is. So a person
     * mapped here and back through mapToPagoPerson ends with createdAt 0 rather than null.
     */
    constructor(pagoPerson: BasePagoPerson) : this(
        lastModified = 0L,
        createdAt = pagoPerson.createdAt ?: 0L,
        uuid = pagoPerson.uuid,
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
