/*
 * Drives an email code validation screen: it shows a message with the entered email in bold,
 * enables submit once a six-character code is typed, runs a countdown that gates resending, and
 * verifies the code before saving the email. Construction builds the message and starts the first
 * countdown. Resending clears the input, asks the repository to send a code and restarts the
 * countdown from the server's reply. A correct code blocks back navigation, saves the email, emits
 * success events and pops the back stack after a delay. A wrong code stops the countdown and shows
 * resend text in the shared timer text state.
 */
package app.pago.rca.ui.email.validationScreen

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.pago.buffer.PagoActivityViewModel
import app.pago.core.managers.StringWrapper
import app.pago.core.sdkApi.PagoErrorResponse
import app.pago.core.sdkApi.PagoResult
import app.pago.rca.R
import app.pago.rca.data.repository.EmailValidationRepository
import app.pago.rca.data.repository.UserProfileRepository
import app.pago.rca.domain.useCase.ActionTimerUseCase

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * initialTimerValue is a countdown length in milliseconds, used once at construction; the builder
 * is a parameter so a prepared instance can be supplied.
 */
internal class EmailValidationViewModel(
    private val filledInEmail: String,
    private val activityViewModel: PagoActivityViewModel,
    private val emailValidationRepository: EmailValidationRepository,
    private val userProfileRepository: UserProfileRepository,
    private val actionTimerUseCase: ActionTimerUseCase,
    private val stringWrapper: StringWrapper,
    private val validationSuccessAutoDismissDurationMillis: Long,
    initialTimerValue: Long,
    private val validationDetailsStringBuilder: SpannableStringBuilder = SpannableStringBuilder(),
) : ViewModel() {
    /**
     * Null until init has built the message.
     */
    private val _validationDetails = MutableStateFlow<SpannableStringBuilder?>(null)
    val validationDetails: StateFlow<SpannableStringBuilder?> = _validationDetails.asStateFlow()

    /**
     * Raw typed code; reset to null after each submit, which turns the button off again.
     */
    private val _validationCode = MutableStateFlow<String?>(null)

    // The code can be submitted once it has exactly 6 non-whitespace characters.
    val isButtonEnabled: StateFlow<Boolean> = _validationCode.map {
        // Whitespace is ignored, so "123 456" becomes "123456" and enables the button; null
        // compares as null == 6, which is false.
        it?.filterNot { c -> c.isWhitespace() }?.length == 6
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /**
     * Has no replay, so emissions made while nothing collects are lost; the same holds for the
     * other event flows.
     */
    private val _clearCodeInput = MutableSharedFlow<Unit>()
    val clearCodeInput: SharedFlow<Unit> = _clearCodeInput.asSharedFlow()

    /**
     * Holds either the formatted countdown or one of the two resend builders; null until the first
     * tick.
     */
    private val _validationTimerText = MutableStateFlow<CharSequence?>(null)
    val validationTimerText: StateFlow<CharSequence?> = _validationTimerText.asStateFlow()

    /**
     * Carries a string resource id, not the text itself.
     */
    private val _showValidationCodeErrorEvent = MutableSharedFlow<Int>()
    val showValidationCodeErrorEvent: SharedFlow<Int> = _showValidationCodeErrorEvent.asSharedFlow()

    private val _showSuccessMessageEvent = MutableSharedFlow<Unit>()
    val showSuccessMessageEvent: SharedFlow<Unit> = _showSuccessMessageEvent.asSharedFlow()

    private val _notifyRcaSummaryEvent = MutableSharedFlow<Unit>()
    val notifyRcaSummaryEvent: SharedFlow<Unit> = _notifyRcaSummaryEvent.asSharedFlow()

    /**
     * These two builders are read only when the timer finishes or a code is wrong; if still null
     * then, the timer text becomes null.
     */
    var resendValidationCodeOnError: SpannableStringBuilder? = null
    var resendValidationCodeOnTimerFinish: SpannableStringBuilder? = null
    /**
     * Set once a code is accepted and never reset, so back presses stay ignored until the screen
     * is dismissed.
     */
    private var isBackActionBlocked = false
    var isRcaSummaryInBackStack = false

    /**
     * The message is built before the countdown starts.
     */
    init {
        initValidationDetailsText()
        startCountDownTimer(initialTimerValue)
    }

    private fun initValidationDetailsText() {
        val humanReadableMessage =
            stringWrapper.getString(R.string.pago_email_validation_info, filledInEmail)
        validationDetailsStringBuilder.apply {
            append(humanReadableMessage.substringBefore(filledInEmail))
            val boldSpan = StyleSpan(Typeface.BOLD)
            // The offset before the email is recorded so the bold span covers exactly the email.
            val startLength = length
            append(filledInEmail)
            setSpan(boldSpan, startLength, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            append(humanReadableMessage.substringAfter(filledInEmail))
            // Inside apply, this is the builder, so the state flow holds this same builder
            // instance.
            _validationDetails.update { this }
        }
    }

    fun resendEmailValidationCode() {
        viewModelScope.launch {
            // The old input is cleared before the request starts.
            _clearCodeInput.emit(Unit)
            emailValidationRepository.sendEmailValidationCode(filledInEmail)
                .collectLatest { response ->
                    when (response) {
                        is PagoResult.Loading -> {
                            activityViewModel.displayLoading(response.isLoading)
                        }

                        is PagoResult.Error -> {
                            activityViewModel.handlePagoError(response)
                        }

                        is PagoResult.Success -> {
                            val responseData = response.data
                            // If the email was sent, the wait is the server's block time, e.g. 90
                            // seconds ahead gives 90000 ms, or 5 minutes if none is given. If it
                            // was not sent, both the error screen and the block time must be
                            // present or requireNotNull throws.
                            val timerEndTimeMillis = if (responseData.emailSent) {
                                // Without a block time from the server, resending waits 5 minutes.
                                responseData.resendBlocked?.let { resendBlockedString ->
                                    actionTimerUseCase.getTimeDiffFromCurrentTime(resendBlockedString)
                                } ?: TimeUnit.MINUTES.toMillis(5)
                            } else {
                                val errorResponse = requireNotNull(responseData.errorScreen)
                                showResendValidationCodeBlockedError(errorResponse)
                                with(actionTimerUseCase) {
                                    val resendBlockedString = requireNotNull(responseData.resendBlocked)
                                    getTimeDiffFromCurrentTime(resendBlockedString)
                                }
                            }
                            // The computed value is a duration until resend is allowed, not a
                            // clock time.
                            startCountDownTimer(timerEndTimeMillis)
                        }
                    }
                }
        }
    }

    private fun showResendValidationCodeBlockedError(error: PagoErrorResponse) {
        // Runs in its own coroutine, so the caller goes on to compute the timer without waiting.
        viewModelScope.launch { activityViewModel.handlePagoError(error = error) }
    }

    fun updateValidationCode(validationCode: String) {
        // Equal values are not re-emitted by a state flow, so retyping the same code changes
        // nothing.
        viewModelScope.launch { _validationCode.emit(value = validationCode) }
    }

    fun validateInputCode() {
        // isButtonEnabled only follows the code while it has a subscriber; otherwise it keeps its
        // last value, initially false, and nothing is submitted.
        if (isButtonEnabled.value) {
            viewModelScope.launch {
                val verificationCode = requireNotNull(_validationCode.value)
                // Clearing before the request disables the button, so a second tap cannot submit
                // the same code again.
                _validationCode.update { null }
                emailValidationRepository.verifyEmailValidationCode(verificationCode)
                    .collectLatest { response ->
                        when (response) {
                            is PagoResult.Loading -> {
                                activityViewModel.displayLoading(response.isLoading)
                            }

                            is PagoResult.Error -> {
                                activityViewModel.handlePagoError(response)
                                // Loading is hidden explicitly here because the error path may not
                                // send a final Loading(false).
                                activityViewModel.displayLoading(false)
                            }

                            is PagoResult.Success -> {
                                activityViewModel.hideKeyboard()

                                // A true result means the code was accepted.
                                if (response.data) {
                                    isBackActionBlocked = true
                                    saveEmailAddress()
                                } else {
                                    stopCountDownTimerOnError()
                                    showValidationCodeInputError()
                                    activityViewModel.displayLoading(false)
                                }
                            }
                        }
                    }
            }
        }
    }

    /**
     * Uses collect, so emissions are handled in order and the success branch suspends through the
     * dismiss delay.
     */
    private fun saveEmailAddress() {
        viewModelScope.launch {
            userProfileRepository.saveUserEmail(emailAddress = filledInEmail).collect { response ->
                when (response) {
                    is PagoResult.Loading -> {
                        // Loading is left on from verification; only the off signal is acted on
                        // here.
                        if (!response.isLoading) {
                            activityViewModel.displayLoading(false)
                        }
                    }

                    is PagoResult.Error -> {
                        activityViewModel.handlePagoError(response)
                    }

                    is PagoResult.Success -> {
                        // Order matters: success message first, then the summary notice, then the
                        // delayed dismissal.
                        showSuccessMessage()
                        notifyRcaSummaryScreen()
                        autoDismissScreen()
                    }
                }
            }
        }
    }

    private suspend fun showSuccessMessage() { _showSuccessMessageEvent.emit(Unit) }

    private suspend fun notifyRcaSummaryScreen() {
        // Emits only if the caller has set isRcaSummaryInBackStack.
        if (isRcaSummaryInBackStack) _notifyRcaSummaryEvent.emit(Unit)
    }

    private suspend fun autoDismissScreen() {
        delay(validationSuccessAutoDismissDurationMillis)
        // Pops back to the email input destination, passing true.
        activityViewModel.popBackStackTo(R.id.emailInputFragment, true)
    }

    private fun showValidationCodeInputError() {
        viewModelScope.launch {
            _showValidationCodeErrorEvent.emit(R.string.pago_email_validation_code_error)
        }
    }

    /**
     * Each tick picks a format by whole hours left: 3600000 ms gives 1 hour and the hours string,
     * 3599999 ms gives 0 and the minutes string.
     */
    private fun startCountDownTimer(timerEndTimeMillis: Long) {
        actionTimerUseCase.startCountDownTimer(
            millis = timerEndTimeMillis,
            onTickCallback = { millisUntilFinished ->
                val localizedTimerText = actionTimerUseCase.getFormattedTime(millisUntilFinished)
                val humanReadableText =
                    if (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) > 0) {
                        stringWrapper.getString(
                            R.string.pago_email_validation_countdown_timer_hours,
                            localizedTimerText,
                        )
                    } else {
                        stringWrapper.getString(
                            R.string.pago_email_validation_countdown_timer_minutes,
                            localizedTimerText,
                        )
                    }
                _validationTimerText.update { humanReadableText }
            },
            onFinishCallback = {
                _validationTimerText.update { resendValidationCodeOnTimerFinish }
            },
        )
    }

    /**
     * After a wrong code the countdown is replaced by the resend-on-error text.
     */
    private fun stopCountDownTimerOnError() {
        actionTimerUseCase.stopCountDownTimer()
        _validationTimerText.update { resendValidationCodeOnError }
    }

    fun handleBackPress() {
        // Ignored once a code was accepted, so the delayed dismissal is the only exit.
        if (isBackActionBlocked) return
        viewModelScope.launch {
            activityViewModel.navigateUp()
        }
    }

    override fun onCleared() {
        // Stops the countdown so its callbacks no longer update this ViewModel after it is
        // cleared.
        actionTimerUseCase.stopCountDownTimer()
        super.onCleared()
    }
}
