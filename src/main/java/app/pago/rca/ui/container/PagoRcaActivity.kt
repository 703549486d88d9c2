/*
 * Hosts an RCA flow in one navigation-hosted screen once the SDK is ready. onCreate resolves two
 * view models, and setUp then wires the finish listener, runs a device check, loads static data,
 * inflates the layout and configures navigation. The shared PagoActivityViewModel drives the
 * screen through flows that the activity collects while started. Each emission becomes navigation,
 * a title, a dialog, a loading state or an opened PDF. A start action that newIntent put in the
 * launching intent is passed to the RCA view model from inside that collection block, and
 * onDestroy clears loading, reports the flow finished and drops the finish listener.
 */
package app.pago.rca.ui.container

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import app.pago.buffer.PagoActivityViewModel
import app.pago.buffer.base.BaseActivity
import app.pago.buffer.extensions.navigateSafe
import app.pago.buffer.files.FileManager
import app.pago.core.config.PagoSDKManager
import app.pago.core.helpers.PagoContextWrapper
import app.pago.core.hasDebuggerAttached
import app.pago.core.isEmulator
import app.pago.core.isRooted
import app.pago.core.sdkApi.StartFlowAction
import app.pago.rca.PagoRcaManager
import app.pago.rca.R
import app.pago.rca.RcaStartFlowAction
import app.pago.rca.databinding.ActivityRcaBinding
import app.pago.ui.adapter.GeneralBottomSheetDialogFragment
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.containers.PagoIntroParentDialog
import app.pago.ui.show
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class PagoRcaActivity : BaseActivity() {

    lateinit var binding: ActivityRcaBinding
    lateinit var pagoActivityViewModel: PagoActivityViewModel
    private lateinit var rcaActivityViewModel: RcaActivityViewModel

    /**
     * Forward navigation slides the new destination in while the old one plays the wait animation;
     * a pop keeps the one underneath waiting while the top one slides out.
     */
    private val navOptions: NavOptions = NavOptions.Builder()
        .setEnterAnim(R.anim.pago_slide_in_left) // When entering a new destination
        .setExitAnim(R.anim.pago_wait)  // When exiting the old destination
        .setPopEnterAnim(R.anim.pago_wait)  // When popping a back stack
        .setPopExitAnim(R.anim.pago_slide_out_right)  // When popping a back stack
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the activity is created with night mode already forced off.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        // When the SDK is not ready, no view model is resolved and no layout is set, so the
        // lateinit fields stay uninitialised.
        if (isSdkReadyToRun()) {
            /**
             * Resolves PagoActivityViewModel and RcaActivityViewModel through Koin; the latter receives the former as parameter
             */
            pagoActivityViewModel = getViewModel<PagoActivityViewModel>()
            // Order matters: the RCA view model is built with the already-resolved pago view model
            // as its Koin parameter.
            rcaActivityViewModel = getViewModel<RcaActivityViewModel> { parametersOf(pagoActivityViewModel) }
            setUp()
        }
    }

    private fun setUp() {
        // The listener is stored on the manager and cleared again in onDestroy.
        PagoRcaManager.onFinishFlowListener = {
            finish()
        }
        // securityCheck returns nothing, so setUp carries on with the remaining steps even after
        // it closes the flow.
        securityCheck()
        rcaActivityViewModel.getStaticData()
        binding = ActivityRcaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setViewGroupTextStyle(PagoUiConfigurator.configValue.theme.toolbarTitleStyle)
        // Must follow setContentView, because findNavController looks up the nav host inside the
        // inflated layout.
        setUpNavigation()
        binding.toolbar.setBackButton()
    }

    fun setXButton(){
        binding.toolbar.setXButton()
    }

    fun setBackButton(){
        binding.toolbar.setBackButton()
    }

    private fun securityCheck() {
        // In debug mode the checks are skipped entirely; otherwise a rooted device, an emulator or
        // an attached debugger is enough to close the flow.
        if (!PagoSDKManager.isDebugEnabled) {
            if (this@PagoRcaActivity.isRooted() || isEmulator() || hasDebuggerAttached()) {
                PagoSDKManager.closeCurrentFlow()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.app_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Runs every time the activity reaches STARTED. Removing the extra means only the first run
     * passes the action on, so a restart does not replay the deep link.
     */
    private fun handleDeepLink() {
        intent?.let {  intent ->
            // A pending start action is handed to the view model once, then removed from the intent
            intent.getParcelableExtra<RcaStartFlowAction>(DEEPLINK_ACTION_KEY)?.let { flowDeeplinkAction ->
                rcaActivityViewModel.handleDeeplink(flowDeeplinkAction)
                intent.removeExtra(DEEPLINK_ACTION_KEY)
            }
        }
    }

    private fun setUpNavigation() {
        val navigationController = findNavController(R.id.nav_host_fragment_content_rca)
        setupNavigationObserver(navigationController)
        setupNavigationDestinationListener(navigationController)
        // No drawer layout, and the fallback returns false, so an up press that the graph cannot
        // handle is reported as not handled.
        appBarConfiguration = AppBarConfiguration.Builder(navigationController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        setupActionBarWithNavController(navigationController, appBarConfiguration)
    }

    /**
     * repeatOnLifecycle cancels every child collector when the activity drops below STARTED and
     * relaunches them on the next start. Each flow gets its own launch because collect suspends
     * until the flow ends.
     */
    private fun setupNavigationObserver(navigationController: NavController){
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    pagoActivityViewModel.navigationEvent.collect {
                        navigationController.navigateSafe(it.navDirections, navOptions)
                        // Restores the back icon after each navigation, replacing any X icon set
                        // through setXButton.
                        setBackButton()
                    }
                }
                launch {
                    pagoActivityViewModel.navigateUp.collect {
                        navigationController.navigateUp()
                        setBackButton()
                    }
                }
                launch {
                    pagoActivityViewModel.pageTitleRes.collect {
                        // A null title resource is ignored, so the current title stays.
                        if (it != null) {
                            supportActionBar?.title = getString(it)
                        }
                    }
                }
                launch {
                    pagoActivityViewModel.hideKeyboard.collect {
                        hideKeyboard(binding.root)
                    }
                }
                launch {
                    pagoActivityViewModel.displayLoading.collect {
                        if(it) showLoading(this@PagoRcaActivity) else hideLoading()
                    }
                }
                launch {
                    pagoActivityViewModel.displayPagoBottomSheet.collect {
                        GeneralBottomSheetDialogFragment.newInstance(it).show(supportFragmentManager)
                    }
                }
                launch {
                    pagoActivityViewModel.displayPagoIntro.collect {
                        PagoIntroParentDialog.newInstance(arrayListOf(it)).show(supportFragmentManager)
                    }
                }
                launch {
                    pagoActivityViewModel.popBackStackTo.collect {
                        // Pair first is the destination id and second is the inclusive flag passed
                        // to popBackStack.
                        findNavController(R.id.nav_host_fragment_content_rca).popBackStack(it.first, it.second)
                    }
                }
                launch {
                    // collectLatest lets a newer PDF cancel handling of the previous one if that
                    // is still in progress.
                    pagoActivityViewModel.showPDF.collectLatest {
                        FileManager.openPDF(this@PagoRcaActivity, it)
                    }
                }
                // Runs after the collectors are launched, inside the same STARTED block.
                handleDeepLink()
            }
        }
    }

    private fun setupNavigationDestinationListener(navigationController: NavController) {
        // Only these two destinations change the action bar, making it visible; other destinations
        // leave its visibility as it is.
        navigationController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.personListFragment -> supportActionBar?.show()
                R.id.rcaFragment -> supportActionBar?.show()
            }
        }
    }

    override fun getNavigationControllerId(): Int{
        return R.id.nav_host_fragment_content_rca
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Resets the icon after the default back handling, as navigation events do.
        setBackButton()
    }

    override fun onDestroy() {
        hideLoading()
        // The manager is told the flow ended before the finish listener is cleared.
        PagoRcaManager.flowFinished()
        PagoRcaManager.onFinishFlowListener = null
        super.onDestroy()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(getContextWrapper(newBase))
    }

    /**
     * attachBaseContext runs before onCreate, so the locale wrapper is applied only if the SDK is
     * already ready at that point; otherwise the original context is returned.
     */
    private fun getContextWrapper(context: Context): Context {
        var ctx = context
        if (isSdkReadyToRun()) {
            val lang = PagoSDKManager.localeLang
            ctx = PagoContextWrapper.wrap(context, lang)
        }
        return ctx
    }

    override fun checkInitialization() {
        PagoRcaManager.checkInitialization()
    }

    companion object {

        const val DEEPLINK_ACTION_KEY: String = "deeplink_action"

        /**
         * The extra is added only for a non-null action; handleDeepLink reads it back as an
         * RcaStartFlowAction under the same key.
         */
        fun newIntent(ctx: Context, deeplinkAction: StartFlowAction?): Intent {
            val intent = Intent(ctx, PagoRcaActivity::class.java)
            deeplinkAction?.let {
                intent.putExtra(DEEPLINK_ACTION_KEY, it)
            }
            return intent
        }
    }
}
