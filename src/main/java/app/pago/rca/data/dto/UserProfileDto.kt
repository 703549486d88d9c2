/*
 * Gson shape of the user profile, built from the domain model by the secondary constructor; the
 * defaults of false and DISABLED apply only when Kotlin code leaves those arguments out.
 */
package app.pago.rca.data.dto

import app.pago.rca.domain.models.UserProfileModel
import app.pago.rca.domain.models.consent.ConsentStatus

import com.google.gson.annotations.SerializedName

data class UserProfileDto(
    @SerializedName("email")
    val email: String?,
    @SerializedName("deletedData")
    var deletedData: Boolean = false,
    @SerializedName("userConsentStatus")
    var userConsentStatus: ConsentStatus = ConsentStatus.DISABLED,
    @SerializedName("seePolicy")
    var seePolicy: Boolean?
) {
    /**
     * seePolicy may follow named arguments positionally because it sits in its own declared slot.
     */
    constructor(model: UserProfileModel) : this(
        email = model.email,
        deletedData = model.deletedData,
        userConsentStatus = model.consentStatus,
        model.seePolicy
    )

}
