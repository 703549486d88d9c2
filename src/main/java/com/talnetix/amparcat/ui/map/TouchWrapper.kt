/*
 * A frame layout that wraps the map view and sees every touch before its children do.
 * dispatchTouchEvent reports press and release to the listener. It then feeds each event to a
 * GestureDetector whose MapGestureListener forwards only double taps. Normal dispatch runs last,
 * so the map still handles the gesture.
 */
package com.talnetix.amparcat.ui.map

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

class TouchWrapper(context: Context, private val listener: TouchMapFragment.OnMapTouchListener?): FrameLayout(context) {

    /**
     * The detector gets the same listener, so double taps go to whoever receives press and
     * release.
     */
    private val gestureDetector: GestureDetector = GestureDetector(context, MapGestureListener(listener))


    override fun dispatchTouchEvent(event: MotionEvent): Boolean
    {
        // Only the first pointer's down and the last pointer's up or cancel are reported; other actions pass
        // through without a callback.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                this.listener?.onMapTouched()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                this.listener?.onMapTouchDismissed()
            }
        }

        // The detector's result is ignored, and the return value comes only from normal dispatch,
        // so these callbacks never consume a touch.
        gestureDetector.onTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Only onDoubleTap forwards to the listener; the other callbacks log or do nothing and return
     * fixed values.
     */
    class MapGestureListener(private val listener: TouchMapFragment.OnMapTouchListener?): GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener
    {
        override fun onShowPress(e: MotionEvent) {
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            println("******onSingleTapUp*******")
            return false
        }

        override fun onDown(e: MotionEvent): Boolean {
            println("******onDown*******")
            return true
        }

        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return false
        }

        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent) {
        }

        override fun onDoubleTap(mev: MotionEvent): Boolean {
            println("******onDoubleTap*******")
            listener?.onMapDoubleTap(mev)
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            return false
        }

        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
            return false
        }
    }
}
