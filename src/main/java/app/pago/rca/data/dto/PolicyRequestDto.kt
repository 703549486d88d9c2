/*
 * Request body with a car id and an end date, serialized by Gson.
 */
package app.pago.rca.data.dto

import com.google.gson.annotations.SerializedName

data class PolicyRequestDto(
    @SerializedName("carId")
    var carId: String?,

    @SerializedName("endDate")
    var endDate : Long?

)
