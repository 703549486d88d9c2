/*
 * Gson-mapped reply whose html stays null when the response omits it.
 */
package app.pago.rca.data.dto

import com.google.gson.annotations.SerializedName

data class PagoRcaDocumentsResponseDto(
    @SerializedName("html")
    var html:String? = null
)
