package com.talnetix.amparcat.ui.loto

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talnetix.amparcat.ui.loto.profile.LotoProfileScreen
import com.talnetix.amparcat.ui.loto.profile.LotoProfileViewModel

internal class LotoProfileRoute(
    private val profileViewModel: LotoProfileViewModel,
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The screen gets the profile view model and host nav controller; the animation scope and
        // back stack entry go unused.
        LotoProfileScreen(profileViewModel, navController)
    }
}
