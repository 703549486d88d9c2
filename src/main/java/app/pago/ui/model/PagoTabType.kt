/*
 * Lists the two tab kinds, BILLS and FREEMIUM.
 */
package app.pago.ui.model

enum class PagoTabType {
    BILLS,
    FREEMIUM
}
