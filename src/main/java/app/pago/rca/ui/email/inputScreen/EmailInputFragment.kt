/*
 * Android screen that collects an email address and a consent checkbox, sending every edit to
 * EmailInputViewModel and drawing that view model's state flows back onto the views. setUpUi turns
 * view events into view model update calls, and setUpObservers pushes five view model flows into
 * the same views. Both read the lateinit binding, so they can only run after onCreateView has
 * inflated it.
 */
package app.pago.rca.ui.email.inputScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.pago.buffer.base.BaseFragment
import app.pago.rca.databinding.FragmentEmailInputBinding
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.delayOnLifecycle
import app.pago.ui.loadImage
import app.pago.ui.setCheckBoxColors
import app.pago.ui.setTextStyle
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EmailInputFragment : BaseFragment() {
    /**
     * Koin builds the view model with activityViewModel as its injection parameter.
     */
    private val viewModel by viewModel<EmailInputViewModel> {
        parametersOf(activityViewModel)
    }

    private lateinit var binding: FragmentEmailInputBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentEmailInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setUpUi() {
        binding.apply {
            activeRcaImage.loadImage("img_car")
            emailField.afterTextChangedListener = { email -> viewModel.updateEmail(email) }
            emailField.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // 500 ms after the field gains focus, with the wait tied to the view
                    // lifecycle, the form scrolls vertically toward y = 2000 to show its lower
                    // part.
                    emailField.delayOnLifecycle(500) {
                        scrollView.smoothScrollTo(0, 2000)
                    }
                }
            }

            emailInputCheckbox.setTextStyle(PagoUiConfigurator.configValue.checkbox.textStyle)
            emailInputCheckbox.setCheckBoxColors()
            // Each toggle is sent to the view model, and isCheckboxChecked then echoes the state
            // back to the checkbox.
            emailInputCheckbox.setOnCheckedChangeListener { _, isChecked ->
                viewModel.updateCheckboxState(isChecked)
            }
            continueBtn.setOnClickListener {
                // Validation and the send decision happen in the view model; the fragment starts
                // nothing else here.
                viewModel.checkSendValidationCode()
            }
        }
    }

    override fun setUpObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts from the current
            // values when it returns. Each flow gets its own launch, so one collector that never
            // ends does not block the others.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.emailActionDetails.collectLatest { actionDetails ->
                        actionDetails?.let {
                            binding.apply {
                                action.text = it.emailAction
                                actionInfo.text = it.actionInfo
                            }
                        }
                    }
                }
                launch {
                    viewModel.email.collectLatest { email ->
                        binding.emailField.setText(email)
                    }
                }
                launch {
                    viewModel.isCheckboxChecked.collectLatest { checked ->
                        binding.emailInputCheckbox.isChecked = checked
                    }
                }
                launch {
                    viewModel.isContinueButtonEnabled.collectLatest { isEnabled ->
                        binding.continueBtn.isEnabled = isEnabled
                    }
                }
                launch {
                    viewModel.emailInputError.collectLatest { error ->
                        binding.emailField.showError(error)
                    }
                }
            }
        }
    }
}
