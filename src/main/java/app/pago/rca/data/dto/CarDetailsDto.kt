/*
 * Gson-mapped pair of nullable vehicle identifiers, a VIN and a registration number.
 */
package app.pago.rca.data.dto

import com.google.gson.annotations.SerializedName

data class CarDetailsDto (
    @SerializedName("vin")
    var vin : String?,
    @SerializedName("registrationNumber")
    var registrationNumber : String?)
