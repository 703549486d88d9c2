package app.pago.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.SwitchCompat

/**
 * @suppress
 *
 * Custom [SwitchCompat] that can have an [actionUpListener] to prevent the
 * default behavior of the switch, e.g. to confirm before changing the switch state.
 *
 */
internal class PagoSwitchWithConfirmView : SwitchCompat {
    var actionDownListener: (() -> Unit)? = null
    var actionUpListener: (() -> Unit)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // An actionUpListener takes precedence over the enabled state. While it is set, ACTION_UP
        // never toggles the switch, even when disabled, and actionDownListener is skipped.
        return when {
            // With an actionUpListener set, the up event is consumed
            // to prevent the default toggle behavior
            actionUpListener != null -> {
                if (ev.action == MotionEvent.ACTION_UP) {
                    actionUpListener?.invoke()
                    true
                } else {
                    super.onTouchEvent(ev)
                }
            }
            isEnabled -> {
                // This is called for every touch event while enabled, not once per tap.
                callOnClick()
                super.onTouchEvent(ev)
            }
            else -> {
                if (ev.action == MotionEvent.ACTION_DOWN) {
                    actionDownListener?.invoke()
                }
                super.onTouchEvent(ev)
            }
        }
    }
}
