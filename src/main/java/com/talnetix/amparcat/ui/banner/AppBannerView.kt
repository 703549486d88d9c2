/*
 * Shows a banner inside a Material Card, driven by an AppBannerViewModel. The public composable
 * starts the view model, reads the banner and its image URLs, and builds the dismiss and click
 * callbacks. It then hands these to a private overload that sizes the card, decides whether the
 * whole card reacts to taps, and caps the text font scale. The inner layout is left to
 * BannerContent.
 */
package com.talnetix.amparcat.ui.banner

import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import com.talnetix.amparcat.ui.compose.AppTextFontScaleProvider
import com.talnetix.amparcat.ui.compose.bounceClick

@Composable
fun AppBannerView(
    viewModel: AppBannerViewModel,
    minHeight: Dp = 0.dp,
    backgroundColor: Color = MaterialTheme.colors.surface,
    border: BorderStroke? = null,
    cardModifier: Modifier = Modifier
) {
    Log.d("SubscriptionDefinitionView", "viewModel: $viewModel")
    val context = LocalContext.current

    // start runs before the reads below so they see whatever state it sets up; it is called again
    // on every recomposition of this function.
    viewModel.start(context)
    val banner = viewModel.banner
    val imageUrl = viewModel.imageUrl
    val backgroundImageUrl = viewModel.backgroundImageUrl
    // Keyed on viewModel, the same dismiss lambda is kept across recompositions until the view
    // model instance changes, whereas onClick below is rebuilt each time.
    val onDismiss: () -> Unit = remember(viewModel) { { viewModel.dismiss() } }
    val onClick = { viewModel.onButtonPress(context) }


    AppBannerView(
        banner = banner,
        cardModifier = cardModifier,
        minHeight = minHeight,
        backgroundColor = backgroundColor,
        border = border,
        imageUrl = imageUrl,
        backgroundImageUrl = backgroundImageUrl,
        onDismiss = onDismiss,
        onClick = onClick,
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun AppBannerView(
    banner: AppBanner,
    cardModifier: Modifier = Modifier,
    minHeight: Dp = 0.dp,
    backgroundColor: Color = MaterialTheme.colors.surface,
    border: BorderStroke? = null,
    imageUrl: String? = null,
    backgroundImageUrl: String? = null,
    onDismiss: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    Log.d("AppBannerView", "dismissible: ${banner.dismissible}")
    val hasButton = banner.button_text != null
    // The card reacts to taps only when the banner is clickable and a handler exists;
    // BannerContent still gets onClick and hasButton either way.
    val backgroundClickable = banner.isClickable && onClick != null

    var modifier = cardModifier
        .fillMaxWidth()
        .defaultMinSize(minHeight = if (backgroundImageUrl != null) max(100.dp, minHeight) else minHeight)

    if(backgroundClickable) {
        // The non-null assertion holds because backgroundClickable is true only when onClick is
        // non-null.
        modifier = modifier.bounceClick(0.95f, onClick!!)
    }
    if(backgroundImageUrl != null) {
        modifier = modifier.defaultMinSize(minHeight = max(100.dp, minHeight))
    }

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        backgroundColor = backgroundColor,
        border = border,
        elevation = 8.dp,
        onClick = remember(backgroundClickable, onClick) { {
            if(backgroundClickable) {
                onClick?.invoke()
            }
        } }
    ) {
        // Content text is laid out with a font scale limited by maximumValue 1.15.
        AppTextFontScaleProvider(
            maximumValue = 1.15f
        ) {
           BannerContent(
                backgroundImageUrl = backgroundImageUrl,
                banner = banner,
                onDismiss = onDismiss,
                imageUrl = imageUrl,
                hasButton = hasButton,
                onClick = onClick
            )
        }


    }
}
