/*
 * Nav options for bottom-nav moves: pop to the graph's start route while saving state, keep one
 * top copy, and restore saved state.
 */
package com.talnetix.amparcat.ui.loto

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

internal class LotoBottomNavOptions(
    private val navController: NavController
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        // With no start route, nothing is popped, but the other two flags are still set.
        navController.graph.startDestinationRoute?.let { route ->
            navOptions.popUpTo(route, LotoPopUpToSaveState)
        }
        navOptions.launchSingleTop = true
        navOptions.restoreState = true
    }
}
