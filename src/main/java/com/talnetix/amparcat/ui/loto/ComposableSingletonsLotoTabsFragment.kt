/*
 * Holds one composable navigation destination body that ignores its back-stack entry and shows the
 * responsible gaming view.
 */
package com.talnetix.amparcat.ui.loto

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnetix.amparcat.ui.loto.terms.ResponsibleGamingView

object ComposableSingletonsLotoTabsFragment {

    internal val lambda1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ResponsibleGamingView()
    }
}
