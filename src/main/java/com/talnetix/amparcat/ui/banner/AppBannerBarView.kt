/*
 * Renders a collapsible horizontal carousel of banner and place cards backed by
 * AppBannerBarViewModel, reading its items and expanded flag and sending page changes, opens and
 * dismissals back to it. Each pager page is scaled and tinted by how far it sits from the current
 * page. Every card reports its measured height upward, and the tallest height seen is passed back
 * to all cards as their minimum height so they match. Arrow buttons animate to neighbouring pages,
 * and a chevron button flips the expanded flag that shows or hides the pager.
 */
package com.talnetix.amparcat.ui.banner

import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppCtaButtonTheme
import com.talnetix.amparcat.ui.compose.AppSmallButton
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Top-level bar composable; the pager and arrows only exist while viewModel.expanded is true,
 * while the chevron toggle stays visible whenever there are items.
 */
@Composable
fun AppBannerBarView(viewModel: AppBannerBarViewModel) {

    // The page count is a lambda, so the pager picks up the current size of viewModel.items each
    // time it reads it rather than a size fixed at first composition.
    val pagerState = rememberPagerState(pageCount = { viewModel.items.size })
    val coroutineScope = rememberCoroutineScope()

    // Tallest card height measured so far, used as every card's minimum height; it only grows
    // through onNewMaxHeight, starting from zero so the first measured card sets it.
    var max by remember { mutableStateOf(0.dp) }

    // reset the measured height whenever the items change
    LaunchedEffect(viewModel.items) { max = 0.dp }

    // Keyed on pagerState, so one collector runs for the pager's lifetime; snapshotFlow emits the
    // starting page and then only actual page changes, forwarding each to onPageChange.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            viewModel.onPageChange(page)
        }
    }

    Box {
        AnimatedVisibility(
            visible = viewModel.expanded,
            enter = fadeIn() + slideInVertically(),
            exit = fadeOut() + slideOutVertically(),
        ) {
            Box(contentAlignment = Alignment.TopCenter) {
                HorizontalPager(
                    state = pagerState,
                    contentPadding = PaddingValues(horizontal = 34.dp, vertical = 10.dp),
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    pageSpacing = 4.dp,
                    verticalAlignment = Alignment.Top,
                ) { page ->
                    val pageOffset = abs(pagerState.currentPageOffsetFraction)
                    // currentPageOffsetFraction lies between -0.5 and 0.5, so with an offset of
                    // 0.25 the current card scales to 0.95 and its neighbours to 0.85, while
                    // farther cards stay at 0.8; only the vertical axis is scaled.
                    val scale = if (page == pagerState.currentPage) {
                        1 - (0.2f * pageOffset)
                    } else if (page == pagerState.currentPage + 1 || page == pagerState.currentPage - 1) {
                        0.8f + (0.2f * pageOffset)
                    } else {
                        0.8f
                    }

                    val adjustedLimit = 0.5f
                    // Colour progress runs from 0 to 0.5 for the current page and from 1 down to
                    // 0.5 for its neighbours, so at offset 0.3 they are 0.3 and 0.7 and meet at
                    // 0.5 mid-swipe; zero gives the plain surface colour.
                    val progress = if (page == pagerState.currentPage) {
                        pageOffset.coerceAtMost(adjustedLimit)
                    } else if (page == pagerState.currentPage + 1 || page == pagerState.currentPage - 1) {
                        1f - pageOffset.coerceAtMost(adjustedLimit)
                    } else {
                        1f
                    }

                    val bg = lerp(
                        start = MaterialTheme.colors.surface,
                        stop = colorResource(R.color.very_very_light_blue),
                        fraction = progress
                    )

                    val textColor = lerp(
                        start = colorResource(R.color.very_light_blue),
                        stop = colorResource(R.color.blue_text),
                        fraction = progress
                    )

                    // Only the page the pager currently treats as selected counts as presented.
                    val isPresented = page == pagerState.currentPage

                    ItemView(
                        model = viewModel,
                        page = page,
                        isPresented = isPresented,
                        cardModifier = Modifier.scale(1f, scale),
                        backgroundColor = bg,
                        maxHeight = max,
                        onNewMaxHeight = {
                            Log.d("AppBanner", "new maxHeight: $max")
                            max = it
                        },
                    )
                }

                // Arrow row drawn over the top of the pager; the weighted spacer pushes the next
                // arrow to the right edge even when the previous arrow is hidden.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .padding(horizontal = 3.dp)
                        .padding(top = 12.dp)
                ) {
                    // No previous arrow on the first page; with an empty list the next check
                    // compares 0 with -1, so neither arrow shows.
                    if (pagerState.currentPage > 0) {
                        PrevArrowButton(
                            onClick = {
                                Log.d("AppBannerBarView", "goToPrevious")
                                coroutineScope.launch {
                                    // animateScrollToPage suspends, so it runs in the remembered
                                    // scope; the target is computed from the page at click time.
                                    pagerState.animateScrollToPage(pagerState.currentPage - 1)
                                }
                            }
                        )
                    }
                    Spacer(Modifier.weight(1f))
                    if (pagerState.currentPage < pagerState.pageCount - 1) {
                        NextArrowButton(
                            onClick = {
                                Log.d("AppBannerBarView", "goToNext")
                                coroutineScope.launch {
                                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                                }
                            }
                        )
                    }
                }

            }
        }

        // The toggle sits at the bottom end under the open pager and moves to the top end when
        // collapsed, switching to the bottom-rounded theme there.
        if (viewModel.items.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .align(if (viewModel.expanded) Alignment.BottomEnd else Alignment.TopEnd)
                    .padding(end = 14.dp)
            ) {
                // Icon-only button with an empty label; the chevron points up to collapse and down
                // to expand.
                AppSmallButton(
                    "",
                    leftIcon = painterResource(id = if (viewModel.expanded) R.drawable.chevron_up else R.drawable.chevron_down),
                    leftIconColorFilter = ColorFilter.tint(Color.White),
                    onClick = { viewModel.expanded = !viewModel.expanded },
                    theme = if (viewModel.expanded) AppCtaButtonTheme.defaultSmall else AppCtaButtonTheme.defaultSmallBottomRounded
                )
            }
        }
    }
}


