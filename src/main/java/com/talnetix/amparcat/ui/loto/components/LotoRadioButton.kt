/*
 * Wraps AppRadioButton and AppRadioButtonWithText in a loto green color scheme that one private
 * helper supplies. The caller owns selection: it passes selected and updates it in onClick.
 */
package com.talnetix.amparcat.ui.loto.components

import androidx.compose.material.RadioButtonColors
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppRadioButton
import com.talnetix.amparcat.ui.compose.AppRadioButtonWithText

/**
 * Colors are read through colorResource during composition. Unlike the checkbox palette, disabled
 * uses gray_text and no checkmark color exists.
 */
@Composable
private fun defaultColors(): RadioButtonColors = RadioButtonDefaults.colors(
    selectedColor = colorResource(id = R.color.green_text),
    unselectedColor = colorResource(id = R.color.green_start_color_gradient),
    disabledColor = colorResource(id = R.color.gray_text)
)

@Composable
fun LotoRadioButton(
    selected: Boolean,
    onClick: () -> Unit
) {
    // No enabled parameter is exposed here, so AppRadioButton's own default for it applies.
    AppRadioButton(selected, onClick, colors = defaultColors())
}

@Composable
fun LotoRadioButtonWithText(
    text: String,
    selected: Boolean,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    AppRadioButtonWithText(
        text = text,
        selected = selected,
        onClick = onClick,
        enabled = enabled,
        colors = defaultColors()
    )
}
