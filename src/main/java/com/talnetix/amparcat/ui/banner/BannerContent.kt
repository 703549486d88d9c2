/*
 * Draws a banner card as a Box, with an optional cropped background image behind a row. The row
 * holds a picture, a text column and a dismiss cross. The picture prefers a local resource id from
 * appData over imageUrl. The column stacks title, short description and an optional large or small
 * button. All styling overrides (padding, title color, button size) come from the banner itself.
 */
package com.talnetix.amparcat.ui.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.talnetix.amparcat.ui.compose.AppCtaButton
import com.talnetix.amparcat.ui.compose.AppSmallButton
import com.talnetix.amparcat.ui.compose.AppText

/**
 * Body of a banner card: optional background image, image, title, short description, button and
 * the dismiss cross of dismissible banners.
 */
@Composable
fun BannerContent(
    backgroundImageUrl: String?,
    banner: AppBanner,
    onDismiss: (() -> Unit)?,
    imageUrl: String?,
    hasButton: Boolean,
    onClick: (() -> Unit)?,
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        if (backgroundImageUrl != null) {
            // matchParentSize fits the background to the row's size, so the image never makes the
            // card larger than its content.
            AsyncImage(backgroundImageUrl, null, Modifier.matchParentSize(), contentScale = ContentScale.Crop)
        }
        Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // When appData or its padding is missing, 5 is used, so 5.0 becomes 5.dp around a
            // 56.dp picture.
            val imagePadding = (banner.appData?.imagePadding ?: 5.0).dp
            val imageResId = banner.appData?.imageResId
            // A resource id wins. imageUrl loads only without one, and with neither no picture is
            // drawn.
            if (imageResId != null) {
                Image(painterResource(imageResId), null, Modifier.padding(imagePadding).size(56.dp))
            } else if (imageUrl != null) {
                AsyncImage(imageUrl, null, Modifier.padding(imagePadding).size(56.dp), contentScale = ContentScale.Fit)
            }
            // weight(1f) gives the text column all width left after the picture and the cross.
            Column(modifier = Modifier.weight(1f).padding(horizontal = 8.dp)) {
                banner.title?.let {
                    // The title is black unless appData supplies a color.
                    AppText(it, color = banner.appData?.titleColor ?: Color.Black, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                }
                banner.short_description?.let { AppText(it, fontSize = 14.sp) }
                if (hasButton) {
                    // A missing button_text shows a button with empty text rather than hiding it;
                    // onClick may be null.
                    val text = banner.button_text ?: ""
                    if (banner.buttonIsLarge) AppCtaButton(text = text, onClick = onClick)
                    else AppSmallButton(text = text, onClick = onClick)
                }
            }
            // The cross needs both a dismissible banner and a non-null handler. align(Top) pins it
            // to the top while the rest of the row is centred vertically.
            if (banner.dismissible && onDismiss != null) {
                IconButton(onClick = onDismiss, modifier = Modifier.align(Alignment.Top)) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
        }
    }
}
