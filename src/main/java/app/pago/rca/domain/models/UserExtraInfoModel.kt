/*
 * Mutable record of a key plus optional string, boolean and date values. It converts field for
 * field into a database entity or a transfer object.
 */
package app.pago.rca.domain.models

import app.pago.rca.data.db.entity.UserExtraInfoEntity
import app.pago.rca.data.dto.UserExtraInfoDto

data class UserExtraInfoModel(
    var keyValue: String,
    var valueString: String? = null,
    var valueBoolean: Boolean? = null,
    var valueDate: String? = null
) {

    /**
     * Arguments are passed by position, so the entity constructor must take key, string, boolean
     * and date in that order; the same holds for toDto.
     */
    fun toDao(): UserExtraInfoEntity {
        return UserExtraInfoEntity(
            keyValue,
            valueString,
            valueBoolean,
            valueDate
        )
    }

    fun toDto(): UserExtraInfoDto {
        return UserExtraInfoDto(
            keyValue,
            valueString,
            valueBoolean,
            valueDate
        )
    }

}
