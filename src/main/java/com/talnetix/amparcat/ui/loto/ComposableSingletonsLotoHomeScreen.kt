/*
 * Holds two reusable composable items for the loto home screen's lazy grid: one draws the loto
 * header image, the other leaves a 60 dp vertical gap.
 */
package com.talnetix.amparcat.ui.loto

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsLotoHomeScreen {

    internal val lambda1: @Composable LazyGridItemScope.() -> Unit = {
        LotoHeaderImage()
    }

    internal val lambda2: @Composable LazyGridItemScope.() -> Unit = {
        Spacer(Modifier.height(60.dp))
    }
}