/**
 * Renders one page by item type, wiring a height-measuring modifier onto the card so the bar can
 * equalise heights.
 */
@Composable
private fun ItemView(
    model: AppBannerBarViewModel,
    page: Int,
    isPresented: Boolean,
    cardModifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.surface,
    border: BorderStroke? = null,
    maxHeight: Dp,
    onNewMaxHeight: (Dp) -> Unit,
) {
    val density = LocalDensity.current
    val context = LocalContext.current
    // Remembered per density, maxHeight and callback, so the comparison always uses the current
    // maximum; heights of 120, 150 and 130 dp report only 120 and 150, leaving 150 as the shared
    // minimum.
    val onPositioned = remember(density, maxHeight, onNewMaxHeight) {
        { coordinates: LayoutCoordinates ->
            val h = with(density) { coordinates.size.height.toDp() }
            if (h > maxHeight) {
                onNewMaxHeight.invoke(h)
            }
        }
    }

    // The scale applied through cardModifier is a draw-time transform, so the size seen by
    // onGloballyPositioned is the unscaled layout height.
    val modifierToUse = cardModifier.then(
        Modifier.onGloballyPositioned(onPositioned)
    )

    // Items that are neither a Banner nor a Place render nothing for this page.
    val item = model.getItem(page)
    if (item is AppBannerItem.Banner) {
        // Wraps the banner in its own view model whose open and dismiss callbacks forward to the
        // bar's view model, started with the local context before being shown.
        val m = AppBannerViewModel(
            banner = item.banner,
            onOpen = { model.onOpen(it) },
            onDismiss = { model.onDismiss(it) },
            activityProvider = model.activityProvider,
        ).start(context = context)
        AppBannerView(
            viewModel = m,
            minHeight = maxHeight,
            backgroundColor = backgroundColor,
            border = border,
            cardModifier = modifierToUse,
        )
    } else if (item is AppBannerItem.Place) {
        val place = item.place
        AppPlaceUIView(
            place = place,
            minHeight = maxHeight,
            modifier = modifierToUse,
            backgroundColor = backgroundColor,
            border = border
        )
    }

}

/**
 * Shared 30 dp arrow image that shrinks to 0.9 while pressed, animating between sizes; the press
 * state comes from the same interaction source that drives the ripple.
 */
@Composable
private fun BaseArrowButton(
    painter: Painter,
    contentDescription: String,
    onClick: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val scale by animateFloatAsState(
        targetValue = if (pressed) 0.9f else 1f,
        label = ""
    )

    val shape = RoundedCornerShape(2.dp)
    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = Modifier
            .scale(scale)
            .size(30.dp)
            .shadow(
                elevation = 3.dp,
                ambientColor = Color.White,
                spotColor = Color.White,
                shape = shape,
                clip = false
            )
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(
                    bounded = true,
                    radius = 18.dp,
                ),
                onClick = onClick,
            )
            ,
        contentScale = ContentScale.Fit
    )
}

/**
 * Arrow that leads to the previous page, using the before drawable.
 */
@Composable
private fun PrevArrowButton(onClick: () -> Unit) {
    BaseArrowButton(
        painter = painterResource(id = R.drawable.ic_before),
        contentDescription = "prev banner",
        onClick = onClick
    )
}

/**
 * Arrow that leads to the next page, using the after drawable.
 */
@Composable
private fun NextArrowButton(onClick: () -> Unit) {
    BaseArrowButton(
        painter = painterResource(id = R.drawable.ic_after),
        contentDescription = "next banner",
        onClick = onClick
    )
}
