/*
 * Stores a shadow offset and blur, and exposes each one converted through getFromDpToPx as a
 * float.
 */
package app.pago.ui.config.models

import app.pago.ui.getFromDpToPx

data class PagoShadow(
    internal val offset: Int,
    internal val blur: Int
) {
    val elevationPx: Float
        get() = offset.getFromDpToPx().toFloat()

    val translationZ : Float
        get() = blur.getFromDpToPx().toFloat()

    fun haveShadow() : Boolean {
        // Returns false if either value is zero.
        return offset != 0 && blur != 0
    }
}
