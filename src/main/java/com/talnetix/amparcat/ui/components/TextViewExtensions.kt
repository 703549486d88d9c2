package com.talnetix.amparcat.ui.components

import android.util.TypedValue
import android.widget.TextView

/**
 * A "hack" to make a TextView's size be unaffected by the "Font size" option in settings.
 */
fun TextView.removeFontScale() {
    val fontScale = resources.configuration.fontScale
    if (fontScale != 1f) {
        // textSize is in px with the scale applied, e.g. 36px at 1.5 gives 24px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize / fontScale)
    }
}

/**
 * Limits how large the view's font can be. Affected by "Font size" option in settings.
 */
fun TextView.coerceFontScale(max: Float = 1.5f) {
    val fontScale = resources.configuration.fontScale
    if (fontScale > max) {
        // For example, 40px at scale 2.0 with max 1.5 gives 30px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize / fontScale * max)
    }
}
