/*
 * Runs the email validation screen, where the user enters a code for the given address while a
 * timer runs. The view model is built from the arguments and the activity view model. setUpUi
 * gives it two clickable resend texts and a back-stack flag, and wires the code field and button
 * to it. setUpObservers renders each of its flows into the views while the view is at least
 * STARTED. When the view model signals confirmation, the fragment posts a fragment result on the
 * activity's fragment manager.
 */
package app.pago.rca.ui.email.validationScreen

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.text.color
import androidx.core.text.underline
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import app.pago.buffer.base.BaseFragment
import app.pago.buffer.extensions.isFragmentInBackStack
import app.pago.rca.R
import app.pago.rca.databinding.FragmentEmailValidationBinding
import app.pago.rca.extensions.appendClickable
import app.pago.ui.createImageUrl
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.setDrawableLeftFromUrl
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class EmailValidationFragment : BaseFragment() {
    companion object {
        const val KEY_FILLED_IN_EMAIL_ADDRESS = "filledInEmailAddress"
        const val KEY_INITIAL_TIMER_VALUE = "initialTimerValue"
        const val KEY_EMAIL_ADDRESS_CONFIRMED = "KEY_EMAIL_ADDRESS_CONFIRMED"
    }

    /**
     * Koin builds the view model lazily on first access, so the arguments are read at that moment.
     * Absent arguments give a null address, while present arguments without the key give "".
     */
    private val viewModel: EmailValidationViewModel by viewModel {
        // getLong returns 0 when arguments exist but lack the timer key, so the timer starts at 0
        // rather than five minutes.
        val emailAddress = arguments?.getString(KEY_FILLED_IN_EMAIL_ADDRESS, "")
        // Five minutes only when there are no arguments at all
        val timerValue = arguments?.getLong(KEY_INITIAL_TIMER_VALUE) ?: TimeUnit.MINUTES.toMillis(5)
        parametersOf(emailAddress, timerValue, activityViewModel)
    }

    private lateinit var binding: FragmentEmailValidationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentEmailValidationBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses are routed to the view model instead of the default navigation.
        setUpBackListener()
    }

    override fun setUpUi() {
        with(viewModel) {
            // The timer-finished text is the first resend string, a space, then the second string
            // underlined in the theme link color. Tapping only that second part asks the view
            // model to resend the code.
            val resendEmailValidationCode = SpannableStringBuilder()
                .append(getString(R.string.pago_email_validation_resend_code_1))
                .append(" ")
                .color(PagoUiConfigurator.configValue.theme.linkTextColor.color) {
                    underline {
                        appendClickable(getString(R.string.pago_email_validation_resend_code_2)) {
                            viewModel.resendEmailValidationCode()
                        }
                    }
                }

            resendValidationCodeOnTimerFinish = resendEmailValidationCode

            // The error variant holds just the clickable link part, with no leading text.
            val resendEmailValidationCodeOnError = SpannableStringBuilder()
                .color(PagoUiConfigurator.configValue.theme.linkTextColor.color) {
                    underline {
                        appendClickable(getString(R.string.pago_email_validation_resend_code_2)) {
                            viewModel.resendEmailValidationCode()
                        }
                    }
                }

            resendValidationCodeOnError = resendEmailValidationCodeOnError
            // The flag is false when the activity or its nav controller lookup gives null, as well
            // as when rcaFragment is not on the back stack.
            isRcaSummaryInBackStack =
                activity?.findNavController(R.id.nav_host_fragment_content_rca)
                    ?.isFragmentInBackStack(R.id.rcaFragment) ?: false
        }

        with(binding) {
            // The timer view can show the clickable resend spans, and they only react to taps with
            // a LinkMovementMethod set.
            validationTimer.movementMethod = LinkMovementMethod.getInstance()
            // Each text change pushes the current code to the view model, with a null text sent as
            // an empty string.
            validationCodeField.afterTextChangedListener = { viewModel.updateValidationCode(it.orEmpty()) }
            validateBtn.setOnClickListener {
                viewModel.validateInputCode()
            }
            validationSuccess.setDrawableLeftFromUrl("ic_step_completed".createImageUrl(), 24)
        }
    }

    override fun setUpObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors are cancelled below STARTED and restarted on return. Each flow runs
            // in its own launch, so one suspended collector does not hold up the others.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.validationDetails.collectLatest { info ->
                        info?.let { binding.validationInfo.setText(info) }
                    }
                }

                launch {
                    viewModel.showValidationCodeErrorEvent.collectLatest { error ->
                        binding.validationCodeField.showError(error)
                    }
                }

                launch {
                    viewModel.validationTimerText.collectLatest { timerText ->
                        binding.validationTimer.setText(timerText)
                    }
                }

                launch {
                    viewModel.showSuccessMessageEvent.collectLatest {
                        // The success view replaces the timer line, and with it any resend link
                        // shown there.
                        binding.validationTimer.isVisible = false
                        binding.validationSuccess.isVisible = true
                    }
                }

                launch {
                    viewModel.notifyRcaSummaryEvent.collectLatest {
                        notifyRcaSummaryScreen()
                    }
                }

                launch {
                    viewModel.isButtonEnabled.collectLatest { canEnable ->
                        binding.validateBtn.isEnabled = canEnable
                    }
                }

                launch {
                    viewModel.clearCodeInput.collectLatest {
                        with(binding.validationCodeField) {
                            // Setting the text to null empties the field, and dropping focus ends
                            // editing.
                            text = null
                            clearFocus()
                        }
                    }
                }
            }
        }
    }

    private fun notifyRcaSummaryScreen() {
        val bundle = bundleOf(KEY_EMAIL_ADDRESS_CONFIRMED to true)
        // The result is set under the same key the bundle uses. If the fragment has no activity,
        // nothing is sent.
        activity?.supportFragmentManager?.setFragmentResult(KEY_EMAIL_ADDRESS_CONFIRMED, bundle)
    }

    private fun setUpBackListener() = setUpBackListener { viewModel.handleBackPress() }
}
