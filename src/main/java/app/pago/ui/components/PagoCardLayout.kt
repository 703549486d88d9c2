/*
 * Gives a ConstraintLayout its background colour, corner radius, border and shadow from the global
 * card config, once at construction; the PagoCardLayout styled attributes are obtained and
 * recycled without any value being read.
 */
package app.pago.ui.components

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.pago.ui.R
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.setBackground

class PagoCardLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PagoCardLayout, 0, 0)
        val uiConfig = PagoUiConfigurator.configValue.card

        setBackground(
            uiConfig.backgroundColor,
            uiConfig.cornerRadius,
            uiConfig.border,
            uiConfig.shadow
        )
        typedArray.recycle()
    }
}
