/*
 * Maps a user profile from the network DTO or the domain model into one Room row, reducing the
 * consent status object to its status string.
 */
package app.pago.rca.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.pago.rca.data.dto.UserProfileDto
import app.pago.rca.domain.models.UserProfileModel

@Entity
data class UserProfileEntity(
    @PrimaryKey(autoGenerate = false)
    var id: Int = 1,
    var email: String? = null,
    @ColumnInfo(defaultValue = "0")
    var deletedData: Boolean,
    @ColumnInfo(defaultValue = "NON_BT")
    var consentStatus: String,
    var seePolicy: Boolean? = null,
)
{
    /**
     * Both secondary constructors leave id at its default of 1, so every profile built this way
     * uses the same primary key.
     */
    constructor(dto: UserProfileDto)
            : this(
        email = dto.email,
        deletedData = dto.deletedData,
        consentStatus = dto.userConsentStatus.status,
        seePolicy = dto.seePolicy,
    )

    constructor(model: UserProfileModel)
            : this(
        email = model.email,
        deletedData = model.deletedData,
        consentStatus = model.consentStatus.status,
        seePolicy = model.seePolicy,
    )
}
