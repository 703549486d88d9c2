/*
 * Base activity for SDK screens: it checks SDK readiness while the base context is attached, and
 * if the SDK is not ready it finishes itself and skips locale wrapping. After the first view is
 * created, it collects three view model streams while started, showing a loading indicator, an
 * intro dialog or a bottom sheet. User interactions go to the buffer manager, and back presses go
 * to the view model first.
 */
package app.pago.buffer.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.pago.buffer.PagoActivityViewModel
import app.pago.buffer.koin.PagoKoinComponent
import app.pago.buffer.sdkAPI.PagoBufferManager
import app.pago.core.config.PagoSDKManager
import app.pago.core.helpers.PagoContextWrapper
import app.pago.ui.adapter.GeneralBottomSheetDialogFragment
import app.pago.ui.behaviour.LoadingBehaviour
import app.pago.ui.behaviour.LoadingBehaviourDelegation
import app.pago.ui.containers.PagoIntroParentDialog
import app.pago.ui.show
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseComposeActivity : AppCompatActivity(), PagoKoinComponent,
    LoadingBehaviour by LoadingBehaviourDelegation() {

    protected val pagoActivityViewModel: PagoActivityViewModel by viewModel()

    /**
     * Guards against starting the observers twice, since onCreateView runs for every inflated
     * view.
     */
    private var baseObserversStarted = false

    override fun onUserInteraction() {
        super.onUserInteraction()
        PagoBufferManager.notifyUserPerformedUIAction()
    }

    override fun attachBaseContext(newBase: Context) {
        // This runs before onCreate, so the readiness check and locale wrapping happen before any
        // view exists.
        super.attachBaseContext(getContextWrapper(newBase))
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        if (!baseObserversStarted) {
            baseObserversStarted = true
            setupBaseObservers()
        }
        return super.onCreateView(name, context, attrs)
    }

    private fun getContextWrapper(base: Context): Context {
        return if (isSdkReadyToRun()) {
            PagoContextWrapper.wrap(base, PagoSDKManager.localeLang)
        } else {
            base
        }
    }

    /**
     * Subclasses may throw here, and isSdkReadyToRun treats any exception as not ready.
     */
    abstract fun checkInitialization()

    /**
     * Check if the SDK is initialized/ready for use. If not call [finish]
     */
    protected fun isSdkReadyToRun(): Boolean {
        // Both checks run inside runCatching, so a throw from either yields false instead of
        // crashing.
        val sdkIsReady = runCatching {
            checkInitialization()
            PagoSDKManager.isConfigurationInitialized()
        }.getOrDefault(false)

        if (!sdkIsReady) this.finish()
        return sdkIsReady
    }

    private fun setupBaseObservers() {
        lifecycleScope.launch {
            // Collectors run only while started: they are cancelled on stop and relaunched on the
            // next start, so dialogs appear only on a visible screen.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    pagoActivityViewModel.displayLoading.collect {
                        if (it) showLoading(this@BaseComposeActivity) else hideLoading()
                    }
                }

                launch {
                    pagoActivityViewModel.displayPagoIntro.collect {
                        // Each emitted intro item opens its own dialog holding a one-element list.
                        val pagoDialog = PagoIntroParentDialog.newInstance(arrayListOf(it))
                        pagoDialog.show(supportFragmentManager)
                    }
                }

                launch {
                    pagoActivityViewModel.displayPagoBottomSheet.collect {
                        val pagoBottomSheetDialog = GeneralBottomSheetDialogFragment.newInstance(it)
                        pagoBottomSheetDialog.show(supportFragmentManager)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // A true result means the view model consumed the press, so default back navigation is
        // skipped.
        if (!pagoActivityViewModel.handleBackButtonForComposeDialog()) {
            super.onBackPressed()
        }
    }
}
