/*
 * Holds whether a text color change animates and how long that takes.
 */
package app.pago.ui.model

data class PagoTextViewAnimationConfig(
    val animateColorChange: Boolean = false,
    val colorChangeDuration: Long = 0L
)
