/*
 * Hosts a Compose navigation graph inside a Material 3 scaffold, with a top bar and a dialog
 * overlay driven by events from an activity view model. Each view model flow is collected as an
 * effect. Some effects write local remembered state (title, back button, X button, toolbar color),
 * which the top bar reads when it recomposes. The others drive the shared NavHostController
 * directly, and the caller's routes build the NavHost graph with that same controller. The dialog
 * layout is the last child of the outer Box, so it draws above the scaffold.
 */
package app.pago.buffer.base.compose.root

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

import app.pago.buffer.PagoActivityViewModel
import app.pago.buffer.extensions.collectAsEffect
import app.pago.buffer.models.ToolbarColor
import app.pago.buffer.models.core.PagoComposeDialogModel
import app.pago.buffer.models.core.topBar.PagoComposeTopBarItemsModel
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui_compose.getColorCompose
import app.pago.ui_compose.container.PagoDialogLayout
import app.pago.ui_compose.text.PagoText

/**
 * Duration in milliseconds handed to tween for the forward slide-in and the back slide-out.
 */
const val DEFAULT_TRANSITION_DURATION = 325

/**
 * onBackPressed becomes the back button's click handler and may be null. topBarActions runs only
 * while the view model's top bar item model is non-null, and dialog runs only while a dialog model
 * is open. routes receives the same controller the navigation effects use, so destinations can
 * navigate on it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RootScreen(
    activityViewModel: PagoActivityViewModel,
    startDestination: String,
    transitionDuration: Int = DEFAULT_TRANSITION_DURATION,
    onBackPressed: (() -> Unit)? = null,
    topBarActions: @Composable (RowScope.(PagoComposeTopBarItemsModel) -> Unit) = {},
    dialog: @Composable (PagoComposeDialogModel) -> Unit = {},
    routes: NavGraphBuilder.(NavHostController) -> Unit
) {
    // Remembered so that one controller survives recomposition and is shared by every navigation
    // effect and by NavHost.
    val navController = rememberNavController()

    // Holds a string resource id. Both null and 0 mean an empty title, so the initial 0 starts the
    // bar blank.
    val pageTitle = remember { mutableStateOf<Int?>(0) }
    // The back button shows until the view model sends false.
    val showBackButton = remember { mutableStateOf(true) }
    val showXButton = remember { mutableStateOf(false) }
    // Starts with the same color that PRIMARY_BACKGROUND maps to below.
    val toolbarColor =
        remember { mutableStateOf(PagoUiConfigurator.configValue.theme.primaryBackgroundColor) }
    // Can be null, which is why hiding the keyboard uses a safe call.
    val softwareKeyboardController = LocalSoftwareKeyboardController.current

    //Central Logo Events
    activityViewModel.centralLogo.collectAsEffect { }

    //Show Back Button
    activityViewModel.showBackButton.collectAsEffect { showBackButton.value = it }

    //Set Page Title
    activityViewModel.pageTitleRes.collectAsEffect { pageTitle.value = it }

    //Navigation Events
    activityViewModel.navigateUp.collectAsEffect {
        navController.navigateUp()
    }

    activityViewModel.composeNavigationEvent.collectAsEffect {
        // The value goes into the savedStateHandle of the entry on top before navigating, not into
        // the new destination's entry. If there is no current entry, the value is dropped, but
        // navigation still happens.
        val backStackEntry = navController.currentBackStackEntry
        backStackEntry?.savedStateHandle?.set(it.key, it.value)
        navController.navigate(it.route)
    }

    activityViewModel.popBackStackTo.collectAsEffect {
        // The pair's second value decides whether the target destination is popped as well.
        navController.popBackStack(it.first, it.second)
    }

    activityViewModel.composePopBackStackTo.collectAsEffect {
        // saveState is false, so the popped entries' state is discarded and not kept for later
        // restoration.
        navController.popBackStack(it.first.route, it.second, false)
    }

    //Hide Keyboard
    activityViewModel.hideKeyboard.collectAsEffect {
        softwareKeyboardController?.hide()
    }

    //Show Topbar X Button
    activityViewModel.showTopbarXBtn.collectAsEffect { showXButton.value = it }

    //Toolbar Color
    activityViewModel.toolbarColor.collectAsEffect {
        // The when has no else branch, so it must cover every ToolbarColor, and adding a new value
        // requires a branch here.
        toolbarColor.value = when (it) {
            ToolbarColor.PRIMARY_BACKGROUND -> PagoUiConfigurator.configValue.theme.primaryBackgroundColor
            ToolbarColor.SECONDARY_BACKGROUND -> PagoUiConfigurator.configValue.theme.secondaryBackgroundColor
        }
    }

    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        val startPadding = if (showBackButton.value) {
                            0.dp
                        } else {
                            // Without the back button, the title gets 48dp of start padding where
                            // the icon slot would be.
                            48.dp
                        }
                        PagoText(
                            text = if (pageTitle.value == null || pageTitle.value == 0) "" else stringResource(
                                requireNotNull(pageTitle.value)
                            ),
                            style = PagoUiConfigurator.configValue.theme.toolbarTitleStyle,
                            modifier = Modifier.padding(start = startPadding)
                        )
                    },
                    navigationIcon = {
                        if (showBackButton.value) {
                            // The X variant depends only on showXButton, and only applies while
                            // the back button is shown at all.
                            BackButton(isXButton = showXButton.value, onClick = onBackPressed)
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = toolbarColor.value.getColorCompose()
                    ),
                    actions = {
                        val itemsModel =
                            activityViewModel.composeTopBarItem.collectAsState()

                        itemsModel.value?.let { topBarActions(it) }
                    }
                )
            }
        ) { innerPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(PagoUiConfigurator.configValue.theme.primaryBackgroundColor.getColorCompose()),
                contentAlignment = Alignment.TopStart
            ) {
                // Going forward, the new screen slides in from the start while the old one
                // vanishes at once. Going back, the leaving screen slides out toward the end while
                // the revealed one appears without animation.
                NavHost(
                    navController = navController,
                    startDestination = startDestination,
                    modifier = Modifier.padding(innerPadding),
                    enterTransition = {
                        slideIntoContainer(
                            AnimatedContentTransitionScope.SlideDirection.Start,
                            animationSpec = tween(durationMillis = transitionDuration)
                        )
                    },
                    exitTransition = {
                        ExitTransition.None
                    },
                    popEnterTransition = {
                        EnterTransition.None
                    },
                    popExitTransition = {
                        slideOutOfContainer(
                            AnimatedContentTransitionScope.SlideDirection.End,
                            animationSpec = tween(durationMillis = transitionDuration)
                        )
                    },
                    builder = {
                        routes(navController)
                    }
                )
            }
        }

        // Kept as State so onDismiss reads the dialog open at dismissal time and passes its TAG.
        // Visibility comes from a separate flow, so content renders whenever a model is present,
        // whatever the value of visible.
        val openedDialog = activityViewModel.composeDialogOpened.collectAsState()
        PagoDialogLayout(
            visible = activityViewModel.composeDialogVisible.collectAsState().value,
            onDismiss = {
                activityViewModel.dismissComposeDialog(dialogTag = openedDialog.value?.TAG)
            },
            onFinishDismiss = {
                activityViewModel.onFinishDismissComposeDialog()
            },
            content = {
                openedDialog.value?.let { dialog(it) }
            }
        )
    }
}
