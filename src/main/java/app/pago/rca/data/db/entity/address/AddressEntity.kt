/*
 * Stores saved addresses in Room under a uuid that the caller supplies. Rows are built from the
 * SDK address type and read back as the domain PagoAddress. The SDK's localityId is kept in the
 * cityId column and copied back to localityId when a row is read.
 */
package app.pago.rca.data.db.entity.address

import android.annotation.SuppressLint
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.sdkApi.models.BasePagoAddress

@SuppressLint("UnsafeOptInUsageError")
@Entity
data class AddressEntity(
    @PrimaryKey(autoGenerate = false)
    val uuid: String,
    val createdAt: Long,
    val streetName: String,
    val streetNumber: String,
    val building: String?,
    val apartment: String?,
    val addressAliasIconId: Int,
    val addressAliasName: String,
    val countyId: Int,
    val cityId: Int,
) {

    /**
     * A null createdAt from the SDK model is stored as 0, so toPagoAddress later returns 0 instead
     * of null for that address.
     */
    constructor(uuid:String, model: BasePagoAddress)
            : this(
                uuid = uuid,
                createdAt = model.createdAt ?: 0,
                streetName = model.streetName,
                streetNumber = model.streetNumber,
                building = model.building,
                apartment = model.apartment,
                addressAliasIconId = model.addressAliasIconId,
                addressAliasName = model.addressAliasName,
                countyId = model.countyId,
                cityId = model.localityId
            )

    /**
     * Copies each column across field for field; county and city names are not looked up here,
     * only their ids are passed on.
     */
    fun toPagoAddress(): PagoAddress {
        return PagoAddress(
            uuid = uuid,
            createdAt = createdAt,
            streetName = streetName,
            streetNumber = streetNumber,
            building = building,
            apartment = apartment,
            addressAliasIconId = addressAliasIconId,
            addressAliasName = addressAliasName,
            countyId = countyId,
            localityId = cityId
        )
    }

}
