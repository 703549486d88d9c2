/*
 * Hosts the RCA demo navigation graph and turns signals from a shared Koin view model into UI
 * actions. onCreate inflates the layout, installs the toolbar as the action bar, then wires the
 * nav controller. A lifecycle-bound coroutine collects the view model's navigation, up, title,
 * loading and bottom-sheet flows, while a destination listener and the app bar configuration
 * manage the toolbar. A finish callback registered on PagoRcaManager lets the flow close this
 * activity, and it is cleared on destroy.
 */
package app.pago.rca.demo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import app.pago.buffer.PagoActivityViewModel
import app.pago.buffer.koin.PagoKoinComponent
import app.pago.rca.PagoRcaManager
import app.pago.rca.R
import app.pago.rca.databinding.ActivityPagoRcaDemoBinding
import app.pago.ui.adapter.GeneralBottomSheetDialogFragment
import app.pago.ui.behaviour.LoadingBehaviour
import app.pago.ui.behaviour.LoadingBehaviourDelegation
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlinx.coroutines.launch
import timber.log.Timber

class PagoRcaDemoActivity : AppCompatActivity(),
    UIBehaviour by UIBehaviourDelegation(),
    LoadingBehaviour by LoadingBehaviourDelegation(),
    PagoKoinComponent {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPagoRcaDemoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The toolbar must be the support action bar before setUpNavigation runs, because
        // setupActionBarWithNavController drives the title and up arrow through it.
        setSupportActionBar(binding.toolbar)
        setUpNavigation()

        // This replaces any listener registered earlier. The property holds one lambda object per
        // instance, and the identity check in onDestroy depends on that.
        PagoRcaManager.onFinishFlowListener = finishFlowListener
    }

    private val finishFlowListener: () -> Unit = {
        finish()
    }

    override fun onDestroy() {
        // Drops the listener only if no newer instance has registered its own.
        if (PagoRcaManager.onFinishFlowListener === finishFlowListener) {
            PagoRcaManager.onFinishFlowListener = {}
        }
        super.onDestroy()
    }

    private fun setUpNavigation() {
        // This works only after setContentView, since the nav host is looked up in the inflated
        // view hierarchy.
        val navigationController =
            findNavController(R.id.nav_host_fragment_content_demo_rca)
        setupNavigationObserver(navigationController)
        setupNavigationDestinationListener(navigationController)
        val navigationGraph = navigationController.graph
        // Built from the whole graph, so the graph's start destination counts as top level. The
        // fallback returns false, so a failed navigateUp falls through to the superclass in
        // onSupportNavigateUp.
        appBarConfiguration =
            AppBarConfiguration.Builder(navigationGraph)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()
        setupActionBarWithNavController(navigationController, appBarConfiguration)
    }

    private fun setupNavigationObserver(navigationController: NavController) {
        lifecycleScope.launch {
            // Each flow is collected in its own child coroutine, so one suspended collect does not
            // block the others. All five are cancelled when the activity drops below STARTED and
            // restart on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    pagoActivityViewModel.navigationEvent.collect { navigation ->
                        Timber.tag("Nav").d(navigation.toString())
                        navigationController.navigate(navigation.navDirections)
                    }
                }

                launch {
                    pagoActivityViewModel.navigateUp.collect {
                        navigationController.navigateUp()
                    }
                }
                launch {
                    pagoActivityViewModel.pageTitleRes.collect {
                        // A null title resource leaves the current action bar title unchanged.
                        if (it != null) {
                            supportActionBar?.setTitle(getString(it))
                        }
                    }
                }
                launch {
                    pagoActivityViewModel.displayLoading.collect {
                        if (it) showLoading(this@PagoRcaDemoActivity)
                        else hideLoading()
                    }
                }
                launch {
                    pagoActivityViewModel.displayPagoBottomSheet.collect {
                        GeneralBottomSheetDialogFragment.newInstance(it)
                            .show(supportFragmentManager)
                    }
                }
            }
        }
    }

    private fun setupNavigationDestinationListener(navigationController: NavController) {
        navigationController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.personListFragment -> {
                    supportActionBar?.show()
                }
                R.id.rcaFragment -> {
                    supportActionBar?.show()
                }
                else -> {
                }
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController =
            findNavController(R.id.nav_host_fragment_content_demo_rca)
        // The nav controller is tried first, and the superclass handling runs only when it cannot
        // go up.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    private val pagoActivityViewModel: PagoActivityViewModel by viewModel()
    private lateinit var binding: ActivityPagoRcaDemoBinding
    /**
     * Assigned in setUpNavigation, so reading it before onCreate has run throws.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration

    companion object {
        /**
         * Builds a plain explicit intent with no extras.
         */
        fun newIntent(ctx: Context): Intent {
            return Intent(ctx, PagoRcaDemoActivity::class.java)
        }
    }
}
