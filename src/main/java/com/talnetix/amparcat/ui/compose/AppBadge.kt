/*
 * Draws a red rounded badge showing an integer in bold white text, with a preview row of sample
 * badges. The corner radius equals half the minimum size, so a badge is a circle until its text is
 * wider than that and then stretches into a pill.
 */
package com.talnetix.amparcat.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnetix.amparcat.R

/**
 * Used as the corner radius and, doubled, as the badge's minimum width and height (24.dp), so a
 * one-digit badge stays round.
 */
val BadgeRadius = 12.dp
val BadgeWithContentHorizontalPadding = 4.dp
val BadgeWithContentHorizontalOffset = (-6).dp
val BadgeHorizontalOffset = (-4).dp

@Composable
fun AppBadge(
    number: Int
) {
    // The same shape is used for the red fill and the clip, so both follow the same rounded
    // outline.
    val shape = RoundedCornerShape(
        size = BadgeRadius
    )
    // Min size is set before padding, so the 24.dp minimum includes the 2.dp side padding; wide
    // numbers such as 500 grow the width past it.
    Box(
        modifier = Modifier
            .background(
                color = colorResource(R.color.red),
                shape = shape
            )
            .defaultMinSize(minWidth = BadgeRadius * 2, minHeight = BadgeRadius * 2)
            .clip(shape)
            .padding(horizontal = 2.dp),
        contentAlignment = Alignment.Center
    ) {
        AppText(
            number.toString(),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun AppBadgePreview() {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        AppBadge(1)
        // Padding on an empty Spacer puts 8.dp on each side, giving a 16.dp gap between badges.
        Spacer(modifier = Modifier.padding(8.dp))
        AppBadge(2)
        Spacer(modifier = Modifier.padding(8.dp))
        AppBadge(22)
        Spacer(modifier = Modifier.padding(8.dp))
        AppBadge(4)
        Spacer(modifier = Modifier.padding(8.dp))
        AppBadge(500)
    }
}
