/*
 * Holds general, offer and privacy terms as three required strings.
 */
package app.pago.rca.sdkApi.models

data class PagoRcaTerms(
    val generalTerms: String,
    val offerTerms: String,
    val privacy: String,
)
