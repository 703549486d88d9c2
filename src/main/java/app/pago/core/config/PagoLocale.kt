/*
 * Lists the supported languages, each carrying the language code string exposed as value.
 */
package app.pago.core.config

enum class PagoLocale(val value: String) {
    EN("en"),
    RO("ro")
}
