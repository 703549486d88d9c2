/*
 * Shows a screen where the user picks an expiration date and returns it under
 * KEY_ACTIVE_RCA_EXPIRATION_DATE. Picker changes go to the view model through
 * updateExpirationDate, and the continue button calls setResult. The view model answers on one of
 * two flows. This fragment posts values from one flow to the activity's fragment manager and
 * values from the other to the parent fragment manager, using the same string as both request key
 * and bundle key.
 */
package app.pago.rca.ui.car.activeRca

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.pago.buffer.base.BaseFragment
import app.pago.rca.databinding.FragmentActiveRcaBinding
import app.pago.ui.loadImage
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ActiveRcaFragment : BaseFragment() {
    private lateinit var binding: FragmentActiveRcaBinding

    /**
     * The view model gets the activity-level view model, the fragment-manager flag and the
     * preselected date. The flag is false when the argument is absent, and both values are null
     * when there are no arguments.
     */
    private val viewModel: ActiveRcaViewModel by viewModel {
        parametersOf(
            activityViewModel,
            arguments?.getBoolean(CREATED_WITH_FRAGMENT_MANAGER_ARG, false),
            arguments?.getLong(KEY_PRESELECTED_EXPIRATION_DATE, -1L)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentActiveRcaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setUpUi() {
        viewModel.setTitle()
        binding.activeRcaImage.loadImage("img_car_active_rca")
        // Uses the same -1L default as the view model parameter, so the picker and the view model
        // start from one value.
        binding.expirationDate.setCurrentlyPickedDate(arguments?.getLong(KEY_PRESELECTED_EXPIRATION_DATE, -1L))
        binding.expirationDate.afterDateChangeListener = {
            viewModel.updateExpirationDate(it)
        }

        binding.continueBtn.setOnClickListener {
            viewModel.setResult()
        }
    }

    override fun setUpObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow gets its own child coroutine, because one collect would suspend and
                // keep the other from starting.
                launch {
                    viewModel.setResultEvent.collectLatest { setFragmentResult(it) }
                }
                launch {
                    viewModel.setResultForChildManager.collectLatest { setResultForChildManager(it) }
                }
            }
        }
    }

    /**
     * Posts to the parent fragment manager, and unlike setFragmentResult it accepts a null date.
     */
    private fun setResultForChildManager(expirationDate: Long?) {
        parentFragmentManager.setFragmentResult(
            KEY_ACTIVE_RCA_EXPIRATION_DATE,
            bundleOf(KEY_ACTIVE_RCA_EXPIRATION_DATE to expirationDate)
        )
    }

    private fun setFragmentResult(expirationDate: Long) {
        // If the fragment has no activity, nothing is posted.
        activity?.supportFragmentManager?.setFragmentResult(
            KEY_ACTIVE_RCA_EXPIRATION_DATE,
            bundleOf(KEY_ACTIVE_RCA_EXPIRATION_DATE to expirationDate)
        )
    }

    companion object {
        const val TAG = "ActiveRcaFragment"
        const val KEY_ACTIVE_RCA_EXPIRATION_DATE = "KEY_ACTIVE_RCA_EXPIRATION_DATE"
        const val KEY_PRESELECTED_EXPIRATION_DATE = "preselectedDate"
        private const val CREATED_WITH_FRAGMENT_MANAGER_ARG = "createdWithFragmentManager"
        /**
         * Only this factory sets the flag to true.
         */
        fun newInstance(): ActiveRcaFragment = ActiveRcaFragment().apply {
            arguments = Bundle().apply { putBoolean(CREATED_WITH_FRAGMENT_MANAGER_ARG, true) }
        }
    }
}
