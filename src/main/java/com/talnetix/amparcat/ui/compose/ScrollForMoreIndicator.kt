/*
 * Draws a rounded light-gray pill with the label "scroll for more" between two double-arrow-down
 * icons, placed at the top-start of whatever area the caller's modifier gives it.
 */
package com.talnetix.amparcat.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnetix.amparcat.R

@Composable
fun ScrollForMoreIndicator(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The background comes before the padding, so the gray rounded shape also covers the 4dp
        // above and below and the 16dp on each side of the icons and text.
        Row(
            modifier = Modifier
                .background(
                    colorResource(R.color.lighter_gray), RoundedCornerShape(16.dp)
                )
                .padding(vertical = 4.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ChevronDown()
            AppTextFontScaleProvider {
                AppText(
                    text = "scroll for more",
                    fontSize = 12.sp
                )
            }
            ChevronDown()
        }
    }
}

@Composable
fun ChevronDown() {
    // With a null contentDescription, accessibility services treat the arrows as decoration.
    // ContentScale.Inside keeps the drawable within the 14dp box and never scales it up.
    Image(
        painter = painterResource(R.drawable.ic_double_arrow_down),
        contentDescription = null,
        modifier = Modifier.size(14.dp),
        contentScale = ContentScale.Inside
    )
}

@Preview
@Composable
fun ScrollForMoreIndicatorPreview() {
    // The preview passes the default Modifier, so it shows only the pill at its natural size.
    ScrollForMoreIndicator()
}
