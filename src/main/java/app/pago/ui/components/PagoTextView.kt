/*
 * A text view that applies a named text style read from the pago_text_style XML attribute when it
 * is built, and can switch strike-through on its paint.
 */
package app.pago.ui.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.pago.ui.R
import app.pago.ui.setTextStyle

internal class PagoTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.PagoTextView, 0, 0
        )
        var textStyleText = typedArray.getString(R.styleable.PagoTextView_pago_text_style)
        if (textStyleText == null) {
            // If the layout gives no style name, this default style is used.
            textStyleText = "redRegular14"
        }
        setTextStyle(textStyleText)
        typedArray.recycle()
    }

    fun setStrikeThruText(enable: Boolean) {
        // Writes the paint flag only when the value actually changes.
        if (paint.isStrikeThruText != enable) paint.isStrikeThruText = enable
    }
}
