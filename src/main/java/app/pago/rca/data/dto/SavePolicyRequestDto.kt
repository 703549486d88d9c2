/*
 * Gson request body holding a car id and an end date, built directly or from a BaseRcaPolicy.
 */
package app.pago.rca.data.dto

import app.pago.rca.sdkApi.BaseRcaPolicy
import com.google.gson.annotations.SerializedName

data class SavePolicyRequestDto(
    @SerializedName("carId")     var carId: String?,
    @SerializedName("endDate")   var endDate: Long?
) {
    /**
     * Copies only carId and endDate from the policy.
     */
    constructor(pagoPolicy: BaseRcaPolicy): this(
        carId = pagoPolicy.carId,
        endDate = pagoPolicy.endDate
    )
}
