/*
 * Gson shape of a saved address, built from an SDK address model, with county and city given as
 * numeric ids and the alias name and icon id labelling the entry.
 */
package app.pago.rca.data.dto.address

import app.pago.rca.sdkApi.models.BasePagoAddress

import com.google.gson.annotations.SerializedName

data class AddressDto(
    @SerializedName("uuid")
    val uuid: String?,
    @SerializedName("createdAt")
    val createdAt: Long?,
    @SerializedName("countyId")
    val countyId: Int,
    @SerializedName("cityId")
    val cityId: Int,
    @SerializedName("street")
    val street: String,
    @SerializedName("streetNumber")
    val streetNumber: String,
    @SerializedName("building")
    val building: String?,
    @SerializedName("apartment")
    val apartment: String?,
    @SerializedName("iconId")
    val iconId: Int,
    @SerializedName("defaultAddress")
    val defaultAddress: Boolean,
    @SerializedName("addressName")
    val addressName: String,
) {
    /**
     * Fields are renamed on the way: localityId becomes cityId, streetName becomes street, and the
     * alias icon and name become iconId and addressName. defaultAddress is set to false whatever
     * the model holds.
     */
    constructor(model: BasePagoAddress) : this(
        uuid = model.uuid,
        createdAt = model.createdAt,
        countyId = model.countyId,
        cityId = model.localityId,
        street = model.streetName,
        streetNumber = model.streetNumber,
        building = model.building,
        apartment = model.apartment,
        iconId = model.addressAliasIconId,
        defaultAddress = false,
        addressName = model.addressAliasName
    )
}
