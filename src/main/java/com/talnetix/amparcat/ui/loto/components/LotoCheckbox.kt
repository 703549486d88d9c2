/*
 * Wraps the shared AppCheckbox and AppCheckboxWithText composables in a loto green color scheme
 * that one private helper supplies. The caller owns the state: it passes checked in and receives
 * each new value through onCheckedChange.
 */
package com.talnetix.amparcat.ui.loto.components

import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppCheckbox
import com.talnetix.amparcat.ui.compose.AppCheckboxWithText

/**
 * Colors are read from resources with colorResource, so this can only run inside a composable;
 * disabled state uses gray.
 */
@Composable
private fun defaultColors(): CheckboxColors = CheckboxDefaults.colors(
    checkedColor = colorResource(id = R.color.green_text),
    uncheckedColor = colorResource(id = R.color.green_start_color_gradient),
    checkmarkColor = colorResource(id = R.color.white),
    disabledColor = colorResource(id = R.color.gray)
)

@Composable
fun LotoCheckbox(
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit
) {
    AppCheckbox(checked, onCheckedChange, enabled, defaultColors())
}

@Composable
fun LotoCheckboxWithText(
    text: String,
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit
) {
    AppCheckboxWithText(text, checked, onCheckedChange, enabled, defaultColors())
}
