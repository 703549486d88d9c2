/*
 * Gson shape of one city: numeric id and name.
 */
package app.pago.rca.data.dto.address

import com.google.gson.annotations.SerializedName

data class CityDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String
)
