/*
 * Draws a bottom-nav item's icon from its drawable and title resources, sized and tinted by
 * whether it is selected.
 */
package com.talnetix.amparcat.ui.loto

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talnetix.amparcat.R

// Selected icons are drawn slightly larger
private val Boolean.size get() = (if (this) 28 else 24).dp

@Composable
internal fun bottomItemIcon(item: LotoBottomNavItem, isSelected: Boolean) {
    Icon(
        painter = painterResource(id = item.icon),
        contentDescription = stringResource(id = item.title),
        modifier = Modifier.size(isSelected.size),
        tint = when {
            // Unselected items are always gray; a selected item uses its own color resource when
            // one is set, otherwise Color.Unspecified, which leaves the icon's painter untinted.
            !isSelected -> colorResource(R.color.gray_text)
            item.selectedColorResId != null -> colorResource(item.selectedColorResId!!)

            else -> Color.Unspecified
        }
    )
}
