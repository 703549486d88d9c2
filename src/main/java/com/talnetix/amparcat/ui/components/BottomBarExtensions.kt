package com.talnetix.amparcat.ui.components

import com.roughike.bottombar.BottomBar
import com.talnetix.amparcat.R

/**
 * Limits how large the font of the bottom bar tabs can be. Affected by "Font size" option in settings.
 */
fun BottomBar.coerceFontScale(max: Float = 1.5f) {
    val fontScale = resources.configuration.fontScale;
    if (fontScale > max) {
        val textSizeDimen = resources.getDimensionPixelSize(R.dimen.bottom_bar_text_size)
        // Rescales the already-scaled dimension, e.g. 60px at scale 2.0 with max 1.5 gives 45px.
        val textSize = (textSizeDimen / fontScale * max).toInt()
        setTabTitleTextAppearance(textSize)
    }
}
