/*
 * Turns a PagoPerson into a list item with non-null fields, adds edit/select callbacks and
 * selection flags, and makes it Parcelable. Name formatting is delegated to a
 * PersonFormatterImplementation built once from the constructor's firstName and lastName.
 */
package app.pago.rca.domain.models.person

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import app.pago.core.exceptions.PagoException
import app.pago.ravara.models.RavaraBaseItem

data class PagoListPerson(
    override var id: String,
    var createdAt: Long,
    var firstName: String,
    var lastName: String,
    var hasDriverLicense: Boolean,
    var isValid: Boolean
) : RavaraBaseItem(id), PersonFormatter by PersonFormatterImplementation(firstName, lastName), Parcelable {

    /**
     * Throws PagoException when uuid is null; a missing createdAt becomes 0 and missing names
     * become empty strings. isValid is the inverse of isIncomplete.
     */
    constructor(pagoPerson: PagoPerson) : this(
        id = pagoPerson.uuid ?: throw PagoException("PersonId can not be null when converting to a list"),
        createdAt = pagoPerson.createdAt ?: 0L,
        firstName = pagoPerson.firstName ?: "",
        lastName = pagoPerson.lastName ?: "",
        hasDriverLicense = pagoPerson.hasDriverLicense,
        isValid = !pagoPerson.isIncomplete
    )

    /**
     * Body properties are left out of equals, hashCode and copy and are not parceled, so a
     * restored item has null listeners and both flags false.
     */
    var editListener: (() -> Unit)? = null
    var selectListener: (() -> Unit)? = null
    var isSelected: Boolean = false
    var isSelectFlowActive: Boolean = false

    /** fulfill Parcelable */

    @SuppressLint("ParcelClassLoader")
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        createdAt = parcel.readLong(),
        firstName = parcel.readString()!!,
        lastName = parcel.readString()!!,
        hasDriverLicense = parcel.readInt() != 0,
        isValid = parcel.readInt() != 0
    )

    /**
     * Write order must match the Parcel constructor's read order; booleans travel as 1 or 0 ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(id)
        writeLong(createdAt)
        writeString(firstName)
        writeString(lastName)
        writeInt(if (hasDriverLicense) 1 else 0)
        writeInt(if (isValid) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PagoListPerson> {
            override fun createFromParcel(parcel: Parcel) = PagoListPerson(parcel)
            override fun newArray(size: Int): Array<PagoListPerson?> = arrayOfNulls(size)
        }
    }
}
