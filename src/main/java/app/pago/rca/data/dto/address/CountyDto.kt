/*
 * Gson shape of a county with its nested cities, which two mappers split into separate county and
 * city entities.
 */
package app.pago.rca.data.dto.address

import app.pago.rca.data.db.entity.address.CityEntity
import app.pago.rca.data.db.entity.address.CountyEntity

import com.google.gson.annotations.SerializedName

data class CountyDto (
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("shortName")
    val shortName: String,
    @SerializedName("cities")
    val cities: List<CityDto>
) {
    /**
     * Keeps only id and name, so shortName and the city list are not stored here.
     */
    fun toCountyEntity() = CountyEntity(
        id = id,
        name = name
    )

    /**
     * Each city entity gets this county's id as countyId; an empty list yields no entities.
     */
    fun mapCitiesToEntities() = cities.map {
        CityEntity(
            id = it.id,
            name = it.name,
            countyId = id
        )
    }
}
