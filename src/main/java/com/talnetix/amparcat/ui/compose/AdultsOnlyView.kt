/*
 * Shows an adults-only icon and label side by side, centred vertically in one row.
 */
package com.talnetix.amparcat.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnetix.amparcat.R

@Composable
fun AdultsOnlyView(
    modifier: Modifier = Modifier,
    spacing: Dp = 6.dp
) {
    // The modifier applies to the whole row, not to the icon or the label.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // The icon is fixed at 45 dp tall and scaled to fill that height, so its width follows its
        // aspect ratio.
        Image(
            painter = painterResource(R.drawable.app_adults_only_icon_svg),
            contentDescription = "Adults only",
            modifier = Modifier.height(45.dp),
            contentScale = ContentScale.FillHeight
        )
        // The spacing, 6 dp by default, is start padding on the label and the only gap between the
        // icon and the text.
        AppText(
            text = "Adults only",
            modifier = Modifier.padding(start = spacing),
            fontSize = 18.sp
        )
    }
}
