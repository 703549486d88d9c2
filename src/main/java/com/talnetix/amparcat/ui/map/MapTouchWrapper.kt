/*
 * Watches touches as they pass to its children without consuming any: down, up and cancel go
 * straight to the listener, and every event is also fed to a GestureDetector that reports double
 * taps. The event always continues to super.dispatchTouchEvent, so the wrapped map still handles
 * its own gestures.
 */
package com.talnetix.amparcat.ui.map

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

class MapTouchWrapper : FrameLayout {

    private var listener: OnMapTouchListener? = null

    constructor(context: Context, listener: OnMapTouchListener?) : super(context) {
        this.listener = listener
        gestureDetector = GestureDetector(context, MapGestureListener(listener))
    }

    private var gestureDetector: GestureDetector? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> listener?.onMapTouched()
            // A cancelled gesture ends the touch like a finger lift.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener?.onMapTouchDismissed()
        }

        // The detector's result is ignored, so gesture recognition never blocks normal dispatch.
        gestureDetector?.onTouchEvent(ev)

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Only double taps are forwarded; every other gesture is ignored.
     */
    class MapGestureListener(private val listener: OnMapTouchListener?) :
            GestureDetector.OnGestureListener,
            GestureDetector.OnDoubleTapListener {

        override fun onDoubleTap(ev: MotionEvent): Boolean {
            println("******onDoubleTap*******")
            listener?.onMapDoubleTap(ev)

            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent) {
        }

        override fun onDown(e: MotionEvent): Boolean {
            println("******onDown*******")
            // Returning true keeps the detector tracking the sequence, which it needs to recognise
            // a double tap.
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return false
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            println("******onSingleTapUp*******")
            return false
        }

        override fun onShowPress(e: MotionEvent) {
        }

        override fun onDoubleTapEvent(e: MotionEvent): Boolean = false

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = false
    }
}
