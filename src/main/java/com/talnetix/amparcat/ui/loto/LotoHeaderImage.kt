/*
 * Draws the loto header banner, preferring a remote image address from the loaded config and
 * falling back to a bundled drawable when there is none.
 */
package com.talnetix.amparcat.ui.loto

import android.util.Log

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import coil.compose.AsyncImage

import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.loto.config.LotoConfigService

@Composable
fun LotoHeaderImage() {
    // A null config and a config without a header address both lead to the bundled image.
    val config = LotoConfigService.config
    val imageUrl = config?.headerImageUrl
    val TAG = "LotoHeaderImage"
    // Logs on every composition of this function, not just once.
    Log.d(TAG, "imageUrl: $imageUrl")

    if (imageUrl != null) {
        // Both branches use the same 900:400 (2.25:1) ratio with crop, so the banner keeps the
        // same height whichever source is shown.
        AsyncImage(
            model = imageUrl,
            contentDescription = "Loto header image",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(900f / 400f),
            contentScale = ContentScale.Crop
        )
    } else {
        Image(
            painter = painterResource(id = R.drawable.loto_header_v2),
            contentDescription = "Loto header image",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(900f / 400f),
            contentScale = ContentScale.Crop
        )
    }
}
