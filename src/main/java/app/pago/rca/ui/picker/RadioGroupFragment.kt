/*
 * Shows a list of text options as a radio group and passes the picked index to the view model when
 * Continue is pressed. Each pick updates the Continue button's enabled state through the view
 * model. The view model reports the chosen RcaStaticModel on one of two flows, and the fragment
 * sends it on as a fragment result under KEY_EXTRA_RESPONSE with KEY_RETURNED_RESPONSE, either to
 * the activity's fragment manager or to its own parent manager. Fragments made with newInstance
 * carry the arguments that the view model reads.
 */
package app.pago.rca.ui.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.pago.buffer.base.BaseFragment
import app.pago.rca.databinding.FragmentRadioGroupBinding
import app.pago.rca.domain.models.RcaStaticModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RadioGroupFragment : BaseFragment() {
    /**
     * Arguments go to the view model in this order. Bundle.getInt gives 0 when newInstance left
     * out the preselected id. The screen type must be present, as newInstance always stores it.
     */
    private val viewModel: RadioGroupViewModel by viewModel {
        parametersOf(
            activityViewModel,
            arguments?.getInt(ARGUMENT_INITIAL_SELECTED_ID),
            arguments?.get(ARGUMENT_SCREEN_TYPE) as CarDataType,
            arguments?.getBoolean(CREATED_WITH_FRAGMENT_MANAGER_ARG, false)
        )
    }

    private lateinit var binding: FragmentRadioGroupBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here because the fragment manager adds it to the container.
        binding = FragmentRadioGroupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setUpUi() {
        setPrimaryBackground(binding.containerView)
        setPrimaryBackground(binding.optionsScrollList)

        binding.radioGroup.setOnOptionPicked { position -> viewModel.updateContinueButtonState(position) }

        binding.continueButton.setOnClickListener { onContinuePress() }
    }

    override fun setUpObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return. Each flow
            // gets its own launch because a collect call suspends until it is cancelled.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.toDisplayList.collect { options -> setRadioOptions(options) }
                }

                launch {
                    viewModel.selectedValue.collect { selectedInsurance ->
                        itemSelected(selectedInsurance)
                    }
                }

                launch {
                    viewModel.selectedValueChildFragmentManager.collect { response ->
                        itemSelectedForChildFragmentManager(response)
                    }
                }

                launch {
                    // Restores the preselected row chosen by the view model, for example from the
                    // initial id.
                    viewModel.preselectedItemPosition.collect { index -> binding.radioGroup.selectedOptionIndex = index }
                }

                launch {
                    viewModel.isContinueButtonEnabled.collectLatest {
                        binding.continueButton.isEnabled = it
                    }
                }
            }
        }
    }

    private fun itemSelected(item: RcaStaticModel?) {
        // Goes to listeners on the activity's fragment manager. If the fragment is detached,
        // activity is null and nothing is sent.
        activity?.supportFragmentManager?.setFragmentResult(
            KEY_EXTRA_RESPONSE, bundleOf(KEY_RETURNED_RESPONSE to item)
        )
    }

    private fun itemSelectedForChildFragmentManager(item: RcaStaticModel?) {
        // This extension posts on parentFragmentManager, so listeners on the host fragment's child
        // manager receive it.
        setFragmentResult(
            KEY_EXTRA_RESPONSE, bundleOf(KEY_RETURNED_RESPONSE to item)
        )
    }

    private fun setRadioOptions(options: List<String>) {
        binding.radioGroup.setOptions(options)
    }

    //region Button actions
    private fun onContinuePress() {
        viewModel.optionSelected(binding.radioGroup.selectedOptionIndex)
    }
    //endregion

    companion object {
        const val TAG = "RadioGroupFragment"

        const val ARGUMENT_SCREEN_TYPE = "screenType"

        const val KEY_EXTRA_RESPONSE = "extraResponse"
        const val KEY_RETURNED_RESPONSE = "returnedResponse"

        private const val CREATED_WITH_FRAGMENT_MANAGER_ARG = "createdWithFragmentManager"
        private const val ARGUMENT_INITIAL_SELECTED_ID = "initialSelectedId"

        fun newInstance(
            preselectedId: Int?,
            type: CarDataType
        ) = RadioGroupFragment().apply {
            val args = Bundle()
            // The key is only written for a non-null id.
            preselectedId?.let { args.putInt(ARGUMENT_INITIAL_SELECTED_ID, it) }
            args.putSerializable(ARGUMENT_SCREEN_TYPE, type)
            // This is always true here, so the false default applies only to instances built
            // without newInstance.
            args.putBoolean(CREATED_WITH_FRAGMENT_MANAGER_ARG, true)
            arguments = args
        }
    }
}
