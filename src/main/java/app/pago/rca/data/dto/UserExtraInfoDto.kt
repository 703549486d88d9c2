/*
 * Holds one extra-info entry from Gson: a key plus an optional string, boolean or date-as-text
 * value, which toDao copies field for field into a database entity.
 */
package app.pago.rca.data.dto

import app.pago.rca.data.db.entity.UserExtraInfoEntity

import com.google.gson.annotations.SerializedName

data class UserExtraInfoDto(
    @SerializedName("keyValue")
    var keyValue: String,
    @SerializedName("valueString")
    var valueString: String? = null,
    @SerializedName("valueBoolean")
    var valueBoolean: Boolean? = null,
    @SerializedName("valueDate")
    var valueDate: String? = null,
) {
    /**
     * Null values pass through unchanged.
     */
    fun toDao() = UserExtraInfoEntity(
        keyValue = keyValue,
        valueString = valueString,
        valueBoolean = valueBoolean,
        valueDate = valueDate
    )
}
