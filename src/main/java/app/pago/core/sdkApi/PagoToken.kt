/*
 * An access token paired with its expiration time, held as a Long.
 */
package app.pago.core.sdkApi

data class PagoToken(
    val accessToken: String,
    val expirationDate: Long
)
