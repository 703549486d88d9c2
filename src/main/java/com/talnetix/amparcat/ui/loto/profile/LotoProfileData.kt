/*
 * Response wrapper whose toProfile() copies the separate warning message onto the contained
 * profile, mutating it, and returns it.
 */
package com.talnetix.amparcat.ui.loto.profile

import com.talnetix.amparcat.model.responses.BaseData

class LotoProfileData(
    val profile: LotoProfile? = null,
    val warnMessage: String? = null,
) : BaseData() {
    fun toProfile(): LotoProfile? {
        profile ?: return null
        profile.warnMessage = warnMessage
        return profile
    }
}
