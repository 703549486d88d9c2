/*
 * Lets the user pick a period by length option, start date or a custom period chosen on a separate
 * screen, and hands the chosen value back through the activity's fragment manager. Clicks and
 * picks go into PeriodDetailsViewModel, and its flows are collected while the view is at least
 * STARTED and written back into the views. A custom period comes back as a fragment result that
 * updates the view model, which in turn refreshes the label. The binding must be inflated in
 * onCreateView before any UI setup or collector touches it.
 */
package app.pago.rca.ui.periodDetails

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.pago.buffer.base.BaseFragment
import app.pago.rca.R
import app.pago.rca.databinding.FragmentPeriodDetailsBinding
import app.pago.rca.domain.models.RcaStaticModel
import app.pago.rca.extensions.getDefaultRcaMaxDate
import app.pago.rca.ui.picker.CarDataType
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PeriodDetailsFragment : BaseFragment() {

    /**
     * The view model gets the activity view model, the optional initial value and the current end
     * date. A missing end-date key yields 0 from Bundle.getLong, while missing arguments yield
     * null.
     */
    private val viewModel: PeriodDetailsViewModel by viewModel {
        parametersOf(
            activityViewModel,
            arguments?.getParcelable<Parcelable>(INITIAL_VALUE_ARG_KEY),
            arguments?.getLong(CURRENT_RCA_END_DATE_ARG_KEY)
        )
    }

    /**
     * Reading this before onCreateView has run throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentPeriodDetailsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPeriodDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpListeners()
    }

    override fun setUpUi() {
        // Runs in the fragment's own lifecycleScope, not the view's.
        lifecycleScope.launch {
            activityViewModel.setTitle(R.string.pago_rca_details_period_view_title)
        }
        setPrimaryBackground(binding.parentView)
        // The option order follows PERIOD_TITLES, so the indices that selectedPeriodIndex sets
        // later refer to positions in that list.
        binding.periodLengthRadioGroup.setOptions(
            PeriodDetailsViewModel.PERIOD_TITLES.map {
                getString(it)
            }
        )
        binding.periodLengthRadioGroup.setOnOptionPicked(viewModel::onPeriodLengthSelected)
        binding.datePicker.afterDateChangeListener = viewModel::onStartingDatePicked
        // The latest pickable date is derived from the current time when the UI is set up, not
        // when a date is picked.
        binding.datePicker.setMaxDate(System.currentTimeMillis().getDefaultRcaMaxDate())
        binding.customPeriodView.setOnClickListener {
            openCustomPeriodSelectorScreen()
        }
        binding.selectDateBtn.setOnClickListener {
            viewModel.selectDates()
        }
    }

    private fun setUpListeners() {
        // Registered on the activity's manager under "extraResponse" and tied to the view
        // lifecycle, so it is removed when the view is destroyed. A bundle without a
        // "returnedResponse" model changes nothing.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "extraResponse",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            when (requestKey) {
                "extraResponse" -> {
                    val selectedPeriod: RcaStaticModel? = bundle.getParcelable("returnedResponse")
                    selectedPeriod?.let {
                        viewModel.setCustomPeriodTitleId(selectedPeriod.id)
                    }
                }
            }
        }
    }

    private fun openCustomPeriodSelectorScreen() {
        // Passes -1 as the preselected id when no custom period has been chosen yet.
        val navDirections =
            PeriodDetailsFragmentDirections.actionPeriodDetailsFragmentToRadioGroupFragment(
                CarDataType.DATE,
                viewModel.customPeriodTitleId.value ?: -1
            )
        findNavController().navigate(navDirections)
    }

    override fun setUpObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // All collectors below are cancelled when the view drops below STARTED and relaunched
            // when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.selectedPeriodIndex.collect {
                        binding.periodLengthRadioGroup.selectedOptionIndex = it
                    }
                }
                launch {
                    viewModel.startingDate.collect {
                        // A null start date leaves the picker's current date as it is.
                        if (it != null) {
                            binding.datePicker.setCurrentlyPickedDate(it)
                        }
                    }
                }
                launch {
                    viewModel.minDate.collect {
                        binding.datePicker.setMinDate(it)
                    }
                }
                launch {
                    // A null id shows the default "another period" text. Every emission also hides
                    // any period-length error shown earlier.
                    viewModel.customPeriodTitleId.collect {
                        binding.customPeriodView.setText(
                            context?.getString(
                                it ?: R.string.pago_period_details_another_period
                            )
                        )
                        binding.periodPickerError.visibility = View.GONE
                    }
                }
                launch {
                    // Each emission is published under KEY_DATE_RESPONSE to whatever listens on
                    // the activity's fragment manager.
                    viewModel.dataSelected.collect {
                        activity?.supportFragmentManager?.setFragmentResult(
                            KEY_DATE_RESPONSE,
                            bundleOf(KEY_RETURNED_DATE to it)
                        )
                    }
                }
                launch {
                    viewModel.isSubmitEnabled.collect {
                        binding.selectDateBtn.isEnabled = it
                    }
                }
                launch {
                    viewModel.fieldsErrors.collect {
                        // Each pair holds an input index and a string resource id for its message.
                        it.forEach { pair ->
                            handleError(pair)
                        }
                    }
                }
            }
        }
    }

    internal fun handleError(error: Pair<Int, Int>) {
        // Pairs whose index matches neither constant are ignored. For example, a pair of
        // PERIOD_LENGTH_INPUT_INDEX and a message id shows that text below the radio group until
        // the next custom period update hides it.
        when (error.first) {
            PeriodDetailsViewModel.START_PERIOD_INPUT_INDEX -> binding.datePicker.showError(error.second)
            PeriodDetailsViewModel.PERIOD_LENGTH_INPUT_INDEX -> {
                binding.periodPickerError.apply {
                    setText(error.second)
                    visibility = View.VISIBLE
                }
            }
        }
    }

    companion object {
        /**
         * These public keys are what the receiving screen reads for the result bundle.
         */
        const val KEY_DATE_RESPONSE = "KEY_DATE_RESPONSE"
        const val KEY_RETURNED_DATE = "KEY_RETURNED_DATE"
        private const val INITIAL_VALUE_ARG_KEY = "initialValue"
        private const val CURRENT_RCA_END_DATE_ARG_KEY = "currentRcaEndDate"
    }
}
