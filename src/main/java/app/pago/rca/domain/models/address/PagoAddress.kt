/*
 * Holds a saved address that can be built from a database entity or a network DTO, and moves it
 * between Android components as a Parcelable. Both secondary constructors copy the stored fields
 * and leave the resolved alias, county and locality objects null. The parcel constructor and
 * writeToParcel must handle fields in the same order. Each nullable Long or object is preceded by
 * a 0/1 presence int. toString builds a short display line from street, number and locality name.
 */
package app.pago.rca.domain.models.address

import android.os.Parcel
import android.os.Parcelable
import app.pago.rca.data.db.entity.address.AddressEntity
import app.pago.rca.data.dto.address.AddressDto
import app.pago.rca.sdkApi.models.BasePagoAddress

/**
 * The last three properties are optional resolved objects kept alongside the raw ids; they are
 * outside the BasePagoAddress overrides and default to null.
 */
data class PagoAddress(
    override val uuid: String?,
    override val createdAt: Long?,
    override val streetName: String,
    override val streetNumber: String,
    override val building: String?,
    override val apartment: String?,
    override val addressAliasIconId: Int,
    override val addressAliasName: String,
    override val countyId: Int,
    override val localityId: Int,

    val addressAlias: AddressAlias? = null,
    val county: AddressCountyOrCityListItem? = null,
    val locality: AddressCountyOrCityListItem? = null
) : BasePagoAddress, Parcelable {

    /**
     * The entity's cityId becomes localityId, and locality stays null, so toString shows no
     * locality name for an address built this way.
     */
    constructor(entity: AddressEntity) : this(
        uuid = entity.uuid,
        createdAt = entity.createdAt,
        streetName = entity.streetName,
        streetNumber = entity.streetNumber,
        building = entity.building,
        apartment = entity.apartment,
        addressAliasIconId = entity.addressAliasIconId,
        addressAliasName = entity.addressAliasName,
        countyId = entity.countyId,
        localityId = entity.cityId,
    )

    constructor(addressDto: AddressDto): this(
        uuid = addressDto.uuid,
        createdAt = addressDto.createdAt,
        streetName = addressDto.street,
        streetNumber = addressDto.streetNumber,
        building = addressDto.building,
        apartment = addressDto.apartment,
        addressAliasIconId = addressDto.iconId,
        addressAliasName = addressDto.addressName,
        countyId = addressDto.countyId,
        localityId = addressDto.cityId
    )

    /**
     * For example, street "Main", number "5" and locality name "Town" give "Main, 5 Town". A blank
     * street with number "5" gives ", 5", and all blank with no locality gives an empty string.
     */
    override fun toString(): String {
        return StringBuilder().apply {
            if (streetName.isNotBlank()) {
                append(streetName)
            }
            if (streetNumber.isNotBlank()) {
                append(", $streetNumber")
            }
            locality?.name?.let { append(" $it") }
        }.toString()
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; the !! reads expect the
     * non-null street, number and alias name strings that writeToParcel always writes.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let {
            // A 0 flag means null was written and no Long follows; otherwise the Long is read
            // next.
            if (it != 0) parcel.readLong() else null
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt().let {
            if (it != 0) AddressAlias.CREATOR.createFromParcel(parcel) else null
        },
        parcel.readInt().let {
            if (it != 0) AddressCountyOrCityListItem.CREATOR.createFromParcel(parcel) else null
        },
        parcel.readInt().let {
            if (it != 0) AddressCountyOrCityListItem.CREATOR.createFromParcel(parcel) else null
        }
    )

    /**
     * A change to the order or the presence flags here must be matched in the parcel constructor,
     * or every later read gets the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        createdAt.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }
        parcel.writeString(streetName)
        parcel.writeString(streetNumber)
        parcel.writeString(building)
        parcel.writeString(apartment)
        parcel.writeInt(addressAliasIconId)
        parcel.writeString(addressAliasName)
        parcel.writeInt(countyId)
        parcel.writeInt(localityId)
        addressAlias.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        county.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        locality.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Returning 0 reports no special contents, such as file descriptors, in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<PagoAddress> {
        override fun createFromParcel(parcel: Parcel): PagoAddress {
            return PagoAddress(parcel)
        }

        override fun newArray(size: Int): Array<PagoAddress?> {
            return arrayOfNulls(size)
        }
    }
}
