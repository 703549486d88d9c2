/*
 * Gson-mapped leasing entry holding a numeric id, a name and a fiscal code.
 */
package app.pago.rca.data.dto

import com.google.gson.annotations.SerializedName

data class LeasingStaticDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("fiscalCode")
    val fiscalCode: String
)
