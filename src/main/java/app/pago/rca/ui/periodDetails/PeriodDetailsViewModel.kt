/*
 * Holds the state of a period-details form: a starting date plus either a fixed one-year or
 * half-year choice or a custom period picked from the repository's period list. The state flows
 * are seeded from the initial model. A launched job collects them, revalidates on every change,
 * and clears the custom title when a fixed index is set and the reverse, so the two choices stay
 * mutually exclusive. selectDates validates with errors shown, turns the selection into a period
 * value, emits it on dataSelected and then navigates up.
 */
package app.pago.rca.ui.periodDetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pago.buffer.PagoActivityViewModel
import app.pago.rca.R
import app.pago.rca.constants.PeriodConstants
import app.pago.rca.data.repository.RcaRepository
import app.pago.rca.domain.models.summary.RcaSummaryPeriodModel
import app.pago.rca.extensions.getDefaultRcaMaxDate
import app.pago.rca.extensions.getDefaultRcaMinDate
import app.pago.ui.PagoException
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PeriodDetailsViewModel(
    private val activityViewModel: PagoActivityViewModel,
    private val rcaRepository: RcaRepository,
    private val initialValue: RcaSummaryPeriodModel?,
    val currentRcaEndDate: Long,
) : ViewModel() {
    companion object {
        const val RADIO_BUTTON_ONE_YEAR_INDEX = 0
        const val RADIO_BUTTON_HALF_YEAR_INDEX = 1

        const val START_PERIOD_INPUT_INDEX = 0
        const val PERIOD_LENGTH_INPUT_INDEX = 1

        val PERIOD_TITLES = listOf(R.string.pago_period_details_one_year, R.string.pago_period_details_half_year)
    }

    /**
     * The RCA end date's min date is used only when an end date is set (not -1) and that value
     * lies between today's default min and default max dates. Otherwise today's default min date
     * is used.
     */
    private val _minDate =
        MutableStateFlow(
            if (currentRcaEndDate != -1L &&
                currentRcaEndDate.getDefaultRcaMinDate(true) >= System.currentTimeMillis().getDefaultRcaMinDate() &&
                currentRcaEndDate.getDefaultRcaMinDate(true) < System.currentTimeMillis().getDefaultRcaMaxDate()
            ) {
                currentRcaEndDate.getDefaultRcaMinDate(true)
            } else {
                System.currentTimeMillis().getDefaultRcaMinDate()
            },
        )
    val minDate = _minDate.asStateFlow()

    internal val _selectedPeriodIndex = MutableStateFlow(getInitialSelectedPeriodIndex())
    val selectedPeriodIndex = _selectedPeriodIndex.asStateFlow()
    private val _startingDate = MutableStateFlow(initialValue?.startDate)
    val startingDate = _startingDate.asStateFlow()
    internal val _customPeriodTitleId = MutableStateFlow(getInitialCustomPeriodTitleId())
    val customPeriodTitleId = _customPeriodTitleId.asStateFlow()

    /**
     * A missing initial model defaults to one year. Any other period leaves no radio choice, so
     * getInitialCustomPeriodTitleId supplies it instead.
     */
    private fun getInitialSelectedPeriodIndex() =
        when (initialValue?.period) {
            PeriodConstants.ONE_YEAR -> RADIO_BUTTON_ONE_YEAR_INDEX
            PeriodConstants.HALF_YEAR -> RADIO_BUTTON_HALF_YEAR_INDEX
            null -> RADIO_BUTTON_ONE_YEAR_INDEX
            else -> null
        }

    private fun getInitialCustomPeriodTitleId(): Int? {
        val period = initialValue?.period

        return if (period != null && period != PeriodConstants.ONE_YEAR && period != PeriodConstants.HALF_YEAR) {
            // The period list is reversed and offset by 2. For example, period 3 reads index 1 of
            // the reversed list, which is the second-to-last entry of the original list.
            rcaRepository.getPeriodList().reversed()[period - 2]
        } else {
            null
        }
    }

    private val _dataSelected = MutableSharedFlow<RcaSummaryPeriodModel>()
    val dataSelected = _dataSelected.asSharedFlow()

    internal val _fieldsErrors = MutableStateFlow(listOf<Pair<Int, Int>>())
    val fieldsErrors = _fieldsErrors.asStateFlow()

    internal val _isSubmitEnabled = MutableStateFlow(false)
    val isSubmitEnabled = _isSubmitEnabled.asStateFlow()

    /**
     * Each StateFlow replays its current value on collection, so validation also runs once at
     * startup. Emitting null into the other flow triggers that flow's collector once more, but a
     * null value clears nothing, so the updates do not loop.
     */
    private val periodIndexAndCustomPeriodSyncJob =
        viewModelScope.launch {
            launch {
                selectedPeriodIndex.collect {
                    validateFields(false)
                    if (it != null) {
                        _customPeriodTitleId.emit(null)
                    }
                }
            }
            launch {
                customPeriodTitleId.collect {
                    validateFields(false)
                    if (it != null) {
                        _selectedPeriodIndex.emit(null)
                    }
                }
            }
            launch {
                startingDate.collect {
                    validateFields(false)
                }
            }
        }

    override fun onCleared() {
        super.onCleared()
        periodIndexAndCustomPeriodSyncJob.cancelChildren()
    }

    fun onPeriodLengthSelected(index: Int?) {
        viewModelScope.launch { _selectedPeriodIndex.emit(index) }
    }

    fun onStartingDatePicked(timestamp: Long) {
        viewModelScope.launch { _startingDate.emit(timestamp) }
    }

    fun setCustomPeriodTitleId(position: Int) {
        // A position of -1 is ignored, so the list is never indexed with it.
        if (position == -1) {
            return
        }

        val titleRes = rcaRepository.getPeriodList()[position]
        viewModelScope.launch { _customPeriodTitleId.emit(titleRes) }
    }

    internal fun validateFields(shouldDisplayError: Boolean): Boolean {
        val errors = mutableListOf<Pair<Int, Int>>()

        // Because of the else-if, a missing date hides the period-length error even when both
        // fields are empty.
        if (startingDate.value == null) {
            errors.add(START_PERIOD_INPUT_INDEX to R.string.pago_period_details_starting_date_error_message)
        } else if (customPeriodTitleId.value == null && selectedPeriodIndex.value == null) {
            errors.add(PERIOD_LENGTH_INPUT_INDEX to R.string.pago_period_details_period_length_error_message)
        }

        val isValid = errors.isEmpty()

        // Errors are published only on request, but the submit state is always refreshed. Both
        // updates are launched, so callers use the returned value rather than reading the flows
        // right away.
        viewModelScope.launch {
            if (shouldDisplayError) {
                _fieldsErrors.emit(errors)
            }

            _isSubmitEnabled.emit(isValid)
        }

        return isValid
    }

    fun selectDates() {
        val fieldsAreValid = validateFields(true)

        if (!fieldsAreValid) {
            return
        }

        val initialDate = startingDate.value

        val period =
            selectedPeriodIndex.value?.let {
                when (it) {
                    RADIO_BUTTON_ONE_YEAR_INDEX -> PeriodConstants.ONE_YEAR
                    RADIO_BUTTON_HALF_YEAR_INDEX -> PeriodConstants.HALF_YEAR
                    else -> 0
                }
            } ?: run {
                val customTitleId = customPeriodTitleId.value ?: throw PagoException("Illegal state")
                // The custom period length is derived from its position in the period list
                abs(rcaRepository.getPeriodList().indexOf(customTitleId) - 12)
            }

        viewModelScope.launch {
            _dataSelected.emit(
                RcaSummaryPeriodModel(
                    initialDate,
                    period,
                ),
            )

            // dataSelected has no replay or buffer, so emit suspends until every current
            // subscriber has taken the model. Navigation therefore happens only after the model is
            // delivered.
            activityViewModel.navigateUp()
        }
    }
}
