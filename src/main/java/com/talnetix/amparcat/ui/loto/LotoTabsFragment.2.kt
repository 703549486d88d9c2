package com.talnetix.amparcat.ui.loto

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.account.AppVersionView
import com.talnetix.amparcat.ui.account.SessionIdView
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.compose.AppCtaButton
import com.talnetix.amparcat.ui.compose.AppCtaButtonTheme
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.ui.loto.profile.LotoProfileViewModel
import com.talnetix.amparcat.ui.loto.sync.LotoInitViewModel
import com.talnetix.amparcat.ui.loto.terms.LotoTermsViewModel

@Composable
fun LotoTabsScreen(
    initViewModel: LotoInitViewModel = viewModel(),
    profileViewModel: LotoProfileViewModel = viewModel(),
    startDestination: String = LotoBottomNavItem.Home.screen_route,
    activity: UserListActivity? = null
) {
    Log.d("LotoTabsScreen", "startDestination=$startDestination, initialized: ${initViewModel.initialized}, confirmedAge: ${initViewModel.confirmedAge}")
    // Loading is checked first, so the spinner shows even while an earlier initError or a false
    // initialized flag is still set.
    if (initViewModel.loading) {
        InitializingView(initViewModel)
    } else if (initViewModel.initError != null) {
        // Errors are checked before initialized, so a failed init shows the reconnect screen with
        // session details rather than the plain retry button.
        ErrorView(initViewModel)
    } else if (!initViewModel.initialized) {
        // Loading is false here, so InitializingView shows its reconnect button instead of the
        // spinner.
        InitializingView(initViewModel)
    } else if (!initViewModel.confirmedAge) {
        ConfirmAgeView(initViewModel) {
            // With no activity, as in the preview, Back does nothing and the age gate stays on
            // screen.
            activity?.finish()
        }
    } else {
        GamingView(profileViewModel, startDestination, activity)
    }
}

@Composable
private fun InitializingView(
    initViewModel: LotoInitViewModel
) {
    val context = LocalContext.current
    Box(modifier = Modifier.fillMaxSize().padding(20.dp), contentAlignment = Alignment.Center) {
        // This reads loading again on every recomposition, so the same view switches between
        // spinner and retry button when login starts or stops.
        if (initViewModel.loading) {
            CircularProgressIndicator(color = colorResource(R.color.green_text))
        } else {
            AppCtaButton(
                text = stringResource(R.string.try_reconnect),
                theme = AppCtaButtonTheme.green,
                onClick = { initViewModel.login(context) }
            )
        }
    }
}

@Composable
private fun ErrorView(
    initViewModel: LotoInitViewModel
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AppCtaButton(
            text = stringResource(R.string.try_reconnect),
            theme = AppCtaButtonTheme.green,
            onClick = { initViewModel.login(context) }
        )
        Spacer(Modifier.size(16.dp))
        AppVersionView()
        // Each session row appears only when its masked token is non-null, so either row, both or
        // neither may be shown.
        initViewModel.amParcatMaskedToken?.let {
            SessionIdView(Modifier.padding(top = 2.dp), it, "AP")
        }
        initViewModel.lotoMaskedToken?.let {
            SessionIdView(Modifier.padding(top = 2.dp), it, "L")
        }
    }
}

@Composable
private fun ConfirmAgeView(
    initViewModel: LotoInitViewModel,
    onBackPressed: () -> Unit
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.weight(1f))
        AppText(
            text = stringResource(R.string.loto_age_gate_message),
            fontSize = 18.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.weight(1f))
        AppCtaButton(
            text = stringResource(R.string.continue_),
            theme = AppCtaButtonTheme.green,
            onClick = { initViewModel.onConfirmAge(context) }
        )
        AppCtaButton(
            text = stringResource(R.string.back),
            theme = AppCtaButtonTheme.danger,
            onClick = onBackPressed
        )
    }
}

@Composable
private fun GamingView(
    profileViewModel: LotoProfileViewModel,
    startDestination: String = LotoBottomNavItem.Home.screen_route,
    activity: UserListActivity? = null) {
    val navController = rememberNavController()
    val context = LocalContext.current
    // remember keeps one instance for as long as GamingView stays in composition. Because it is
    // not obtained through viewModel(), it is not tied to a ViewModelStoreOwner, and
    // initialize(context) runs again whenever GamingView re-enters composition.
    val termsViewModel = remember { LotoTermsViewModel().initialize(context) }

    val scaffoldState = rememberScaffoldState()
    Scaffold(
        scaffoldState = scaffoldState,
        bottomBar = {
            LotoBottomNavigation(
                navController = navController,
                onPress = remember(profileViewModel, termsViewModel) {
                    bottomNavPressHandler(profileViewModel, termsViewModel)
                }
            )
        },
        // Only reads the host state; no SnackbarHost is placed here.
        snackbarHost = {
            scaffoldState.snackbarHostState
        },
        backgroundColor = Color.White
    ) {
        NavigationGraph(
            navController = navController,
            startDestination = startDestination,
            activity = activity,
            profileViewModel = profileViewModel,
            termsViewModel = termsViewModel
        )
    }
}

@Composable
private fun NavigationGraph(
    navController: NavHostController,
    startDestination: String = LotoBottomNavItem.Home.screen_route,
    activity: UserListActivity? = null,
    profileViewModel: LotoProfileViewModel = viewModel(),
    termsViewModel: LotoTermsViewModel = viewModel()
) {
    // startDestination must match one of the four routes registered below.
    NavHost(navController, startDestination = startDestination) {

        composable(LotoBottomNavItem.Home.screen_route) {
            HomeRoute(activity)
        }
        composable(LotoBottomNavItem.TermsAndConditions.screen_route) {
            TermsRoute(termsViewModel, activity)
        }
        composable(LotoBottomNavItem.GambleResponsibly.screen_route) {
            GambleResponsiblyScreen()
        }
        composable(LotoBottomNavItem.Profile.screen_route) {
            ProfileRoute(profileViewModel, navController)
        }
    }
}

@Composable
fun LotoBottomNavigation(
    navController: NavController,
    onPress: (LotoBottomNavItem) -> Unit
) {
    // The list order sets the left-to-right tab order.
    val items = listOf(
        LotoBottomNavItem.Home,
        LotoBottomNavItem.TermsAndConditions,
        LotoBottomNavItem.GambleResponsibly,
        LotoBottomNavItem.Profile
    )
    BottomNavigation(
        backgroundColor = Color.White,
        contentColor = colorResource(R.color.green_text)
    ) {
        // Reading the back stack as state recomposes the bar on every navigation, including system
        // Back, so the highlighted tab follows the current screen.
        val navBackStackEntry = navController.currentBackStackEntryAsState().value
        val currentRoute = navBackStackEntry?.destination?.route
        items.forEach { item ->
            val selected = currentRoute == item.screen_route
            BottomNavigationItem(
                selected = selected,
                onClick = bottomItemClick(navController, item, onPress),
                icon = { bottomItemIcon(item, selected) },
                alwaysShowLabel = true,
                label = { bottomItemLabel(item, selected) },
                selectedContentColor = colorResource(R.color.green_text),
                unselectedContentColor = colorResource(R.color.gray_text)
            )
        }

    }
}

@Preview
@Composable
fun LotoTabsScreenPreview() {
    // This preview uses the default viewModel() instances and no activity.
    LotoTabsScreen()
}
