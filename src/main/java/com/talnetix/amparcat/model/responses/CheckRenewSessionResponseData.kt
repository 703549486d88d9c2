/*
 * Returns a challenge string, an id and a needs-new-password flag.
 */
package com.talnetix.amparcat.model.responses

class CheckRenewSessionResponseData(
        val challenge: String? = null,
        val needs_new_password: Boolean? = false,
        val id: String? = null) : BaseData()
