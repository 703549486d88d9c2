/*
 * Holds an RCA person or company record whose mutable fields override those of PagoPerson and
 * PagoCompany, and moves it through Android Parcels. A secondary constructor builds one from a
 * BasePagoPerson. writeToParcel and createFromParcel share one fixed field order, with nullable
 * numbers and booleans preceded by an int presence flag, so the two must always change together.
 */
package app.pago.rca.domain.models.person

import android.os.Parcel
import android.os.Parcelable
import app.pago.rca.sdkApi.models.BasePagoPerson

data class PagoRcaPerson(
    override var createdAt: Long?,
    override var uuid: String?,
    override var firstName: String?,
    override var lastName: String?,
    override var cnp: String?,
    override var ci: String?,
    override var directInsurancePolicy: String? = null,
    override var driverLicenseStartDate: Long? = 0,
    override var phoneNumber: String? = null,
    override var isCompany: Boolean? = false,
    override var hasDriverLicense: Boolean,
    override var name: String = "",
) : Parcelable, PagoPerson, PagoCompany {

    /**
     * Passes the first eleven values from BasePagoPerson; name is not passed, so it keeps its
     * empty-string default.
     */
    constructor(pagoPerson: BasePagoPerson) : this(
        pagoPerson.createdAt,
        pagoPerson.uuid,
        pagoPerson.firstName,
        pagoPerson.lastName,
        pagoPerson.cnp,
        pagoPerson.ci,
        pagoPerson.directInsurancePolicy,
        pagoPerson.driverLicenseStartDate,
        pagoPerson.phoneNumber,
        pagoPerson.isCompany,
        pagoPerson.hasDriverLicense,
    )

    /**
     * Fixed for every instance and outside the constructor, so it is never parcelled.
     */
    val personType = PersonType.RcaPerson
    val isCompleted
        get() = !this.isIncomplete

    /**
     * Null parts become empty strings around one space, so first name "A" with a null last name
     * gives "A " and both null give " ".
     */
    val fullName
        get() = "${this.firstName ?: ""} ${this.lastName ?: ""}"

    companion object CREATOR : Parcelable.Creator<PagoRcaPerson> {
        /**
         * Name is read last with !!, so a null final string throws.
         */
        override fun createFromParcel(parcel: Parcel): PagoRcaPerson {
            // Reads fields in the same order writeToParcel writes them; nullable values carry a presence flag
            return PagoRcaPerson(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readInt() != 0,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<PagoRcaPerson?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero means no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null Long is a lone 0 int; createdAt 5 becomes 1 then 5L.
     */
    override fun writeToParcel(dest: Parcel, parcelableFlags: Int) {
        if (createdAt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(createdAt!!)
        }
        dest.writeString(uuid)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(cnp)
        dest.writeString(ci)
        dest.writeString(directInsurancePolicy)
        if (driverLicenseStartDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(driverLicenseStartDate!!)
        }
        dest.writeString(phoneNumber)
        // True writes 1,1; false writes 1,0; null writes only 0.
        if (isCompany == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isCompany!!) 1 else 0)
        }
        // Non-null, so one int with no flag.
        dest.writeInt(if (hasDriverLicense) 1 else 0)
        dest.writeString(name)
    }
}
