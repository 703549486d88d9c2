/*
 * Lays out loto ticket options in a lazy vertical grid sized from the screen width, and passes
 * callers a narrower item width for their cells.
 */
package com.talnetix.amparcat.ui.loto.ticket

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.talnetix.amparcat.ui.compose.LazyVerticalGridWithIndicator

@Composable
fun LotoGridView(
    optionsPerRow: Int = 6,
    itemSpacing: Dp = 5.dp,
    content: LazyGridScope.(itemSize: Dp) -> Unit
) {
    val configuration = LocalConfiguration.current
    // For a 360dp screen, 5dp spacing and 6 per row, the column size is (360 − 1 − 5) / 6 = 59dp,
    // so items get 54dp.
    val itemSize = (configuration.screenWidthDp.dp - 1.dp - itemSpacing) / optionsPerRow
    val itemWidth = itemSize - itemSpacing

    LazyVerticalGridWithIndicator(
        columns = GridCells.Adaptive(itemSize),
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        // Items are drawn one spacing narrower than their column, which leaves the gap between
        // them.
        content(itemWidth)
    }
}
