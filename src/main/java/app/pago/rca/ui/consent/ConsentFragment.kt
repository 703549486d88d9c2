/*
 * Shows a personal-data consent screen and passes the user's choices to a ConsentViewModel built
 * from the activity view model and a ConsentScreenState taken from the fragment arguments. setUpUi
 * wires the checkbox, the two-option radio group, the read-more link and both buttons so that each
 * action calls the view model. setUpObservers collects the view model's UI state and success
 * signal while the view is started, redrawing the controls and posting a fragment result to the
 * parent. Leaving by the later button or back press posts a dismissed result before navigating up.
 */
package app.pago.rca.ui.consent

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.text.inSpans
import androidx.core.view.forEach
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.pago.buffer.base.BaseFragment
import app.pago.rca.R
import app.pago.rca.databinding.FragmentConsentBinding
import app.pago.rca.domain.models.consent.ConsentScreenState
import app.pago.rca.domain.models.consent.ConsentUIStateModel
import app.pago.rca.extensions.appendClickable
import app.pago.rca.ui.container.PagoRcaActivity
import app.pago.ui.createImageUrl
import app.pago.ui.loadImage
import app.pago.ui.marginDp
import app.pago.ui.setCheckBoxColors
import app.pago.ui.setDrawableLeftFromUrl
import app.pago.ui.setTextStyle
import app.pago.ui.config.PagoUiConfigurator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ConsentFragment : BaseFragment() {
    private val consentViewModel: ConsentViewModel by viewModel {
        // The arguments must hold a ConsentScreenState under CONSENT_SCREEN_STATE, or the non-null
        // cast throws when the view model is first created.
        parametersOf(activityViewModel, arguments?.get(CONSENT_SCREEN_STATE) as ConsentScreenState)
    }

    companion object {
        const val CONSENT_SCREEN_STATE = "consentScreenState"
        /**
         * Both results carry an empty bundle, so the parent learns the outcome from the key alone.
         */
        const val CONSENT_SCREEN_STATE_DISMISSED = "CONSENT_SCREEN_STATE_DISMISSED"
        const val CONSENT_SCREEN_STATE_UPDATED = "CONSENT_SCREEN_STATE_UPDATED"
    }

    private lateinit var binding: FragmentConsentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentConsentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        // The host must be a PagoRcaActivity; onStop swaps the X button back to the back button.
        super.onStart()
        (activity as PagoRcaActivity).setXButton()
    }

    override fun setUpUi() {
        with(binding) {
            setSecondaryBackground(parentView)

            consentImage.loadImage("img_data_safety")

            // Only TextView children of consentAdv get the step icon; any other child view is
            // skipped.
            consentAdv.forEach {
                if (it !is TextView) return@forEach
                it.setDrawableLeftFromUrl(
                    "ic_step_completed".createImageUrl(),
                    34
                )
            }

            setConsentCheckbox()

            setConsentRadioGroup()

            setConsentReadMore()

            laterBtn.setOnClickListener {
                handleBackPress()
            }

            continueBtn.setOnClickListener {
                consentViewModel.onContinueButtonClicked()
            }
        }
    }

    /**
     * The dismissed result is set before navigating up, so it is already pending for the parent
     * when this screen leaves.
     */
    private fun handleBackPress() {
        sendBackResult()
        consentViewModel.navigateUp()
    }

    private fun sendBackResult() {
        val result = bundleOf()
        parentFragmentManager.setFragmentResult(
            CONSENT_SCREEN_STATE_DISMISSED,
            result
        )
    }

    internal fun sendUpdatedConsentResult() {
        val result = bundleOf()
        parentFragmentManager.setFragmentResult(
            CONSENT_SCREEN_STATE_UPDATED,
            result
        )
    }

    private fun FragmentConsentBinding.setConsentReadMore() {
        val text = getString(R.string.pago_personal_data_consent_read_more)
        val link = getString(R.string.pago_personal_data_consent_read_more_link)
        // The text up to the link becomes plain text and the link is appended in the configured
        // link color as a clickable span. For example, "Read more in Privacy" with link "Privacy"
        // gives "Read more in " plus a clickable "Privacy". Any text after the link is dropped,
        // and if the link is not found, the whole text is kept and the link is appended after it.
        consentReadMore.text = SpannableStringBuilder()
            .append(text.substringBefore(link))
            .inSpans(ForegroundColorSpan(PagoUiConfigurator.configValue.theme.linkTextColor.color)) {
                appendClickable(link) { consentViewModel.openPrivacyScreen() }
            }
        // Without LinkMovementMethod, the clickable span would not receive taps.
        consentReadMore.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun FragmentConsentBinding.setConsentCheckbox() {
        acceptConsentCb.setTextStyle(PagoUiConfigurator.configValue.checkbox.textStyle)
        acceptConsentCb.setCheckBoxColors()
        acceptConsentCb.setOnCheckedChangeListener { _, isChecked ->
            consentViewModel.updateCheckBoxState(isChecked)
        }
    }

    private fun FragmentConsentBinding.setConsentRadioGroup() {
        radioGroup.apply {
            // The list order sets the index sent to updateRadioGroupSelection: 0 is accept and 1
            // is revoke.
            setOptions(buildList {
                add(getString(R.string.pago_personal_data_consent_rg_accept))
                add(getString(R.string.pago_personal_data_consent_rg_revoke))
            })
            setOnOptionPicked { pickedIndex ->
                consentViewModel.updateRadioGroupSelection(pickedIndex)
            }
        }
    }

    override fun setUpObservers() {
        setUpBackListener { handleBackPress() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED and is cancelled on stop;
            // collectLatest drops an unfinished handler when a newer value arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    consentViewModel.consentUIState.collectLatest { uiStateModel ->
                        updateUiState(uiStateModel)
                    }
                }
                launch {
                    consentViewModel.sendSuccessResult.collectLatest {
                        sendUpdatedConsentResult()
                    }
                }
            }
        }
    }

    /**
     * A null state is ignored, and null optional fields leave the current control value as it is.
     */
    internal fun updateUiState(uiStateModel: ConsentUIStateModel?) {
        uiStateModel?.let {
            binding.apply {
                acceptConsentCb.visibility = it.checkBoxVisibility
                if (it.checkBoxVisibility == View.VISIBLE) {
                    // The 24dp top margin is set only when the checkbox is visible and is not
                    // reset if it is later hidden.
                    consentReadMore.marginDp(top = 24f)
                }
                consentRadioGroup.visibility = it.radioGroupVisibility
                // Setting isChecked here fires the checked listener when the value changes, which
                // sends it back to updateCheckBoxState.
                it.isCheckBoxChecked?.let { checked ->
                    acceptConsentCb.isChecked = checked
                }
                it.radioGroupSelectedOption?.let { selectedOption ->
                    radioGroup.selectedOptionIndex = selectedOption
                }
                continueBtn.isEnabled = it.isContinueButtonEnabled
            }
        }
    }

    override fun onStop() {
        super.onStop()
        (activity as PagoRcaActivity).setBackButton()
    }
}
