/*
 * Holds an optional token with an access token, a token type and two forms of expiry, as response
 * data extending BaseData.
 */
package com.talnetix.amparcat.utils.pago

import com.talnetix.amparcat.model.responses.BaseData

class PagoAuthData (
    val token: Token? = null
): BaseData() {

    data class Token(
        val accessToken: String? = null,
        val tokenType: String? = null,
        val expiresAt: String? = null,
        val expirationDateMs: Long? = null
    )
}
