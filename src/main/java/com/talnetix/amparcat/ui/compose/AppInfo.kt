/*
 * Shows an informational message as a padded row holding an info icon and 16sp text, with a light
 * gray divider underneath. AppInfo passes one color to both the icon tint and AppInfoText so the
 * two always match, and the preview uses a long message to show how the text wraps.
 */
package com.talnetix.amparcat.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnetix.amparcat.R

@Composable
fun AppInfoText(text: String, color: Color = colorResource(R.color.cards_gray_text_msg)) {
    Text(
        text = text,
        color = color,
        fontSize = 16.sp,
        fontFamily = SFCompactFontFamily
    )
}

@Composable
fun AppInfo(message: String, modifier: Modifier = Modifier, color: Color = colorResource(R.color.cards_gray_text_msg)) {
    // The caller's modifier applies to the whole block, so the row and divider are sized and
    // placed together.
    Column(modifier = modifier) {
        Row(modifier = Modifier.padding(16.dp)) {
            Icon(
                painterResource(R.drawable.ic_info_msg),
                "",
                Modifier.size(24.dp),
                tint = color
            )
            Spacer(modifier = Modifier.width(16.dp))
            AppInfoText(message, color)
        }
        // The divider sits in the Column rather than the padded Row, so it spans the full width
        // without the 16dp inset.
        Divider(color = colorResource(R.color.lighter_gray))
    }
}

@Preview
@Composable
private fun AppInfoPreview() {
    AppInfo("info message goes here long est sdakjd sakjd askdj sakdj asd asjdk sajdksaj askdj sjdasjd asdjaskdjaskjs d sakdj askd jaskd kasdjaskdj askdj kasdkas j")
}
