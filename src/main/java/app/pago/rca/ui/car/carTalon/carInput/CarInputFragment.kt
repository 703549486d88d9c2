/*
 * Shows a single car-data text field, configured from a parcelable model passed in the fragment
 * arguments, and reports to the parent through fragment results. The view model is built with that
 * argument model and exposes flows. The fragment collects those flows to fill the field, load
 * autocomplete suggestions, signal a passed validation and show error messages. Each non-null text
 * change is also sent to the parent as it happens. Pressing the keyboard's next action, or calling
 * validateField, sends the current text to the view model for checking.
 */
package app.pago.rca.ui.car.carTalon.carInput

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.pago.buffer.base.BaseFragment
import app.pago.rca.databinding.FragmentCarInputBinding
import app.pago.rca.domain.models.car.CarInputDataModel
import app.pago.ui.R
import app.pago.ui.components.PagoInputView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class CarInputFragment : BaseFragment() {

    /**
     * The view model is created lazily on first access, and only then are the arguments read. A
     * fragment not built through newInstance passes a null model.
     */
    private val viewModel: CarInputViewModel by viewModel {
        parametersOf(arguments?.getParcelable<CarInputDataModel>(CAR_INPUT_DATA_TALON))
    }

    lateinit var binding: FragmentCarInputBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentCarInputBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUpUi() {
        binding.apply {
            setSecondaryBackground(parentView)
            autocompleteInputView.apply {
                // The same constant is both the request key and the bundle key, so the parent
                // reads the text with that one key. Null values are never sent.
                afterTextChangedListener = {
                    if (it != null) {
                        setFragmentResult(
                            CAR_INPUT_DATA_TALON_TEXT,
                            bundleOf(CAR_INPUT_DATA_TALON_TEXT to it),
                        )
                    }
                }
                requestFocusInput()
            }
        }
    }

    override fun setUpObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the four collectors when the view drops below STARTED and
            // restarts them on return. Each collector runs in its own child launch because
            // collectLatest suspends for as long as its flow is active, so collecting them one
            // after another would block the rest.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.getInputData().collectLatest {
                        setUpInput(it)
                    }
                }
                launch {
                    viewModel.getAutocompleteData().collectLatest {
                        // The received list is copied into a new mutable list before it is passed
                        // to the adapter.
                        binding.autocompleteInputView.setAutoCompleteAdapter(
                            R.layout.pago_autocomplete_adapter_item,
                            it.toMutableList(),
                        )
                    }
                }
                launch {
                    // The emitted value is ignored. Every emission sends an empty bundle under
                    // CAR_INPUT_DATA_VALIDATED.
                    viewModel.isFieldValidGoToNextPos().collectLatest {
                        setFragmentResult(CAR_INPUT_DATA_VALIDATED, bundleOf())
                    }
                }
                launch {
                    viewModel.getShowFieldError().collectLatest {
                        showError(it)
                    }
                }
            }
        }
    }

    /**
     * A null model leaves the field untouched. Hint, warning, accepted characters and description
     * are each applied only when present.
     */
    private fun setUpInput(carInputModel: CarInputDataModel?) {
        carInputModel?.let { inputModel ->
            binding.autocompleteInputView.apply {
                setText(inputModel.inputValue)
                inputModel.inputHint?.let {
                    setHint(getString(it))
                }
                inputModel.inputWarning?.let {
                    showWarning(getString(it))
                }
                inputModel.acceptedDigits?.let {
                    setAcceptedCharacters(it)
                }
                // Returning true consumes the next action after validation is requested.
                setImeAction({ _, _, _ ->
                    validateField()
                    true
                }, EditorInfo.IME_ACTION_NEXT)
                if (inputModel.shouldSetAllCaps) {
                    setInputType(PagoInputView.PagoInputType.TEXT_ALL_CAPS)
                }
                // When both flags are set, the numeric type is applied after all caps.
                if (inputModel.shouldSetNumericKeyboard) {
                    setInputType(PagoInputView.PagoInputType.NUMBER)
                }
            }
            inputModel.inputDescription?.let {
                binding.inputDescription.text = getString(it)
            }
        }
    }

    private fun showError(fieldErrorResource: Int) {
        binding.autocompleteInputView.showError(fieldErrorResource)
    }

    /**
     * Null field text is validated as an empty string.
     */
    fun validateField() {
        viewModel.validateField(binding.autocompleteInputView.text.orEmpty())
    }

    fun hideKeyboard() {
        hideKeyboard(binding.autocompleteInputView)
    }

    companion object {
        const val CAR_INPUT_DATA_TALON = "CAR_INPUT_DATA_TALON"
        const val CAR_INPUT_DATA_TALON_TEXT = "CAR_INPUT_DATA_TALON_TEXT"
        const val CAR_INPUT_DATA_VALIDATED = "CAR_INPUT_DATA_VALIDATED"
        const val TAG = "CarInputFragment"

        /**
         * The model is stored under CAR_INPUT_DATA_TALON, the key the view model factory reads.
         * Fragment arguments are restored by the framework when the fragment is recreated.
         */
        fun newInstance(carData: CarInputDataModel): CarInputFragment {
            val fragment = CarInputFragment()

            val bundle = Bundle()
            bundle.apply {
                putParcelable(CAR_INPUT_DATA_TALON, carData)
            }

            fragment.arguments = bundle

            return fragment
        }
    }
}
