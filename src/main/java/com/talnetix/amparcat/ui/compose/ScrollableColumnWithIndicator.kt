/*
 * Wraps the caller's content in a full-size, vertically scrolling column and overlays a
 * scroll-for-more hint at the bottom centre. The hint shows only while enough content is still
 * below. Its visibility is a derived state that reads the same scroll state the column drives.
 */
package com.talnetix.amparcat.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ScrollableColumnWithIndicator(
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    moreIndicatorStateOffset: Int = 50,
    content: @Composable ColumnScope.() -> Unit,
) {
    val scrollState = rememberScrollState()
    val showScrollIndicator = remember {
        // Visible while the position is more than the offset short of the end. For example, with
        // maxValue 300 and offset 50 it shows until value reaches 250. With no scrollable content
        // (maxValue 0), 0 < -50 is false, so it stays hidden.
        derivedStateOf { scrollState.value < (scrollState.maxValue - moreIndicatorStateOffset) }
    }

    Box(
        modifier = modifier.fillMaxSize(),
    ) {
        Column(
            modifier = contentModifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = horizontalAlignment,
            content = content
        )
        // Declared after the Column, so the Box draws it on top of the content.
        if (showScrollIndicator.value) {
            AppTextFontScaleProvider {
                ScrollForMoreIndicator(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(16.dp)
                )
            }
        }
    }
}
