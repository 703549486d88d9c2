/*
 * Describes a payment and can turn itself into JSON.
 */
package app.pago.rca.sdkApi.models

import com.google.gson.Gson

/**
 * Payment data
 * */
interface PagoRcaPayment  {
    val uuid: String?
    val name: String?
    val startDate: Long
    val period: Int
    val price: Double
    var registrationNumber: String?
    val discharge: Double
    val insurerLogo: String?
    val isDirectDebit: Boolean

    /**
     * Gson serializes this object's properties, and a null result becomes an empty string.
     */
    fun toJsonOrEmpty() = Gson().toJson(this) ?: ""
}
