package com.talnetix.amparcat.ui.loto

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.loto.terms.LotoTermsConditionsScreen
import com.talnetix.amparcat.ui.loto.terms.LotoTermsViewModel

internal class LotoTermsRoute(
    private val termsViewModel: LotoTermsViewModel,
    private val activity: UserListActivity
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The activity goes in as a lambda, so the screen gets it on demand; scope and entry are
        // unused.
        LotoTermsConditionsScreen(termsViewModel) { activity }
    }
}
