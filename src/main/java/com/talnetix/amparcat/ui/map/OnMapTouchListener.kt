/*
 * Callbacks MapTouchWrapper sends as touches and double taps pass through.
 */
package com.talnetix.amparcat.ui.map

import android.view.MotionEvent

interface OnMapTouchListener {
    fun onMapDoubleTap(ev: MotionEvent)
    fun onMapTouchDismissed()
    fun onMapTouched()
}
