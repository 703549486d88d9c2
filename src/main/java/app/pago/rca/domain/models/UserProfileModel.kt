/*
 * Builds a profile from either a database entity or a transfer object, and either may be null.
 * Defaults fill in any missing values.
 */
package app.pago.rca.domain.models

import app.pago.rca.data.db.entity.UserProfileEntity
import app.pago.rca.data.dto.UserProfileDto
import app.pago.rca.domain.models.consent.ConsentStatus

data class UserProfileModel(
    val email: String?,
    val deletedData: Boolean = false,
    val consentStatus: ConsentStatus,
    val seePolicy: Boolean?
) {
    /**
     * The entity holds consent as a raw status that safeValueOf parses. A null entity or status
     * falls back to DISABLED's status, and deletedData falls back to false.
     */
    constructor(entity: UserProfileEntity?) : this(
        email = entity?.email,
        deletedData = entity?.deletedData ?: false,
        consentStatus = ConsentStatus.safeValueOf(entity?.consentStatus
            ?: ConsentStatus.DISABLED.status),
        seePolicy = entity?.seePolicy
    )

    /**
     * The transfer object already carries a ConsentStatus, so only a null value is replaced with
     * DISABLED.
     */
    constructor(entity: UserProfileDto?) : this(
        email = entity?.email,
        deletedData = entity?.deletedData ?: false,
        consentStatus = entity?.userConsentStatus ?: ConsentStatus.DISABLED,
        seePolicy = entity?.seePolicy
    )
}
