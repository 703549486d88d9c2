/*
 * Hosts the lottery section and decides whether a user may open it or buy a ticket. The companion
 * object checks location permission, GPS state and the detected country (the code "ro"), with both
 * a synchronous and a callback-based variant. It also turns a failed check into a dialog or a
 * permission request, turns payment return links into bus events, and starts UserListActivity with
 * a preferred route and a default profile. The fragment builds the init and profile view models in
 * onCreate, before the base onCreate runs, and refreshes location on resume and on location
 * changes. The composables pick a loading, error, age-gate or gaming screen from the init view
 * model's state, and the gaming screen hosts the bottom bar and the NavHost.
 */
package com.talnetix.amparcat.ui.loto

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import androidx.compose.runtime.Composable
import com.squareup.otto.Subscribe
import com.talnetix.amparcat.R
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.loto.config.LotoConfigService
import com.talnetix.amparcat.ui.loto.profile.LotoProfile
import com.talnetix.amparcat.ui.loto.profile.LotoProfileViewModel
import com.talnetix.amparcat.ui.loto.sync.LotoInitViewModel
import com.talnetix.amparcat.ui.loto.sync.resetLotoInitViewModel
import com.talnetix.amparcat.ui.loto.sync.LotoSession
import com.talnetix.amparcat.ui.loto.terms.resetAgreedResponsibleGambling
import com.talnetix.amparcat.utils.AmParcatApp
import com.talnetix.amparcat.utils.BusHelper
import com.talnetix.amparcat.utils.LocaleUtils
import com.talnetix.amparcat.utils.UIUtil
import com.talnetix.amparcat.utils.location.LocationUtils
import com.talnetix.amparcat.utils.unleash.UnleashHandler
import java.util.Locale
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
import com.talnetix.amparcat.ui.account.AppVersionView
import com.talnetix.amparcat.ui.account.SessionIdView
import com.talnetix.amparcat.ui.compose.AppCtaButton
import com.talnetix.amparcat.ui.compose.AppCtaButtonTheme
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.ui.loto.terms.LotoTermsViewModel
import com.talnetix.amparcat.ui.loto.terms.ResponsibleGamingView

/**
 * Reads its arguments under the PreferredRoute and DefaultProfile keys, the same keys openActivity
 * puts into its map.
 */
