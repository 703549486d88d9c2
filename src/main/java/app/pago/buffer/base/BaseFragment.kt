package app.pago.buffer.base

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.pago.buffer.PagoActivityViewModel
import app.pago.buffer.backBehaviour.BackBehaviour
import app.pago.buffer.backBehaviour.PhysicalBackBehaviourDelegation
import app.pago.buffer.koin.PagoKoinComponent
import app.pago.buffer.usecase.PermissionUseCase
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import kotlin.reflect.KProperty

/**
 * Subclasses supply setUpUi and setUpObservers, and onViewCreated runs them in that order before
 * it starts collecting dynamic error actions. A subclass should call initBaseViewModel by then, or
 * those actions are skipped.
 */
abstract class BaseFragment : Fragment(), PagoKoinComponent,
    UIBehaviour by UIBehaviourDelegation(),
    BackBehaviour by PhysicalBackBehaviourDelegation() {
    companion object {
        private const val BACK_ACTION_STATE = "BACK_ACTION_STATE"
    }

    /**
     * This is set once this fragment has asked the activity view model to block back. onStop reads
     * it to release the block, and it is carried across recreation in the saved-state Bundle.
     */
    private var shouldUnblockBackAction = false
    /**
     * This stays null until initBaseViewModel is called, so dynamic error actions collected before
     * then reach no handler.
     */
    private var baseViewModel: BaseViewModel? = null

    /**
     * The view model is scoped to the host activity, so other fragments of that activity that use
     * it share its back blocking and navigation-back events.
     */
    val activityViewModel: PagoActivityViewModel by activityViewModel()

    protected abstract fun setUpUi()

    protected abstract fun setUpObservers()

    private fun setupDynamicErrorIntroScreen() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it drops
            // below, so this fragment does not collect while stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest cancels a still-running handler when a newer action arrives.
                    activityViewModel.dynamicErrorAction.collectLatest {
                        baseViewModel?.handleDynamicErrorIntroAction(it)
                    }
                }
            }
        }
    }

    protected fun initBaseViewModel(baseViewModel: BaseViewModel) {
        this.baseViewModel = baseViewModel
    }

    /**
     * Lazily resolves a [PermissionUseCase] for the given permission type
     * from this fragment's Koin scope
     */
    protected inner class PermissionDelegate(permissionType: PermissionUseCase.PermissionType) {
        /**
         * The use case is resolved on the first read, with the permission type and this fragment
         * as Koin parameters, and then cached for later reads.
         */
        private val permissionUseCase: PermissionUseCase by lazy {
            getKoin().get<PermissionUseCase> {
                parametersOf(permissionType, this@BaseFragment)
            }
        }

        /**
         * This makes the class usable as a property delegate, e.g. val camera by
         * PermissionDelegate(type).
         */
        operator fun getValue(thisRef: Any?, property: KProperty<*>): PermissionUseCase {
            return permissionUseCase
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Views are built before the observers that may touch them.
        setUpUi()
        setUpObservers()
        setupDynamicErrorIntroScreen()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This is written after super so the flag lands in the same Bundle that
        // onViewStateRestored reads back.
        outState.putBoolean(BACK_ACTION_STATE, shouldUnblockBackAction)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // On a first creation the Bundle is null and the flag keeps its default of false.
        savedInstanceState?.let {
            shouldUnblockBackAction = savedInstanceState.getBoolean(BACK_ACTION_STATE)
        }
    }

    /**
     * Checks all the needed elements to enable or disable the
     * backPressed calls in different scenarios
     */
    fun setUpBackListener(
        shouldBlockBackAction: Boolean = true,
        backPressedCallback: () -> Unit
    ) {

        setUpBackListener(
            requireActivity(),
            viewLifecycleOwner
        ) {
            // The same callback also runs for navigation-back events collected below.
            backPressedCallback.invoke()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                // This runs on every entry to STARTED, so the block released in onStop is applied
                // again on restart.
                if (shouldBlockBackAction) {
                    shouldUnblockBackAction = true
                    activityViewModel.blockBackAction()
                }

                // The inner launch keeps the endless collection from suspending the enclosing
                // block, and only true emissions trigger the callback.
                launch {
                    activityViewModel.onNavigationBackPressed.collectLatest { shouldBack ->
                        if (shouldBack) backPressedCallback.invoke()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        enableBackListener()
    }

    override fun onStop() {
        super.onStop()
        stopBackListener()
        Log.d("BackBehaviour", "onStop -> shouldUnblockBackAction == $shouldUnblockBackAction")
        // Only a fragment that blocked back releases it, so one created with shouldBlockBackAction
        // false leaves another fragment's block in place.
        if (shouldUnblockBackAction) {
            activityViewModel.unBlockBackAction()
        }
    }
}
