/*
 * Backs an email entry screen by keeping the address, the consent checkbox, an error message id
 * and the add-or-edit texts in state flows that the view reads through read-only wrappers. On
 * creation it loads the profile email into that state, with a loading indicator shown until the
 * first profile arrives. The continue button's enabled state is derived from the checkbox and the
 * address format. A send request validates again, this time with error reporting. Only if that
 * passes does it ask the repository to send a code and then navigate with a timer value.
 */
package app.pago.rca.ui.email.inputScreen

import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pago.buffer.PagoActivityViewModel
import app.pago.core.helpers.FieldValidator
import app.pago.core.managers.StringWrapper
import app.pago.rca.R
import app.pago.rca.data.repository.EmailValidationRepository
import app.pago.rca.data.repository.UserProfileRepository
import app.pago.rca.domain.useCase.ActionTimerUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EmailInputViewModel(
    private val activityViewModel: PagoActivityViewModel,
    private val emailValidationRepository: EmailValidationRepository,
    private val userProfileRepository: UserProfileRepository,
    private val actionTimerUseCase: ActionTimerUseCase,
    private val stringWrapper: StringWrapper,
) : ViewModel() {

    private val _email = MutableStateFlow("")
    val email = _email.asStateFlow()

    private val _emailActionDetails = MutableStateFlow<EmailActionDetails?>(null)
    val emailActionDetails = _emailActionDetails.asStateFlow()

    private val _emailInputError = MutableStateFlow<Int?>(null)
    val emailInputError = _emailInputError.asStateFlow()

    private val _isCheckboxChecked = MutableStateFlow(false)
    val isCheckboxChecked = _isCheckboxChecked.asStateFlow()

    /**
     * Recomputed whenever the checkbox or the address changes, with showError left false during
     * typing. It reads false until the first combined value arrives, and upstream collection stops
     * as soon as no one observes it.
     */
    val isContinueButtonEnabled = combine(
        _isCheckboxChecked,
        _email,
    ) { isCheckBoxChecked, emailTextFieldValue ->
        validate(
            isCheckBoxChecked,
            emailTextFieldValue,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(0),
        false
    )

    init {
        viewModelScope.launch {
            activityViewModel.displayLoading(true)
            // Each profile emission resets the action texts and overwrites whatever the user has
            // typed. Loading is hidden after the first emission.
            userProfileRepository.getUserProfile().collectLatest { userProfileModel ->
                val email = userProfileModel.email
                setEmailActionDetails(email)
                _email.emit(email.orEmpty())
                activityViewModel.displayLoading(false)
            }
        }
    }

    private fun setEmailActionDetails(email: String?) {
        val actionDescription: String
        val actionInfo: String
        // Only null selects the add texts; any other value, even an empty string, selects the edit
        // texts.
        if (email == null) {
            actionDescription = stringWrapper.getString(R.string.pago_email_input_add_address)
            actionInfo = stringWrapper.getString(R.string.pago_email_input_add_address_info)
        } else {
            actionDescription = stringWrapper.getString(R.string.pago_email_input_edit_address)
            actionInfo = stringWrapper.getString(R.string.pago_email_input_edit_address_info)
        }
        viewModelScope.launch {
            _emailActionDetails.emit(EmailActionDetails(actionDescription, actionInfo))
        }
    }

    fun updateEmail(email: String?) {
        viewModelScope.launch {
            // Null becomes an empty string, which fails the address pattern, so the continue
            // button turns off.
            _email.emit(email.orEmpty())
        }
    }

    fun updateCheckboxState(isChecked: Boolean) {
        _isCheckboxChecked.update { isChecked }
    }

    private fun validate(
        isCheckboxChecked: Boolean,
        email: String,
        showError: Boolean = false,
    ): Boolean {
        val isValidEmail = validateEmail(email).validate(showError)
        return isValidEmail && isCheckboxChecked
    }

    private fun validateEmail(emailTextFieldValue: String): FieldValidator {
        return FieldValidator(
            validateCallback = { emailValidationCondition(emailTextFieldValue) }
        ) { messageId ->
            // Cleared first so that an unchanged error id is set again.
            _emailInputError.value = null
            _emailInputError.value = messageId
        }
    }

    // A well-formed address passes; anything else is reported as invalid.
    private fun emailValidationCondition(email: String): Int? =
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) null else R.string.pago_rca_invalid_email

    fun checkSendValidationCode() {
        // Reads the current flow values directly and passes showError as true, so a bad address
        // sets an error id.
        if (validate(_isCheckboxChecked.value, _email.value, true)) {
            sendEmailValidationCode(email.value)
        }
    }

    private fun sendEmailValidationCode(email: String) {
        viewModelScope.launch {
            emailValidationRepository.sendEmailValidationCode(email)
                .collectLatest {
                    navigateToEmailValidationScreen(actionTimerUseCase.getInitialTimerValue())
                }
        }
    }

    private fun navigateToEmailValidationScreen(initialTimerValue: Long) {
        viewModelScope.launch {
            // The address is read from _email when this block runs, not taken from the value that
            // was sent.
            val directions = EmailInputFragmentDirections.actionToEmailValidationScreen(
                _email.value,
                initialTimerValue
            )
            activityViewModel.navigateTo(directions)
        }
    }
}
