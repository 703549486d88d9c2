/*
 * Immutable value pairing an email action string with its accompanying information.
 */
package app.pago.rca.ui.email.inputScreen

data class EmailActionDetails(
    val emailAction: String,
    val actionInfo: String
)
