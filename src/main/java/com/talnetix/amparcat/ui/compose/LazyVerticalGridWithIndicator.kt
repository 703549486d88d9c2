/*
 * Wraps a vertical lazy grid in a box and overlays a scroll-for-more indicator at the bottom
 * centre while the grid's last item is off screen. The grid and the visibility check share one
 * LazyGridState, so the indicator updates as the grid lays out and scrolls.
 */
package com.talnetix.amparcat.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyVerticalGridWithIndicator(
    columns: GridCells,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    state: LazyGridState = rememberLazyGridState(),
    content: LazyGridScope.() -> Unit
) {
    // Shown while the last item of the grid is not yet visible
    val showScrollIndicator = remember {
        // derivedStateOf re-reads layoutInfo on each layout but only triggers recomposition when
        // the boolean flips. Example: 10 items with index 9 visible gives false, last visible
        // index 5 gives true, and zero items gives false.
        derivedStateOf {
            state.layoutInfo.totalItemsCount > 0 && state.layoutInfo.visibleItemsInfo.lastOrNull()
                ?.index != state.layoutInfo.totalItemsCount - 1
        }
    }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        LazyVerticalGrid(
            columns = columns,
            modifier = Modifier.fillMaxSize(),
            state = state,
            horizontalArrangement = horizontalArrangement,
            content = content
        )
        // Drawn after the grid so it sits on top of it.
        if (showScrollIndicator.value) {
            ScrollForMoreIndicator(
                modifier = Modifier
                    .align(alignment = Alignment.BottomCenter)
                    .padding(16.dp)
            )
        }
    }
}
