/*
 * Renders a bottom-nav item's title through AppBottomBarText, passing the selection flag and the
 * green text color as the selected color.
 */
package com.talnetix.amparcat.ui.loto

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppBottomBarText

@Composable
internal fun bottomItemLabel(item: LotoBottomNavItem, isSelected: Boolean) {
    AppBottomBarText(
        text = stringResource(id = item.title),
        isSelected = isSelected,
        selectedColor = colorResource(R.color.green_text)
    )
}
