package com.talnetix.amparcat.ui.loto

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnetix.amparcat.ui.base.UserListActivity

/**
 * Home tab content; the animation scope and back stack entry are ignored.
 */
internal class LotoHomeRoute(private val activity: UserListActivity) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        LotoHomeScreen(activity)
    }
}
