/*
 * Groups the app's checkbox colour sets, each built with CheckboxDefaults.colors from colour
 * resources. Every function is @Composable because colorResource reads resources during
 * composition, so they can only be called from composable code.
 */
package com.talnetix.amparcat.ui.compose

import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.talnetix.amparcat.R

object AppCheckboxColors {
    @Composable
    fun defaultColors() = CheckboxDefaults.colors(
        checkedColor = colorResource(R.color.blue_text),
        uncheckedColor = colorResource(R.color.blue_text),
        checkmarkColor = colorResource(R.color.white),
        disabledColor = colorResource(R.color.gray)
    )
    /**
     * Swaps the default set's roles: white box with a blue_text checkmark, for use on a blue
     * background.
     */
    @Composable
    fun invertedColors() = CheckboxDefaults.colors(
        checkedColor = colorResource(R.color.white),
        uncheckedColor = colorResource(R.color.white),
        checkmarkColor = colorResource(R.color.blue_text),
        disabledColor = colorResource(R.color.gray)
    )

    @Composable
    fun lottoColors() = CheckboxDefaults.colors(
        checkedColor = colorResource(R.color.green_text),
        uncheckedColor = colorResource(R.color.green_text),
        checkmarkColor = colorResource(R.color.white),
        disabledColor = colorResource(R.color.gray)
    )

    /**
     * Unlike the other sets, the checked and unchecked boxes use different colours here: the start
     * and end colours of the red gradient.
     */
    @Composable
    fun errorColors() = CheckboxDefaults.colors(
        checkedColor = colorResource(R.color.red_start_color_gradient),
        uncheckedColor = colorResource(R.color.red_end_color_gradient),
        checkmarkColor = colorResource(R.color.white),
        disabledColor = colorResource(R.color.gray)
    )
}
