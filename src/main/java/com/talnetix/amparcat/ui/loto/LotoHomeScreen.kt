/*
 * Builds the Loto home screen as a two-column grid of image cards, with a spinner overlay while
 * loading. buildHomeButtonsData picks the cards in a fixed order, gated by a feature flag, by
 * result URLs in the loaded config and by whether notification settings can open. LotoHomeScreen
 * renders the list and maps each card's string id to a navigation call through
 * LotoHomeScreenHelper or NotificationSettingsFragment. A remembered loading flag, written only by
 * the pick-game path, shows a translucent spinner. LotoHomeButton draws one card and pads it
 * according to its column.
 */
package com.talnetix.amparcat.ui.loto

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.account.notification.NotificationSettingsFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.compose.AppFormLabel
import com.talnetix.amparcat.ui.loto.config.LotoConfigService
import com.talnetix.amparcat.utils.unleash.UnleashHandler

/**
 * The list always starts with pick_game and history, and optional entries follow in order, so
 * positions shift when one is absent. For example, with the flag off and no resultUrls but
 * notifications allowed, notifications lands at index 2, in the left column.
 */
fun buildHomeButtonsData(): List<LotoHomeButtonData> {
    val buttons = mutableListOf<LotoHomeButtonData>()
    buttons.add(LotoHomeButtonData("pick_game", R.drawable.loto_pick_game, R.string.pick_game))
    buttons.add(LotoHomeButtonData("history", R.drawable.loto_history, R.string.purchased_tickets_history))

    if (UnleashHandler.getFeature(UnleashHandler.Feature.LotoShowScheduledTickets)) {
        buttons.add(LotoHomeButtonData("automated_tickets", R.drawable.ic_loto_automated_tickets, R.string.automated_tickets))
    }

    // Only a non-null resultUrls adds the draw results card; the URLs themselves are not read
    // here.
    LotoConfigService.config?.resultUrls?.let {
        buttons.add(LotoHomeButtonData("draw_results", R.drawable.loto_draw_results, R.string.draw_results))
    }

    if (NotificationSettingsFragment.canOpen()) {
        buttons.add(LotoHomeButtonData("notifications", R.drawable.loto_notifications_2, R.string.notifications))
    }

    return buttons
}

@Composable
fun LotoHomeScreen(activity: UserListActivity? = null) {
    // Remembered so the flag survives recomposition; the pick_game callback is its only writer.
    val isLoading = remember { mutableStateOf(false) }

    // The list is rebuilt on every recomposition, so flag or config changes show up the next time
    // the screen recomposes.
    val homeButtonsData = buildHomeButtonsData();
    Box(contentAlignment = Alignment.TopStart) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Empty items spanning both columns sit at the top and bottom; with spacedBy(10.dp)
            // they add a gap at each edge of the grid.
            item(span = { GridItemSpan(2) }) {
            }

            // The ids matched below must equal those set in buildHomeButtonsData; an id with no
            // branch is ignored. Only pick_game passes a callback that toggles isLoading.
            itemsIndexed(
                items = homeButtonsData,
            ) { index, item ->
                LotoHomeButton(item, index, onClick = { id ->
                    when (id) {
                        "pick_game" -> LotoHomeScreenHelper.handleDestination(
                            activity,
                            LotoTabsFragment.Destination.PickGameForTicket
                        ) { isLoading.value = it }

                        "history" -> LotoHomeScreenHelper.handleDestination(
                            activity,
                            LotoTabsFragment.Destination.History
                        )

                        "automated_tickets" -> LotoHomeScreenHelper.handleDestination(
                            activity,
                            LotoTabsFragment.Destination.Scheduled
                        )

                        "draw_results" -> LotoHomeScreenHelper.handleDestination(
                            activity,
                            LotoTabsFragment.Destination.PickGameForResults
                        )

                        "notifications" -> NotificationSettingsFragment.open(
                            activity,
                            NotificationSettingsFragment.Options()
                        )
                    }
                })
            }

            item(span = { GridItemSpan(2) }) {
            }
        }
    }
    // While loading, a full-size box with 30% white centres a spinner tinted with green_text.
    if (isLoading.value) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White.copy(alpha = 0.3f)),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = colorResource(id = R.color.green_text))
        }
    }
}


/**
 * Because the header item takes a whole row, the button at index 0 is in the left column, so even
 * indices are left and odd are right. Index 3, for instance, gets 0.dp start and 10.dp end.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun LotoHomeButton(
    data: LotoHomeButtonData,
    index: Int,
    colorFilter: ColorFilter? = null,
    contentScale: ContentScale = ContentScale.Crop,
    enabled: Boolean = true,
    onClick: ((String) -> Unit)? = null,
) {
    // even indices (left column) pad the start, odd indices (right column) pad the end
    val paddingModifier = Modifier.padding(vertical = 8.dp)
        .padding(
            start = if (index % 2 == 0) {
                10.dp // pad left
            } else {
                0.dp
            },
            end = if (index % 2 == 0) {
                0.dp
            } else {
                10.dp
            }, // pad right
        )

    Column(
        modifier = paddingModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tapping reports data.id back to the caller; with a null onClick the tap has no effect.
        Card(
            onClick = {
                onClick?.invoke(data.id)
            },
            enabled = enabled,
            shape = RoundedCornerShape(10.dp),
            backgroundColor = Color.White,
            contentColor = Color.White,
            elevation = 3.dp,
        ) {
            // The title string doubles as the content description; the width is filled at a fixed
            // 120dp height, and by default Crop trims any overflow.
            Image(
                painter = painterResource(id = data.imageResId),
                contentDescription = stringResource(id = data.titleResId),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp),
                contentScale = contentScale,
                colorFilter = colorFilter,
            )
        }
        AppFormLabel(
            text = stringResource(id = data.titleResId),
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun LotoHomeScreenPreview() {
    // The preview passes no activity, so every navigation call in it receives null.
    LotoHomeScreen()
}
