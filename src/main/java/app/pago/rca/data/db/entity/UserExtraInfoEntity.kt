/*
 * Room row holding one value under keyValue, with separate nullable columns for a string, a
 * boolean and a date kept as text. It converts field for field into a domain model or a DTO.
 */
package app.pago.rca.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

import app.pago.rca.data.dto.UserExtraInfoDto
import app.pago.rca.domain.models.UserExtraInfoModel

@Entity
data class UserExtraInfoEntity(
    @PrimaryKey var keyValue: String,
    var valueString: String? = null,
    var valueBoolean: Boolean? = null,
    var valueDate: String? = null,
) {
    fun toModel(): UserExtraInfoModel {
        return UserExtraInfoModel(
            keyValue = this.keyValue,
            valueString = this.valueString,
            valueBoolean = this.valueBoolean,
            valueDate = this.valueDate
        )
    }

    /**
     * Copies the same four fields as toModel, so both conversions carry the same data.
     */
    fun toDto(): UserExtraInfoDto {
        return UserExtraInfoDto(
            keyValue = this.keyValue,
            valueString = this.valueString,
            valueBoolean = this.valueBoolean,
            valueDate = this.valueDate
        )
    }
}
