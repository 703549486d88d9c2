/*
 * Animates its first child between normal size and double size, with a set pivot and vertical
 * shift. zoomIn(dx, dy) stores the target offsets, zoomOut resets to scale 1 at no offset, and
 * zoomIn() goes back to the last stored offsets. The scale-gesture callbacks only return true or
 * log, and never change the scale.
 */
package app.pago.rca.ui.customViews

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

class PagoZoomLayout : FrameLayout, ScaleGestureDetector.OnScaleGestureListener {

    private var dx = 0F
    private var dy = 0F
    /**
     * Last offsets given to zoomIn(dx, dy); zoomOut leaves them unchanged so a later zoomIn() can
     * return to them.
     */
    private var lastDy = 0F
    private var lastDx = 0F
    private var scale: Float = 1F

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context, attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle)


    override fun onScale(scaleGestureDetector: ScaleGestureDetector): Boolean {
        return true
    }

    override fun onScaleBegin(scaleGestureDetector: ScaleGestureDetector): Boolean {
        Log.i(TAG, "onScaleBegin")
        return true
    }

    override fun onScaleEnd(scaleGestureDetector: ScaleGestureDetector) {
        Log.i(TAG, "onScaleEnd")
    }

    /**
     * Pivot is (dx, 0) with no horizontal shift, animated over 150 ms. For dx 120, dy -300, scale
     * 2, the child doubles around x 120 and moves up 300 px.
     */
    private fun applyScaleAndTranslation() {
        child().pivotX = dx
        child().pivotY = 0f

        val shiftX = PropertyValuesHolder.ofFloat(TRANSLATION_X, 0F)
        val shiftY = PropertyValuesHolder.ofFloat(TRANSLATION_Y, dy)
        val scaleX = PropertyValuesHolder.ofFloat(SCALE_X, scale)
        val scaleY = PropertyValuesHolder.ofFloat(SCALE_Y, scale)
        val animation = ObjectAnimator.ofPropertyValuesHolder(
            child(),
            shiftX, shiftY, scaleX, scaleY
        )
        animation.duration = 150
        animation.interpolator = AccelerateDecelerateInterpolator()
        animation.start()
    }

    /**
     * Assumes the layout holds at least one child.
     */
    private fun child(): View {
        return getChildAt(0)
    }

    companion object {
        private const val TAG = "ZoomLayout"
    }

    /**
     * A null argument keeps the earlier stored offset for that axis.
     */
    fun zoomIn(dx : Int?, dy: Int?){
        dx?.let {
            lastDx = it.toFloat()
            this.dx = it.toFloat()
        }

        dy?.let {
            lastDy = it.toFloat()
            this.dy = it.toFloat()
        }

        zoomIn()
    }

    fun zoomOut(){
        scale = 1f
        dx = 0f
        dy = 0f

        applyScaleAndTranslation()
    }

    fun zoomIn(){
        scale = 2f
        dy = lastDy
        dx = lastDx

        applyScaleAndTranslation()
    }

}
