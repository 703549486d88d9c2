package app.pago.rca.ui.termsConditions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pago.buffer.PagoActivityViewModel
import app.pago.core.config.PagoSDKManager
import app.pago.core.managers.StringWrapper
import app.pago.rca.PagoRcaManager
import app.pago.rca.R
import app.pago.rca.domain.useCase.ExtraInfoWrapper
import app.pago.rca.domain.useCase.UiConfiguratorWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows the integrator's terms (RCA), privacy text (PRIVACY) or the offers information note
 * (OFFERS, its HTML passed as page). Continue is allowed once the confirmation is checked, which
 * itself needs the text scrolled to the end. Accepting RCA or PRIVACY is stored as extra info;
 * accepting OFFERS is sent back to the summary as a fragment result.
 */
internal class TermsConditionsViewModel(
    private val termsConditions: TermsConditions,
    page: String,
    private val mainViewModel: PagoActivityViewModel,
    private val extraInfoWrapper: ExtraInfoWrapper,
    uiConfigurator: UiConfiguratorWrapper,
    private val stringWrapper: StringWrapper,
) : ViewModel() {

    private val _htmlString = MutableStateFlow<String?>(null)
    val htmlString: StateFlow<String?> = _htmlString.asStateFlow()

    private val _url = MutableStateFlow<String?>(null)
    val url: StateFlow<String?> = _url.asStateFlow()

    private val _isContinueButtonEnabled = MutableStateFlow(false)
    val isContinueButtonEnabled: StateFlow<Boolean> = _isContinueButtonEnabled.asStateFlow()

    val checkboxTextResource: StateFlow<Int?> = MutableStateFlow(
        when (termsConditions) {
            TermsConditions.RCA -> R.string.pago_tc_agree
            TermsConditions.PRIVACY -> R.string.pago_privacy_policy_agree
            TermsConditions.OFFERS -> R.string.pago_information_note_agree
        }
    )

    /** Emits once so the checkbox starts disabled until the text is scrolled to the end. */
    val checkboxDisabledBeforeScroll: StateFlow<Unit> = MutableStateFlow(Unit)

    private val _setResultEvent = MutableSharedFlow<String>()
    val setResultEvent: SharedFlow<String> = _setResultEvent.asSharedFlow()

    init {
        val terms = PagoRcaManager.terms
        val content = when (termsConditions) {
            TermsConditions.RCA -> terms.generalTerms
            TermsConditions.PRIVACY -> terms.privacy
            TermsConditions.OFFERS -> page.ifEmpty { terms.offerTerms }
        }
        // A text that is a link is loaded as a page, anything else as inline HTML.
        if (content.startsWith("http://") || content.startsWith("https://")) _url.value = content
        else _htmlString.value = content
        viewModelScope.launch {
            mainViewModel.setTitle(
                when (termsConditions) {
                    TermsConditions.PRIVACY -> R.string.pago_rca_privacy
                    else -> R.string.pago_rca_tc
                }
            )
        }
    }

    fun updateConfirmationCheckBoxState(isChecked: Boolean) {
        _isContinueButtonEnabled.value = isChecked
    }

    fun onContinueButtonClick() {
        if (!_isContinueButtonEnabled.value) return
        viewModelScope.launch {
            // The extra info is kept in Room, which refuses the main thread.
            when (termsConditions) {
                TermsConditions.RCA -> withContext(Dispatchers.IO) { extraInfoWrapper.saveKey(KEY_RCA_TERMS) }
                TermsConditions.PRIVACY -> withContext(Dispatchers.IO) { extraInfoWrapper.saveKey(KEY_PRIVACY) }
                TermsConditions.OFFERS -> _setResultEvent.emit(TermsConditionsFragment.OFFERS_TERMS_CONDITIONS_ACCEPTED)
            }
            mainViewModel.navigateUp()
        }
    }

    /**
     * Opened from the summary, back returns there; opened at the start of the flow, the terms
     * were not accepted and back leaves the flow.
     */
    fun handleBackPress(isCallingFragmentOnStack: Boolean) {
        if (isCallingFragmentOnStack) viewModelScope.launch { mainViewModel.navigateUp() }
        else PagoSDKManager.closeCurrentFlow()
    }

    private companion object {
        const val KEY_RCA_TERMS = "KEY_RCA_TERMS_CONDITIONS_ACCEPTED"
        const val KEY_PRIVACY = "KEY_PRIVACY_POLICY_ACCEPTED"
    }
}