class LotoTabsFragment : LotoBaseFragment(
    titleResId = R.string.lottery
) {
    companion object {
        private const val TAG = "LotoTabsFragment"

        /**
         * These keys must match between openActivity's map and the argument reads in onCreate;
         * renaming only one side makes the fragment ignore the preferred tab or default profile.
         */
        private const val PreferredRoute = "preferredRoute"
        private const val DefaultProfile = "defaultProfile"

        /**
         * Posted on the Otto bus by handleLink and received by onLotoPaymentEvent in any
         * registered subscriber.
         */
        class LotoPaymentEvent(val success: Boolean)

        fun handleLink(url: String): Boolean {
            when {
                url.contains("amparcat://loto/ticket/payment/success") -> {
                    Log.d(TAG, "loto pay return url - success")
                    BusHelper.getBus().post(LotoPaymentEvent(true))
                }

                url.contains("amparcat://loto/ticket/payment/failed") -> {
                    Log.d(TAG, "loto pay return url - failed")
                    BusHelper.getBus().post(LotoPaymentEvent(false))
                }

                else -> return false
            }
            return true
        }

        private fun canOpenLoto(context: Context?): LotoCanOpenResult {
            return LotoCanOpenResult.Available
        }

        /**
         * Runs the checks in a fixed order (permission, then GPS, then country) and returns the
         * first failure. Past the first two checks, a null context gives NotAvailableInRegion.
         */
        fun canBuyLotoTicket(context: Context?): LotoCanOpenResult {
            if (!LocationUtils.hasPermissions(context)) {
                return LotoCanOpenResult.LocationNotPermitted
            }
            if (!LocationUtils.checkGPSActive(context, false)) {
                return LotoCanOpenResult.LocationInactive
            }

            try {
                return if (context == null) {
                    LotoCanOpenResult.NotAvailableInRegion
                } else {
                    val country: String = LocaleUtils.getDetectedCountry(context)
                    Log.d(TAG, "canShowLoto country=$country")
                    // Lowercasing with Locale.ROOT makes "RO" and "Ro" match no matter what the
                    // device locale is.
                    if (country.lowercase(Locale.ROOT) == "ro") {
                        LotoCanOpenResult.Available
                    } else {
                        LotoCanOpenResult.NotAvailableInRegion
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return LotoCanOpenResult.Available
        }

        /**
         * Early outs (feature flag, permission, GPS, an already detected "ro") call the callback
         * at once on the calling thread. Otherwise the callback runs once for each location
         * delivered by LocaleUtils.startLocation.
         */
        fun canBuyLotoTicketAsync(
            context: Context?,
            forceRecalculate: Boolean = false,
            callback: (LotoCanOpenData) -> Unit
        ) {
            // With this feature flag on, every permission, GPS and region check is skipped and
            // Available is reported.
            if (UnleashHandler.getFeature(UnleashHandler.Feature.LotoDisableRegionRequirement)) {
                Log.i(TAG, "canBuyLotoTicketAsync has 'LotoDisableRegionRequirement' enabled")
                callback(LotoCanOpenData(LotoCanOpenResult.Available))
                return
            }

            if (!LocationUtils.hasPermissions(context)) {
                Log.w(TAG, "canBuyLotoTicketAsync locationPermissionGranted not granted")
                callback(LotoCanOpenData(LotoCanOpenResult.LocationNotPermitted))
                return
            }
            if (!LocationUtils.checkGPSActive(context, false)) {
                Log.w(TAG, "canBuyLotoTicketAsync location not enabled")
                callback(LotoCanOpenData(LotoCanOpenResult.LocationInactive))
                return
            }

            // Only an already detected "ro" short-circuits. Any other cached country, or
            // forceRecalculate = true, falls through to a live location lookup.
            if (context != null && !forceRecalculate) {
                val country: String =
                    LocaleUtils.getDetectedCountry(context).lowercase(Locale.ROOT)
                if (country == "ro") {
                    Log.d(TAG, "canBuyLotoTicketAsync region 'ro' already detected")
                    callback(LotoCanOpenData(LotoCanOpenResult.Available))
                    return
                }
            }

            try {
                // A null context always reaches this point once the permission and GPS checks
                // pass, because the cached-country block above needs a context.
                if (context == null) {
                    Log.w(TAG, "canBuyLotoTicketAsync context is null")
                    callback(LotoCanOpenData(LotoCanOpenResult.NotAvailableInRegion, error = "No context provided"))
                    return
                }

                // Captured by the lambda, so it keeps counting across deliveries; it is used only
                // in the log line.
                var locationsReceived = 0
                LocaleUtils.startLocation(context) { data ->
                    locationsReceived++
                    Log.d(
                        TAG,
                        "canBuyLotoTicketAsync data: $data, locationsReceived=$locationsReceived"
                    )
                    // Posting to the main looper makes the callback run on the main thread,
                    // whatever thread startLocation delivers on, so callers can show dialogs from
                    // it.
                    Handler(Looper.getMainLooper()).post {
                        // A null countryCode fails this comparison and yields
                        // NotAvailableInRegion. The received data object is mutated, so the
                        // callback gets the location fields together with the result.
                        if (data.countryCode?.lowercase(Locale.ROOT) == "ro") {
                            Log.i(
                                TAG,
                                "canBuyLotoTicketAsync detected country=${data.countryCode}"
                            )
                            data.result = LotoCanOpenResult.Available
                            callback(data)
                        } else {
                            Log.w(
                                TAG,
                                "canBuyLotoTicketAsync detected other country=${data.countryCode}"
                            )
                            data.result = LotoCanOpenResult.NotAvailableInRegion
                            callback(data)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e(TAG, "canBuyLotoTicketAsync error: ${e.message}")
                callback(LotoCanOpenData(LotoCanOpenResult.NotAvailableInRegion, error = e.message))
            }
        }

        /**
         * Passes a null activityProvider, so a LocationNotPermitted result can only find an
         * Activity by casting the context.
         */
        fun checkOpenActivity(
            context: Context?,
            destination: Destination? = null
        ) {
            checkOpenActivity(context, destination, null)
        }

        /**
         * On Available, opens the requested destination. Otherwise it hands off to
         * handleInvalidResult, whose scheduled-tickets action opens Destination.Scheduled instead
         * of the requested destination.
         */
        fun checkOpenActivity(
            context: Context?,
            destination: Destination? = null,
            activityProvider: (() -> Activity?)?
        ) {
            val result = canOpenLoto(context)
            when (result) {
                LotoCanOpenResult.Available -> {
                    openActivity(context, destination)
                }

                else -> {
                    handleInvalidResult(
                        context,
                        LotoCanOpenData(result),
                        activityProvider
                    ) {
                        openActivity(
                            context,
                            Destination.Scheduled
                        )
                    }
                }
            }
        }

        /**
         * Maps each failure to its own UI: region to an alert that offers automated tickets,
         * inactive GPS to checkGPSActive's prompt, and missing permission to a permission request
         * or a settings dialog. Available and any other value do nothing.
         */
        fun handleInvalidResult(
            context: Context?,
            data: LotoCanOpenData,
            activityProvider: (() -> Activity?)?,
            onScheduledTickets: () -> Unit,
        ) {
            when (data.result) {
                LotoCanOpenResult.NotAvailableInRegion -> {
                    // With a null context, the title and the text become empty strings but are
                    // still passed to showAppAlert.
                    val msg = StringBuilder(context?.getString(R.string.lottery_not_available_in_region) ?: "")
                    // The alert text is the description, a blank line, then the automated-ticket
                    // note.
                    val moreInfo = StringBuilder(context?.getString(R.string.lottery_not_available_description) ?: "").append("\n\n")
                        .append(context?.getString(R.string.lottery_not_available_automated) ?: "")
                    UIUtil.showAppAlert(
                        context, title = msg.toString(),
                        textSizeResId = R.dimen.text_medium,
                        moreInfo = moreInfo.toString(),
                        positiveButton = UIUtil.AlertButton(
                            buttonTextResId = R.string.configure_automated_ticket,
                            buttonDrawableResId = R.drawable.btn_green_rounded_corners_bg,
                            listener = { onScheduledTickets() }
                        ),
                        negativeButton = UIUtil.AlertButton(
                            buttonTextResId = R.string.cancel,
                            listener = {}
                        )
                    )
                }

                LotoCanOpenResult.LocationInactive -> {
                    // Passes true and a message resource here, while the checks above pass false.
                    LocationUtils.checkGPSActive(
                        context,
                        true,
                        R.string.location_required_buy_lottery_ticket
                    )
                }

                LotoCanOpenResult.LocationNotPermitted -> {
                    // Tries the provider first, then the context if it is an Activity. If neither
                    // gives an Activity, or canRequestPermissions refuses, the settings dialog is
                    // shown.
                    val activity = activityProvider?.invoke() ?: context as? Activity
                    if (activity != null && LocationUtils.canRequestPermissions(activity)) {
                        LocationUtils.requestPermissions(activity)
                    } else {
                        showOpenSettingsForLocation(context)
                    }
                }

                else -> {}
            }
        }

        private fun showOpenSettingsForLocation(context: Context?) {
            // A null context shows nothing.
            context ?: return
            AlertDialog.Builder(context, R.style.ThemeOverlay_AppCompat_Dialog_Alert)
                .setTitle(R.string.location_permission_required)
                .setMessage(R.string.permission_denied_message)
                .setPositiveButton(R.string.open_settings) { _, _ ->
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // Builds a "package:" URI from this app's package name, so the intent opens
                    // this app's details page in system settings, where location can be granted by
                    // hand.
                    val uri = Uri.fromParts("package", context.packageName, null)
                    intent.data = uri
                    context.startActivity(intent)
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }

        /**
         * The default profile is taken from the current session user on each call. A null
         * destination puts a null preferredRoute in the map, and onCreate then keeps Home as the
         * start tab.
         */
        private fun openActivity(
            context: Context?,
            destination: Destination? = null,
            defaultProfile: LotoProfile? = LotoProfile.with(SessionUtils.getAppUser())
        ) {
            Log.d(TAG, "openActivity context=$context, destination=$destination")
            UserListActivity.start(
                context,
                "loto",
                mapOf(
                    PreferredRoute to destination?.route,
                    DefaultProfile to defaultProfile
                )
            )
        }

        /**
         * The bundle should carry the PreferredRoute and DefaultProfile keys read in onCreate.
         */
        fun createWith(bundle: Bundle): LotoTabsFragment {
            return LotoTabsFragment().apply { arguments = bundle }
        }

        /**
         * Clears the responsible-gambling agreement, then the stored init view model state.
         */
        fun resetLoto(context: Context?) {
            resetAgreedResponsibleGambling(context)
            resetLotoInitViewModel(context)
        }

        fun canShowLoto(context: Context?): Boolean {
            return true
        }
    }

    /**
     * The first four entries reuse bottom-navigation routes and are the only ones
     * handleTabsPrefScreen accepts as a start tab. The others are routes of secondary screens.
     */
    enum class Destination(val route: String) {
        // primary navigation tabs
        Home(LotoBottomNavItem.Home.screen_route),
        Wallet(LotoBottomNavItem.Wallet.screen_route),
        TermsConditions(LotoBottomNavItem.TermsAndConditions.screen_route),
        Profile(LotoBottomNavItem.Profile.screen_route),

        // secondary screens routes
        PickGameForTicket("loto/pick_game_for_ticket"),
        History("loto/history"),
        Scheduled("loto/scheduled"),

        PickGameForResults("loto/pick_game_for_results"),
        Results("loto/results");

        companion object {
            /**
             * Does a linear search over all entries and returns null for an unknown route.
             */
            fun getByRoute(route: String): Destination? {
                return values().find { it.route == route }
            }
        }
    }

    /**
     * Set in onCreate and destroyed in onDestroy. While it is null, buildComposeContent builds a
     * fallback.
     */
    internal var initViewModel: LotoInitViewModel? = null
    private var profileViewModel: LotoProfileViewModel? = null
    /**
     * Start destination for the NavHost. It changes only through handleTabsPrefScreen.
     */
    private var preferredRoute: String = Destination.Home.route
    /**
     * Makes the body of onLotoSessionInitialized run at most once per fragment instance.
     */
    private var handledArguments = false

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG, "onCreate")

        context?.let {
            LotoConfigService.markAsSeen(it)
        }
        // Sets the start tab from the arguments before any compose content is built.
        arguments?.getString(PreferredRoute)?.let { handleTabsPrefScreen(it) }
        LotoConfigService.refresh()

        val user = SessionUtils.getAppUser()
        // A missing user id or access token is passed as an empty string.
        initViewModel = LotoInitViewModel(
            user?.id ?: "",
            SessionUtils.getAccessToken() ?: "",
            arguments?.getParcelable(DefaultProfile),
            onInitialized = { },
            onConfirmAge = {
                val prefPreferredRoute = arguments?.getString(PreferredRoute)
                Log.d(TAG, "onCreate/onConfirmAge preferredRoute=$prefPreferredRoute")
                if (prefPreferredRoute != null) {
                    // After the age is confirmed, the preferred route is applied again and handed
                    // to LotoHomeScreenHelper.handleRoute.
                    handleTabsPrefScreen(prefPreferredRoute)
                    LotoHomeScreenHelper.handleRoute(getUserListActivity(), prefPreferredRoute) { loading ->
                        Log.d(TAG, "onCreate/onConfirmAge/handleRoute loading=$loading")
                        // Copying the helper's loading flag makes LotoTabsScreen show
                        // InitializingView while the route is being handled.
                        initViewModel?.loading = loading
                    }
                }
            }
        ).applyWith(context).also {
            // Logs in with the fragment's context, or with the application context when the
            // fragment has none.
            it.login(context ?: AmParcatApp.getInstance().applicationContext)
        }

        // When the profile view model needs location, its callback asks the host activity for it.
        // initLocation runs immediately.
        profileViewModel = LotoProfileViewModel { getUserListActivity()?.requestLocationWithHandler() }
            .also { it.initLocation(context) }

        // Called last, so both view models already exist when the base class's onCreate runs.
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Reloads location on every resume, which picks up a permission granted in settings while
        // the app was in the background.
        profileViewModel?.initLocation(context)
    }

    @Subscribe
    fun onLotoSessionExpired(event: LotoSession.ExpiredEvent) {
    }

    @Subscribe
    fun onLotoSessionInitialized(event: LotoSession.InitializedEvent) {
        if (handledArguments) {
            return
        }
        handledArguments = true

        Log.d(TAG, "onLotoSessionInitialized")
    }

    @Subscribe
    fun onLotoPaymentEvent(event: LotoPaymentEvent) {
        // The title and the message both follow the success flag.
        UIUtil.showAppAlert(
            context,
            titleResId = if (event.success) R.string.success else R.string.error,
            textResId = if (event.success) R.string.lotter_ticket_bought_success else R.string.lotter_ticket_bought_fail
        )
    }

    /**
     * Accepts only the four tab routes. Any other value, including secondary routes and null, sets
     * Home and returns false; for example "loto/scheduled" gives Home and false.
     */
    private fun handleTabsPrefScreen(route: String?): Boolean {
        val _route = when (route) {
            Destination.Home.route,
            Destination.Wallet.route,
            Destination.TermsConditions.route,
            Destination.Profile.route -> route

            else -> null
        }
        preferredRoute = _route ?: Destination.Home.route
        Log.d(TAG, "handleTabsPrefScreen screen=$_route, preferredRoute=$preferredRoute")
        return _route != null
    }

    @Composable
    override fun buildComposeContent() {
        Log.d(TAG, "buildComposeContent preferredRoute=$preferredRoute")
        // The fallback init view model is created here without a login call and without an
        // onConfirmAge handler.
        LotoTabsScreen(
            initViewModel = initViewModel ?: LotoInitViewModel(
                SessionUtils.getAppUser()?.id ?: "",
                SessionUtils.getAccessToken() ?: ""
            ).applyWith(context),
            profileViewModel = profileViewModel ?: LotoProfileViewModel(),
            startDestination = preferredRoute,
            getUserListActivity()
        )
    }

    /**
     * Reloads location whenever the base class reports a location status change.
     */
    override fun onLocationStatusChange() {
        super.onLocationStatusChange()
        Log.d(TAG, "onLocationStatusChange")
        profileViewModel?.initLocation(context)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the init view model after the base class has handled onDestroy.
        initViewModel?.destroy()
    }
}

/**
 * Checks state in priority order: loading, initError, not initialized, age not confirmed, then
 * gaming. For example, loading = true together with an error set still shows the spinner.
 */
@Composable
fun LotoTabsScreen(
    initViewModel: LotoInitViewModel = viewModel(),
    profileViewModel: LotoProfileViewModel = viewModel(),
    startDestination: String = LotoBottomNavItem.Home.screen_route,
    activity: UserListActivity? = null
) {
    Log.d("LotoTabsScreen", "startDestination=$startDestination, initialized: ${initViewModel.initialized}, confirmedAge: ${initViewModel.confirmedAge}")
    if (initViewModel.loading) {
        InitializingView(initViewModel)
    } else if (initViewModel.initError != null) {
        ErrorView(initViewModel)
    } else if (!initViewModel.initialized) {
        InitializingView(initViewModel)
    } else if (!initViewModel.confirmedAge) {
        // The back button finishes the host activity, or does nothing if no activity was passed.
        ConfirmAgeView(initViewModel) {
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
        // Shows a spinner while loading. If it is not loading and still not initialized, it shows
        // a reconnect button instead.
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
        // Each masked token is shown only when present, labelled "AP" or "L".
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
        // The two weighted spacers center the message vertically and push both buttons to the
        // bottom.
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
    // The nav controller survives recomposition. termsViewModel is remembered without keys, so it
    // is created and initialized once for as long as GamingView stays in the composition.
    val navController = rememberNavController()
    val context = LocalContext.current
    val termsViewModel = remember { LotoTermsViewModel().initialize(context) }

    val scaffoldState = rememberScaffoldState()
    Scaffold(
        scaffoldState = scaffoldState,
        bottomBar = {
            LotoBottomNavigation(
                navController = navController,
                onPress = remember(profileViewModel, termsViewModel) {
                    // Keyed on both view models, so the click handler is rebuilt only when one of
                    // them changes.
                    LotoGamingNavItemHandler(profileViewModel, termsViewModel)
                }
            )
        },
        // Only reads the host state; no SnackbarHost is placed here.
        snackbarHost = {
            scaffoldState.snackbarHostState
        },
        backgroundColor = Color.White
    ) {
        // Tab content comes from NavigationGraph, which shares this navController with the bottom
        // bar.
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
    // startDestination must match one of the routes registered below.
    NavHost(navController, startDestination = startDestination) {

        composable(LotoBottomNavItem.Home.screen_route) {
            HomeRoute(activity)
        }
        composable(LotoBottomNavItem.TermsAndConditions.screen_route) {
            TermsRoute(termsViewModel, activity)
        }
        // This route has no Destination entry, so handleTabsPrefScreen cannot choose it as a start
        // tab.
        composable(LotoBottomNavItem.GambleResponsibly.screen_route) {
            ResponsibleGamingView()
        }
        composable(LotoBottomNavItem.Wallet.screen_route) {
            LotoWalletScreen()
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
    // Wallet is not in this list, even though its route is registered and can be the start tab.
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
        // Reading the back stack as state makes the bar recompose after each navigation. An item
        // is selected only when its route equals the current route exactly.
        val navBackStackEntry = navController.currentBackStackEntryAsState().value
        val currentRoute = navBackStackEntry?.destination?.route
        items.forEach { item ->
            val selected = currentRoute == item.screen_route
            BottomNavigationItem(
                selected = selected,
                onClick = LotoBottomNavClick(navController, item, onPress),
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
    // Uses the default viewModel() instances, so the screen it shows depends on their initial
    // state.
    LotoTabsScreen()
}
