/*
 * Runs a consent screen in one of two modes: a first-time accept, or a later change to the user's
 * choice. The init block builds the starting UI state from the mode. The checkbox and radio
 * callbacks copy that state, and the continue click reads it to decide which consent value to
 * save. Saving collects the repository's result flow on the injected dispatcher and passes errors
 * and loading to the activity view model. On success it emits a one-shot event and navigates back.
 */
package app.pago.rca.ui.consent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pago.buffer.PagoActivityViewModel
import app.pago.core.prefs.PagoSharedPreferenceManager
import app.pago.core.sdkApi.PagoResult
import app.pago.rca.NavGraphDirections
import app.pago.rca.PagoRcaManager
import app.pago.rca.R
import app.pago.rca.data.repository.UserProfileRepository
import app.pago.rca.domain.models.WebViewOptions
import app.pago.rca.domain.models.consent.ConsentScreenState
import app.pago.rca.domain.models.consent.ConsentUIStateModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ConsentViewModel(
    private val activityViewModel: PagoActivityViewModel,
    preferenceManager: PagoSharedPreferenceManager,
    private val consentScreenState: ConsentScreenState,
    private val userProfileRepository: UserProfileRepository,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * Null until init assigns it; the update methods use ?.copy, so they leave a null state
     * unchanged.
     */
    private val _consentUIState: MutableStateFlow<ConsentUIStateModel?> = MutableStateFlow(null)
    val consentUIState: StateFlow<ConsentUIStateModel?> = _consentUIState.asStateFlow()

    /**
     * A rendezvous channel has no buffer, so send suspends until a collector takes the value, and
     * each success is delivered once rather than replayed to new collectors.
     */
    private val _sendSuccessResult: Channel<Unit> = Channel()
    val sendSuccessResult: Flow<Unit> = _sendSuccessResult.receiveAsFlow()

    init {
        val uiStateModel =
            when (consentScreenState) {
                ConsentScreenState.ACCEPT_CONSENT -> {
                    // Explicitly remember user has seen consent screen.
                    preferenceManager.preferences.putBoolean("CONSENT_SEEN", true)
                    // Continue starts disabled and only becomes enabled once the checkbox is
                    // ticked.
                    ConsentUIStateModel(0, isCheckBoxChecked = false, isContinueButtonEnabled = false)
                }

                // Revoke mode preselects the accept option, so continue is usable right away and
                // keeps the current choice.
                ConsentScreenState.REVOKE_CONSENT ->
                    ConsentUIStateModel(
                        radioGroupVisibility = 0,
                        radioGroupSelectedOption = ACCEPT_CONSENT_RADIO_OPTION,
                        isContinueButtonEnabled = true,
                    )
            }
        _consentUIState.update { uiStateModel }
    }

    fun updateCheckBoxState(isChecked: Boolean) {
        // The enabled flag tracks the checkbox exactly, so unticking disables continue again.
        _consentUIState.update { it?.copy(isCheckBoxChecked = isChecked, isContinueButtonEnabled = isChecked) }
    }

    fun updateRadioGroupSelection(selectionIndex: Int?) {
        _consentUIState.update { it?.copy(radioGroupSelectedOption = selectionIndex) }
    }

    fun openPrivacyScreen() {
        val url = PagoRcaManager.terms.privacy
        val options = WebViewOptions(link = url, titleResId = R.string.pago_rca_privacy)
        val action =
            NavGraphDirections.actionGlobalWebViewFragment(
                options = options,
            )
        viewModelScope.launch { activityViewModel.navigateTo(action) }
    }

    fun onContinueButtonClicked() {
        when (consentScreenState) {
            ConsentScreenState.ACCEPT_CONSENT -> acceptConsentState()
            ConsentScreenState.REVOKE_CONSENT -> acceptOrRevokeConsentState()
        }
    }

    /**
     * Only option 0 saves true; for example, selection 1 or a null selection both save false.
     */
    private fun acceptOrRevokeConsentState() =
        when (_consentUIState.value?.radioGroupSelectedOption) {
            ACCEPT_CONSENT_RADIO_OPTION -> {
                saveUserConsent(true)
            }
            else -> {
                saveUserConsent(false)
            }
        }

    private fun acceptConsentState() {
        // Rechecks the flag so a click while the checkbox is unticked saves nothing.
        if (_consentUIState.value?.isContinueButtonEnabled == true) {
            saveUserConsent(true)
        }
    }

    private fun saveUserConsent(consent: Boolean) {
        viewModelScope.launch(dispatcher) {
            val result = userProfileRepository.updateUserConsent(consent)
            // collectLatest cancels handling of an earlier emission when a newer one arrives, so
            // only the latest loading or result state is acted on.
            result.collectLatest { result ->
                when (result) {
                    is PagoResult.Error -> activityViewModel.handlePagoError(result)
                    is PagoResult.Loading -> activityViewModel.displayLoading(result.isLoading)
                    is PagoResult.Success -> {
                        // Both calls launch their own coroutines, so the success event is queued
                        // before the back navigation starts.
                        sendSuccessResult()
                        navigateUp()
                    }
                }
            }
        }
    }

    fun navigateUp() {
        viewModelScope.launch {
            activityViewModel.navigateUp()
        }
    }

    private fun sendSuccessResult() {
        viewModelScope.launch {
            _sendSuccessResult.send(Unit)
        }
    }

    companion object {
        /**
         * Indices compared against radioGroupSelectedOption.
         */
        const val ACCEPT_CONSENT_RADIO_OPTION = 0
        const val REVOKE_CONSENT_RADIO_OPTION = 1
    }
}
