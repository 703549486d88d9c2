/*
 * Holds an access token, null by default, under a property named like its key.
 */
package com.talnetix.amparcat.model.responses

class RenewSessionResponseData(
        val access_token: String? = null
) : BaseData()
