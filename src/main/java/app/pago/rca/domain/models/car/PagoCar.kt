/*
 * Defines a vehicle record that callers can rate by how complete its data is, ask for its current
 * insurance policy, and pass between Android components through a Parcel. The `carState` property
 * grades the record using a private count of filled fields and a few mandatory fields, while
 * `rcaPolicy` picks one entry from `policyList`. `writeToParcel` and `Creator.createFromParcel`
 * must read and write fields in the same order, and nullable numbers and booleans are stored as a
 * presence flag followed by the value.
 */
package app.pago.rca.domain.models.car

import android.os.Parcel
import android.os.Parcelable
import app.pago.rca.sdkApi.BaseRcaPolicy
import app.pago.rca.sdkApi.models.BasePagoCar
import java.util.Date

/**
 * The data class equality and copy cover all constructor fields, including the three display texts
 * and `complete` that are not part of `BasePagoCar`.
 */
data class PagoCar(

    override var uuid: String?,

    override var categoryId: Int?,

    override var brandId: Int?,

    override var model: String?,

    override var vin: String?,

    override var cc: Int?,

    override var seats: Int?,

    override var power: Int?,

    override var maxWeight: Int?,

    override var year: Int?,

    override var color: String?,

    override var fuelTypeId: Int?,

    override var vehiclePurposeId: Int?,

    override var inLeasing: Boolean?,

    override var idOfLeasingCompany: Int? = null,

    override var registrationNumber: String?,

    override var identityCard: String?,

    override var firstRegistration: Int?,

    override var policyList: List<BaseRcaPolicy>?,

    override var addressUUID: String?,

    override var createdAt: Long? = null,

    var complete: Boolean? = null,

    var categoryText: String? = null,
    var brandText: String? = null,
    var leasingCompanyText: String? = null
) : BasePagoCar, Parcelable, Cloneable {

    /**
     * Only the `carState` getter produces these values, checked from most to least complete.
     */
    enum class CarState {
        COMPLETE_DATA, PARTIAL_DATA, MINIMUM_DATA, NO_DATA
    }

    /**
     * `Object.clone` makes a shallow copy, so the clone and the original share the same
     * `policyList` instance.
     */
    public override fun clone(): PagoCar = super.clone() as PagoCar

    val rcaPolicy: PagoPolicy?
        get() {
            // Only policies with `issuedPago == true` are considered here. The `return` inside the
            // inline `apply` exits the getter, so the fallback below runs only when no such policy
            // exists.
            this.policyList?.filter { policy -> policy.issuedPago == true }
                ?.takeIf { it.isNotEmpty() }
                ?.apply {
                    val now = Date()
                    var lastPeriod: BaseRcaPolicy? = null

                    forEach {
                        val begin = Date(it.startDate ?: 0)
                        val end = Date(it.endDate ?: 0)

                        // The list is walked in order and the last qualifying entry wins. An entry
                        // qualifies if it covers the current moment or ends later than the current
                        // pick, with a missing end counted as 0. For example, with A ending at 300
                        // and then B covering now but ending at 250, B is chosen. With the order
                        // reversed, A replaces B.
                        if ((now.after(begin) && now.before(end)) || end.after(
                                Date(
                                    lastPeriod?.endDate ?: 0
                                )
                            )
                        ) {
                            lastPeriod = it
                        }
                    }
                    // If the chosen entry is not a `PagoPolicy`, the result is null, and no
                    // fallback is tried.
                    return lastPeriod as? PagoPolicy
                }

            // Among all policies, issued or not, this takes the one with the latest end date,
            // counting a null end date as 0.
            val lastResult = policyList?.maxByOrNull { it.endDate ?: 0L }
            if (lastResult is PagoPolicy) {
                return lastResult
            }

            return null
        }


    val carState: CarState
        get() {
            // The stored `complete` flag overrides every field check below.
            if (complete == true) return CarState.COMPLETE_DATA

            val validFieldNum = numberOfValidFields

            // check for mandatory fields
            val validLicenseNum = registrationNumber.isNullOrEmpty().not()
            val validOtherFields = validFieldNum == NUMBER_OF_MAX_VALID_FIELDS
            val validAddress = addressUUID != null
            val validFuelType = fuelTypeId != null
            val validVehiclePurpose = vehiclePurposeId != null

            // A car needs a registration number and at least two counted fields to reach
            // MINIMUM_DATA.
            val minimumRequiredFields = validLicenseNum && validFieldNum > 1

            // PARTIAL_DATA requires all 11 counted fields while the address, fuel type and purpose
            // are all still missing. If all 11 are present and an address is set, the result falls
            // through to MINIMUM_DATA, or NO_DATA without a registration number.
            return if (validOtherFields && validAddress.not() && validFuelType.not() && validVehiclePurpose.not()) {
                CarState.PARTIAL_DATA
            } else if (minimumRequiredFields) {
                CarState.MINIMUM_DATA
            } else {
                CarState.NO_DATA
            }
        }


    /**
     * The property counts 11 fields. Strings count only when non-empty, and `maxWeight` and `year`
     * do not count when they are 0.
     */
    private val numberOfValidFields: Int
        get() {
            var validFields = 0
            if (categoryId != null) validFields++
            if (brandId != null) validFields++
            if (model.isNullOrEmpty().not()) validFields++
            if (vin.isNullOrEmpty().not()) validFields++
            if (cc != null) validFields++
            if (seats != null) validFields++
            if (power != null) validFields++
            if (maxWeight != null && maxWeight != 0) validFields++
            if (year != null && year != 0) validFields++
            if (color.isNullOrEmpty().not()) validFields++
            if (identityCard.isNullOrEmpty().not()) validFields++

            return validFields
        }

    companion object {
        /**
         * This getter builds a new instance on every access. Its 20 positional arguments run from
         * `uuid` through `addressUUID`, so the 15th fills `idOfLeasingCompany`.
         */
        val emptyPagoCar: PagoCar
            get() = PagoCar(
                "", null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null
            )

        /**
         * This value must equal the number of checks in `numberOfValidFields`.
         */
        private const val NUMBER_OF_MAX_VALID_FIELDS = 11

        @JvmField
        val CREATOR: Parcelable.Creator<PagoCar> = Creator()
    }

    class Creator : Parcelable.Creator<PagoCar> {
        /**
         * Named arguments are evaluated in the order written, so each `if` reads its presence flag
         * before the value. The field order here must match `writeToParcel` exactly, or every
         * later read is shifted.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PagoCar =
            PagoCar(
                uuid = parcel.readString(),

                categoryId = if(parcel.readInt() == 0) null else parcel.readInt(),

                brandId = if(parcel.readInt() == 0) null else parcel.readInt(),

                model = parcel.readString(),

                vin = parcel.readString(),

                cc = if(parcel.readInt() == 0) null else parcel.readInt(),

                seats = if(parcel.readInt() == 0) null else parcel.readInt(),

                power = if(parcel.readInt() == 0) null else parcel.readInt(),

                maxWeight = if(parcel.readInt() == 0) null else parcel.readInt(),

                year = if(parcel.readInt() == 0) null else parcel.readInt(),

                color = parcel.readString(),

                fuelTypeId = if(parcel.readInt() == 0) null else parcel.readInt(),

                vehiclePurposeId = if(parcel.readInt() == 0) null else parcel.readInt(),

                inLeasing = if(parcel.readInt() == 0) null else parcel.readInt() != 0,

                idOfLeasingCompany = if(parcel.readInt() == 0) null else parcel.readInt(),

                registrationNumber = parcel.readString(),

                identityCard = parcel.readString(),

                firstRegistration = if(parcel.readInt() == 0) null else parcel.readInt(),

                policyList = if(parcel.readInt() == 0) null else List(parcel.readInt()) { parcel.readValue(PagoCar::class.java.classLoader) } as List<BaseRcaPolicy>,

                addressUUID = parcel.readString(),

                createdAt = if(parcel.readInt() == 0) null else parcel.readLong(),

                complete = if(parcel.readInt() == 0) null else parcel.readInt() != 0,

                categoryText = parcel.readString(),
                brandText = parcel.readString(),
                leasingCompanyText = parcel.readString()
            )

        /**
         * The framework fills this null array when it unparcels arrays of cars.
         */
        override fun newArray(size: Int): Array<PagoCar?> =
            arrayOfNulls(size)
    }

    /**
     * No file descriptors are written, so the method returns 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)

        // A null value is written as a single 0. Otherwise the value follows a 1, which is the
        // layout `createFromParcel` expects.
        if(categoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(categoryId!!.toInt())
        }

        if(brandId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(brandId!!.toInt())
        }

        parcel.writeString(model)

        parcel.writeString(vin)

        if(cc == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cc!!.toInt())
        }

        if(seats == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(seats!!.toInt())
        }

        if(power == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(power!!.toInt())
        }

        if(maxWeight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxWeight!!.toInt())
        }

        if(year == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(year!!.toInt())
        }

        parcel.writeString(color)

        if(fuelTypeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fuelTypeId!!.toInt())
        }

        if(vehiclePurposeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(vehiclePurposeId!!.toInt())
        }

        if(inLeasing == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The boolean is stored as 1 or 0 after its presence flag, and the reader turns any
            // non-zero value back into true.
            parcel.writeInt(if (inLeasing == true) 1 else 0)
        }

        if(idOfLeasingCompany == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(idOfLeasingCompany!!.toInt())
        }

        parcel.writeString(registrationNumber)

        parcel.writeString(identityCard)

        if(firstRegistration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(firstRegistration!!.toInt())
        }

        // The list is written as a flag, then the size, then each policy through `writeValue`. The
        // reader uses this size to know how many values to read back with the class loader of this
        // class.
        if(policyList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)

            parcel.writeInt(policyList!!.size)

            policyList!!.forEach { policy ->
                parcel.writeValue(policy)
            }
        }

        parcel.writeString(addressUUID)

        if(createdAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Only `createdAt` is stored as a long, so the reader must use `readLong` for this
            // field alone.
            parcel.writeLong(createdAt!!.toLong())
        }

        if(complete == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (complete == true) 1 else 0)
        }

        // These three strings are written last and are read back last in the creator.
        parcel.writeString(categoryText)
        parcel.writeString(brandText)
        parcel.writeString(leasingCompanyText)
    }
}
