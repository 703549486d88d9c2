/*
 * Holds a policy as Gson reads it from JSON and turns it into the domain PagoPolicy.
 */
package app.pago.rca.data.dto

import app.pago.rca.domain.models.car.PagoPolicy
import com.google.gson.annotations.SerializedName

data class PolicyDto(
    @SerializedName("uuid")
    var uuid: String?,

    @SerializedName("endDate")
    var endDate: Long?,

    @SerializedName("startDate")
    var startDate: Long?,

    @SerializedName("issuedPago")
    var issuedPago: Boolean?,

    @SerializedName("editable")
    var editable: Boolean?
) {
    /**
     * The JSON carries no car id, so the caller supplies it; all other fields pass through
     * unchanged, nulls included.
     */
    fun mapToPagoPolicy(carId: String?): PagoPolicy {
        return PagoPolicy(
            uuid,
            carId,
            endDate,
            startDate,
            issuedPago,
            editable
        )
    }
}
