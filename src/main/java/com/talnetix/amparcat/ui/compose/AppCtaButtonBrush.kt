/*
 * Holds shared horizontal gradient brushes for call-to-action button backgrounds, each created
 * once in the object and reused.
 */
package com.talnetix.amparcat.ui.compose

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object AppCtaButtonBrush {
    val BlueGradient: Brush = Brush.horizontalGradient(
        colors = listOf(
            Color(0xFF0189F2),
            Color(0xFF27C8E2)
        )
    )
    /**
     * Both stops are equal, so this paints a solid fill while still being a Brush.
     */
    val GrayGradient: Brush = Brush.horizontalGradient(
        colors = listOf(Color(0xFFDBDBDB), Color(0xFFDBDBDB))
    )
    val LighterGrayGradient: Brush = Brush.horizontalGradient(
        colors = listOf(Color(0xFFEFF3F6), Color(0xFFEFF3F6))
    )
    val GreenGradient: Brush = Brush.horizontalGradient(
        colors = listOf(Color(0xFF4CAF50), Color(0xFF75E379))
    )
    val VioletGradient: Brush = Brush.horizontalGradient(
        colors = listOf(Color(0xFFF952FF), Color(0xFFCD22D3))
    )
    val OrangeGradient: Brush = Brush.horizontalGradient(
        colors = listOf(Color(0xFFE68A00), Color(0xFFF0AA0C))
    )
    /**
     * Both stops have zero alpha, so nothing is painted.
     */
    val Transparent: Brush = Brush.horizontalGradient(
        colors = listOf(Color(0x00FFFFFF), Color(0x00FFFFFF))
    )
    val Red: Brush = Brush.horizontalGradient(
        colors = listOf(Color(0xFFF20101), Color(0xFFFF2C2C))
    )
    /**
     * Three evenly spread stops, the two reds from Red and then white, so the fill fades to white
     * toward the end edge.
     */
    val RedWhite: Brush = Brush.horizontalGradient(
        colors = listOf(Color(0xFFF20101), Color(0xFFFF2C2C), Color.White)
    )
    val White: Brush = Brush.horizontalGradient(
        colors = listOf(Color.White, Color.White)
    )
}
