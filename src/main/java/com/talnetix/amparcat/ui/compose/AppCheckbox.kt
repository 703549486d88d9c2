/*
 * Two composables wrap the Material checkbox with app default colors; the second places it beside
 * a label in a row that toggles as one unit. State is hoisted: neither composable stores whether
 * it is checked, so the caller must feed the new value back as checked. Clicks on the row and on
 * the box itself both go to the same callback.
 */
package com.talnetix.amparcat.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role

@Composable
fun AppCheckbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    enabled: Boolean = true,
    colors: CheckboxColors = AppCheckboxColors.defaultColors(),
) {
Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        enabled = enabled,
        colors = colors,
    )
}

@Composable
fun AppCheckboxWithText(
    text: String,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    enabled: Boolean = true,
    checkboxColors: CheckboxColors = AppCheckboxColors.defaultColors(),
    textColor:Color=Color.Black
) {
    Row(
        Modifier.selectable(
            selected = checked,
            enabled = enabled,
            onClick = { onCheckedChange?.invoke(!checked) },
            role = Role.Checkbox
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Receives the same callback as the row, so tapping the box directly reports the new value
        // through the same path as tapping the label.
        AppCheckbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
            colors = checkboxColors,
        )

        AppText(text = text, color = textColor)
    }
}
