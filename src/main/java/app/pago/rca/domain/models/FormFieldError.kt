/*
 * Pairs an error resource id with the position of the form field it belongs to.
 */
package app.pago.rca.domain.models

data class FormFieldError(
    val errorRes: Int,
    val position: Int
)
