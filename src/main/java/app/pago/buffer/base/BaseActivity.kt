/*
 * Base for SDK activities that wraps the base context with the SDK locale and closes itself when
 * the SDK is not configured. It also reports each user interaction to the buffer manager and
 * routes toolbar up-navigation through the activity view model, which can block it. Subclasses
 * supply the initialization check and the navigation host id.
 */
package app.pago.buffer.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import app.pago.buffer.PagoActivityViewModel
import app.pago.buffer.koin.PagoKoinComponent
import app.pago.buffer.sdkAPI.PagoBufferManager
import app.pago.core.config.PagoSDKManager
import app.pago.core.helpers.PagoContextWrapper
import app.pago.ui.behaviour.LoadingBehaviour
import app.pago.ui.behaviour.LoadingBehaviourDelegation
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseActivity : AppCompatActivity(),
    UIBehaviour by UIBehaviourDelegation(),
    LoadingBehaviour by LoadingBehaviourDelegation(),
    PagoKoinComponent {
    private val pagoActivityViewModel: PagoActivityViewModel by viewModel()

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Each touch or key interaction is reported to the buffer manager.
        PagoBufferManager.notifyUserPerformedUIAction()
    }

    /**
     * The subclass must assign this before up-navigation runs, because onSupportNavigateUp reads
     * it and an unset lateinit throws.
     */
    protected lateinit var appBarConfiguration: AppBarConfiguration

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(getContextWrapper(newBase))
    }

    private fun getContextWrapper(context: Context): Context {
        var newContext = context
        // When the SDK is not ready, the context passes through unwrapped.
        if (isSdkReadyToRun()) {
            val localeLang = PagoSDKManager.localeLang
            newContext = PagoContextWrapper.wrap(context, localeLang)
        }
        return newContext
    }

    protected fun isSdkReadyToRun(): Boolean {
        var result = false

        // The result is false if the subclass check throws or the configuration flag is false.
        try {
            checkInitialization()
            result = PagoSDKManager.isConfigurationInitialized()
        } catch (_: Throwable) {
            // Any initialization failure means the SDK is not ready
        }

        if (!result) {
            // A not-ready SDK closes the activity instead of leaving it open.
            finish()
        }

        return result
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(getNavigationControllerId())

        //Callback back action if set
        pagoActivityViewModel.handleNavigationBackAction()

        // The block flag is read only after the back action callback has run.
        val shouldBlockBackAction = pagoActivityViewModel.shouldBlockBackAction()

        if (shouldBlockBackAction) {
            return false
        } else {
            // This falls back to the superclass when the nav controller cannot navigate up.
            val result = navController.navigateUp(appBarConfiguration) ||
                    super.onSupportNavigateUp()

            setBackButton()

            return result
        }
    }

    abstract fun checkInitialization()

    abstract fun getNavigationControllerId(): Int
}
