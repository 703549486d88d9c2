/*
 * Gson-mapped shape of one static catalogue entry, with an optional logo.
 */
package app.pago.rca.data.dto

import com.google.gson.annotations.SerializedName

data class RcaStaticDto(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("logo") val logo: String? = null
)
