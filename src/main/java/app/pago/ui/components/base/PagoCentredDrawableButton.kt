/*
 * Draws a button whose left compound drawable and text are centred together as one group. The
 * constructors set left and vertical-centre gravity so the framework lays out drawable and text
 * from the left edge. onDraw then shifts the canvas right by half of the unused width. Without a
 * left drawable it uses plain centred gravity and no shift.
 */
package app.pago.ui.components.base

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton

class PagoCentredDrawableButton :
    AppCompatButton {
    private val groupAndAlignGravity = Gravity.LEFT or Gravity.CENTER_VERTICAL

    constructor(context: Context) : super(context) {
        gravity = groupAndAlignGravity
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
    ) : super(context, attrs) {
        gravity = groupAndAlignGravity
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int,
    ) : super(context, attrs, defStyle) {
        gravity = groupAndAlignGravity
    }

    override fun onDraw(canvas: Canvas) {
        val drawables = compoundDrawables
        val drawableLeft = drawables[0]

        // Index 0 of compoundDrawables is the left drawable, and a missing drawable counts as zero
        // width.
        val drawableWidth = drawableLeft?.intrinsicWidth ?: 0

        if (drawableLeft == null) {
            gravity = Gravity.CENTER
        } else {
            gravity = groupAndAlignGravity
            val buttonWidth = (width - paddingLeft - paddingRight).toFloat()

            // The transformed text is measured when a transformation method is set, because that
            // is the text actually drawn.
            val fullText =
                transformationMethod?.getTransformation(text, this)?.toString() ?: text.toString()

            val textWidth =
                if (fullText.isNotEmpty()) {
                    paint.measureText(fullText)
                } else {
                    0f
                }

            // The drawable padding counts only when there is text, since otherwise there is
            // nothing to separate. For example, an inner width of 300 with text 120, drawable 24
            // and padding 8 gives a total of 152 and a shift of 74.
            val totalContentWidth =
                textWidth +
                    drawableWidth +
                    if (textWidth > 0) {
                        compoundDrawablePadding
                    } else {
                        0
                    }

            val leftOffset = (buttonWidth - totalContentWidth) / 2
            // The shift affects only this draw, because the canvas passed to onDraw is the one the
            // view draws into for this frame.
            canvas.translate(leftOffset, 0f)
        }
        super.onDraw(canvas)
    }
}
