/*
 * Gson shape of the static reference data response, holding one list per catalogue. Each map
 * function turns one list into RcaStaticEntity rows tagged with a type constant from the
 * companion, so rows from different lists can be told apart by that tag.
 */
package app.pago.rca.data.dto

import app.pago.rca.data.db.entity.RcaStaticEntity
import com.google.gson.annotations.SerializedName

data class StaticDataDto(
    @SerializedName("fuelTypes") val fuelTypes: List<RcaStaticDto>,
    @SerializedName("vehiclePurposes") val vehiclePurposes: List<RcaStaticDto>,
    @SerializedName("carCategories") val carCategories: List<RcaStaticDto>,
    @SerializedName("brands") val brands: List<RcaStaticDto>,
    @SerializedName("leasingLegalEntities") val leasingLegalEntities: List<LeasingStaticDto>,
    @SerializedName("userAddressIcons") val userAddressIcons: List<RcaStaticDto>
) {
    /**
     * Type tags written into RcaStaticEntity; MODEL and DATES are not used by any map function
     * here.
     */
    companion object {
        const val FUEL_TYPE = "FUEL"
        const val PURPOSE = "PURPOSE"
        const val CATEGORY = "CATEGORY"
        const val BRAND = "BRAND"
        const val MODEL = "MODEL"
        const val DATES = "DATES"
        const val LEASING = "LEASING"
        const val ADDRESS_ICONS = "ADDRESS_ICONS"
    }

    fun mapFuelData() = fuelTypes.map {
        RcaStaticEntity(it.id, it.name, FUEL_TYPE)
    }

    fun mapPurposeData() = vehiclePurposes.map {
        RcaStaticEntity(it.id, it.name, PURPOSE)
    }

    fun mapCategoryData() = carCategories.map {
        RcaStaticEntity(it.id, it.name, CATEGORY)
    }

    /**
     * Brands and address icons keep their logo, while the other mappers drop it.
     */
    fun mapBrandData() = brands.map {
        RcaStaticEntity(it.id, it.name, BRAND, it.logo)
    }

    /**
     * Leasing rows pass null for the logo explicitly.
     */
    fun mapLeasingData() = leasingLegalEntities.map {
        RcaStaticEntity(it.id, it.name, LEASING, null)
    }

    fun mapAddressIconsData() = userAddressIcons.map {
        RcaStaticEntity(it.id, it.name, ADDRESS_ICONS, it.logo)
    }
}
