/*
 * Adds a click handler to a modifier that shows a ripple in the given color, which defaults to the
 * accent color resource.
 */
package com.talnetix.amparcat.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

import com.talnetix.amparcat.R

@Composable
fun Modifier.appClickable(
    color: Color = colorResource(id = R.color.accentColor),
    onClick: () -> Unit
): Modifier {
    // Remembered so the same interaction source survives recomposition and press state is not
    // lost.
    val interactionSource = remember { MutableInteractionSource() }
    return then(
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = ripple(color = color),
            onClick = onClick
        )
    )
}
