/*
 * Hosts its children on a background colour taken from the global buttonsBackground config. When
 * the configured top border width is above zero, it also paints a strip in the configured colour
 * along the top edge. The config is read once at construction, so later changes to it do not reach
 * an existing view.
 */
package app.pago.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.getFromDpToPx

class PagoButtonsBackgroundView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    private val buttonsBackgroundUiConfig = PagoUiConfigurator.configValue.buttonsBackground

    private val topBorderWidth = getFromDpToPx(buttonsBackgroundUiConfig.topBorder.width).toFloat()
    private var topBorderColor: Int = Color.TRANSPARENT
    private val topBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var haveBorder: Boolean = false

    init {
        // The width is compared after dp-to-px conversion; a width of 0 or less skips both the
        // colour setup and the drawing, leaving the paint transparent.
        haveBorder = topBorderWidth > 0
        if (haveBorder) {
            setTopBorder(buttonsBackgroundUiConfig.topBorder.color.color)
        }
        setBackgroundColor(buttonsBackgroundUiConfig.backgroundColor.color)

        topBorderPaint.color = topBorderColor
        topBorderPaint.strokeWidth = topBorderWidth
    }

    private fun setTopBorder(newColor: Int) {
        topBorderColor = newColor
        topBorderPaint.color = topBorderColor
        topBorderPaint.strokeWidth = topBorderWidth
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Drawing after super places the strip over any child that touches the top edge.
        super.dispatchDraw(canvas)
        if (haveBorder) {
            val y = (topBorderWidth / 2) + 0
            canvas.drawRect(
                RectF(0f, 0f, width.toFloat(), y), topBorderPaint
            )
        }
    }
}
