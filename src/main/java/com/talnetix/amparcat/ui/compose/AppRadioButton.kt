/*
 * Wraps Material radio buttons in the app's colour scheme, with an optional variant that pairs the
 * button with a text label. Both composables fall back to defaultColors(), so callers get the
 * app's blue palette unless they pass their own RadioButtonColors.
 */
package com.talnetix.amparcat.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonColors
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import com.talnetix.amparcat.R

@Composable
private fun defaultColors(): RadioButtonColors =
    RadioButtonDefaults.colors(
        selectedColor = colorResource(id = R.color.blue_text),
        unselectedColor = colorResource(id = R.color.blue_start_color_gradient)
    )

@Composable
fun AppRadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    colors: RadioButtonColors = defaultColors()
) {
    RadioButton(
        selected = selected,
        onClick = onClick,
        colors = colors
    )
}

@Composable
fun AppRadioButtonWithText(
    text: String,
    selected: Boolean,
    onClick: (() -> Unit)?,
    enabled: Boolean = true,
    colors: RadioButtonColors = defaultColors()
) {
    // The selectable modifier lets a tap anywhere on the row, including the label, fire onClick,
    // and Role.RadioButton tells accessibility services what it is; a null onClick makes row taps
    // do nothing.
    Row(
        Modifier
            .selectable(
                selected = selected,
                enabled = enabled,
                role = Role.RadioButton,
                onClick = { onClick?.invoke() }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // It gets the same onClick and enabled values as the row, so tapping the button itself
        // behaves like tapping the row.
        RadioButton(
            selected = selected,
            onClick = onClick,
            enabled = enabled,
            colors = colors
        )
        AppText(text = text)
    }
}
