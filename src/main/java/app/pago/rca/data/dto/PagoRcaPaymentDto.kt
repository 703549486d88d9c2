/*
 * Gson-mapped payment option: uuid, name, a Double price, a direct-debit flag, an Int period and a
 * Long start date.
 */
package app.pago.rca.data.dto

import com.google.gson.annotations.SerializedName

data class PagoRcaPaymentDto(
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("price")
    val price: Double,
    @SerializedName("isDirectDebit")
    val isDirectDebit: Boolean,
    @SerializedName("period")
    val period: Int,
    @SerializedName("startDate")
    val startDate: Long
)
