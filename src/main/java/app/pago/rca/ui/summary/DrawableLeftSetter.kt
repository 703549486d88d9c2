/*
 * Function object that passes each drawable it receives to setDrawableLeft on the single
 * PagoTextView it was built with.
 */
package app.pago.rca.ui.summary

import android.graphics.drawable.Drawable

import app.pago.ui.components.PagoTextView
import app.pago.ui.setDrawableLeft

class DrawableLeftSetter(
    private val view: PagoTextView,
) : (Drawable) -> Unit {

    override fun invoke(drawable: Drawable) {
        view.setDrawableLeft(drawable)
    }
}
