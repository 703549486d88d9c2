/*
 * Gson-mapped consent reply: whether data was deleted and the user's consent status, defaulting to
 * false and DISABLED.
 */
package app.pago.rca.data.dto

import app.pago.rca.domain.models.consent.ConsentStatus

import com.google.gson.annotations.SerializedName

data class ConsentResponseDto(
    @SerializedName("deletedData")
    var deletedData: Boolean = false,
    @SerializedName("userConsentStatus")
    var userConsentStatus: ConsentStatus = ConsentStatus.DISABLED
)
