/*
 * Holds two reusable composable items for a loto lazy list: one draws the loto header image, the
 * other leaves a 16 dp vertical gap.
 */
package com.talnetix.amparcat.ui.loto

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsLotoPickGameTicketFragment {

    internal val lambda1: @Composable LazyItemScope.() -> Unit = {
        LotoHeaderImage()
    }

    internal val lambda2: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
    }
}
