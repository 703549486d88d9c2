/*
 * Holds an optional completion flag and description, both defaulting to null.
 */
package app.pago.ui.model

data class PagoDetailsModel(
    val isCompleted: Boolean? = null,
    val description: String? = null,
)
