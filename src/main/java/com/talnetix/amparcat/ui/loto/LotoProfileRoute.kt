package com.talnetix.amparcat.ui.loto

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.talnetix.amparcat.ui.loto.profile.LotoProfileScreen
import com.talnetix.amparcat.ui.loto.profile.LotoProfileViewModel

@Composable
internal fun ProfileRoute(
    profileViewModel: LotoProfileViewModel,
    navController: NavHostController
) {
    // The screen gets the profile view model and host nav controller.
    LotoProfileScreen(profileViewModel, navController)
}
