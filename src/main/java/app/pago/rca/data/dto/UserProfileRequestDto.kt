/*
 * Request body carrying only the profile email, taken from the domain model.
 */
package app.pago.rca.data.dto

import app.pago.rca.domain.models.UserProfileModel

import com.google.gson.annotations.SerializedName

data class UserProfileRequestDto(
    @SerializedName("email")
    val email: String?
) {
    constructor(model: UserProfileModel) : this(
        email = model.email
    )
}
