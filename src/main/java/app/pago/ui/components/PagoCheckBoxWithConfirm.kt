/*
 * Applies the shared config's text style and colors at creation and hands state changes to its
 * owner. Toggling is redirected to listener, so the box does not flip itself, and touches on a
 * disabled box are reported through disabledListener.
 */
package app.pago.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatCheckBox
import app.pago.ui.setCheckBoxColors
import app.pago.ui.setTextStyle
import app.pago.ui.config.PagoUiConfigurator

class PagoCheckBoxWithConfirm : AppCompatCheckBox {

    /**
     * All three constructors do the same setup: the text style only when text is already
     * non-blank, then the colors in every case.
     */
    constructor(context: Context) : super(context) {
        val checkboxConfig = PagoUiConfigurator.configValue.checkbox

        if (!text.isNullOrBlank()) {
            setTextStyle(checkboxConfig.textStyle)
        }
        setCheckBoxColors()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val checkboxConfig = PagoUiConfigurator.configValue.checkbox

        if (!text.isNullOrBlank()) {
            setTextStyle(checkboxConfig.textStyle)
        }
        setCheckBoxColors()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        val checkboxConfig = PagoUiConfigurator.configValue.checkbox

        if (!text.isNullOrBlank()) {
            setTextStyle(checkboxConfig.textStyle)
        }
        setCheckBoxColors()
    }

    var listener: (() -> Unit)? = null

    var disabledListener: (() -> Unit)? = null

    override fun toggle() {
        // Clicks reach toggle through CompoundButton's click handling; with no listener the
        // checked state stays unchanged.
        listener?.invoke() ?: return
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Clicks on an enabled box are delivered once by the normal click handling in super.
        if (!isEnabled && event.action == MotionEvent.ACTION_DOWN) {
            // Fires once per gesture, on the down event, and the event still goes on to super.
            disabledListener?.invoke()
        }
        return super.onTouchEvent(event)
    }
}
