/*
 * Drives the RCA offers page. It keeps the offer request being edited in a StateFlow and maps
 * three period tabs (half year, one year, a custom length) onto its period. Tab taps go through
 * onTabSelected or trySelectingOtherPeriodTab. These either update the selected tab and the period
 * together, or ask the UI through a one-shot event to open the custom period sheet. A chosen
 * length comes back through setOtherPeriodLength, and the init collector copies it into the
 * request. verifyRcaStartDate emits a one-time error carrying the formatted start date.
 * showSavedOffersCalendar shows an intro or navigates through the shared activity view model.
 */
package app.pago.rca.ui.rcaOffers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections

import app.pago.buffer.PagoActivityViewModel
import app.pago.core.managers.StringWrapper
import app.pago.rca.R
import app.pago.rca.constants.PeriodConstants
import app.pago.rca.domain.models.rca.RcaOfferRequestModel
import app.pago.rca.domain.models.rca.savedOffers.OffersCalendarModel
import app.pago.rca.domain.useCase.ExtraInfoWrapper
import app.pago.rca.extensions.parseAsTimestampWithFormat
import app.pago.ui.model.PagoIntroModel

import java.util.Calendar

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class RcaOffersPageViewModel(
    private val initialOfferRequestModel: RcaOfferRequestModel,
    private val userEmail: String?,
    private val activityViewModel: PagoActivityViewModel,
    internal val extraInfoWrapper: ExtraInfoWrapper,
    private val stringWrapper: StringWrapper,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Cleared on the first start date error, so the error event is emitted at most once per
     * instance; setting it back to true allows another.
     */
    var shouldShowRcaStartDateError = true

    private val _offerRequestModel: MutableStateFlow<RcaOfferRequestModel> =
        MutableStateFlow(initialOfferRequestModel)
    val offerRequestModel: StateFlow<RcaOfferRequestModel> = _offerRequestModel.asStateFlow()

    /**
     * Must stay declared after _offerRequestModel: its initializer reads offerRequestModel, which
     * would still be null if it were declared later.
     */
    private val _otherPeriodLength: MutableStateFlow<Int?> =
        MutableStateFlow(getInitialOtherPeriodLength())
    val otherPeriodLength: MutableStateFlow<Int?> = _otherPeriodLength

    /**
     * These event flows have no replay or buffer, so an emit with no active collector is dropped
     * rather than queued.
     */
    private val _openOtherPeriodBottomSheetEvent = MutableSharedFlow<Boolean>()
    val openOtherPeriodBottomSheetEvent: SharedFlow<Boolean> = _openOtherPeriodBottomSheetEvent.asSharedFlow()

    private val _changeTabEvent = MutableSharedFlow<Int>()
    val changeTabEvent: SharedFlow<Int> = _changeTabEvent.asSharedFlow()

    private val _showStartDateErrorIntro = MutableSharedFlow<String>()
    val showStartDateIntro: SharedFlow<String> = _showStartDateErrorIntro.asSharedFlow()

    /**
     * Same ordering rule as _otherPeriodLength: getInitialTab reads offerRequestModel during
     * construction.
     */
    private val _selectedTab: MutableStateFlow<Int> = MutableStateFlow(getInitialTab())
    val selectedTab: StateFlow<Int> = _selectedTab.asStateFlow()

    companion object {
        const val HALF_YEAR_TAB_INDEX = 0
        const val ONE_YEAR_TAB_INDEX = 1
        const val OTHER_PERIOD_TAB_INDEX = 2
    }

    /**
     * Local hour from 0 to 23; verifyRcaStartDate compares it with 22.
     */
    fun getCurrentHour(): Int = Calendar.getInstance()[Calendar.HOUR_OF_DAY]

    init {
        viewModelScope.launch {
            // A StateFlow delivers its current value first and skips equal consecutive values.
            // Null is ignored, so clearing the length keeps the last period.
            otherPeriodLength.collect {
                it?.let { selectedPeriodLength ->
                    _offerRequestModel.value =
                        _offerRequestModel.value.copy(period = selectedPeriodLength)
                }
            }
        }
    }

    fun verifyRcaStartDate() {
        //verify rca start date
        val now = Calendar.getInstance()
        val rcaStartDate = Calendar.getInstance()
        rcaStartDate.timeInMillis = initialOfferRequestModel.startDate
        // Compared to the millisecond against now, so a start time earlier today already counts as
        // past.
        if (rcaStartDate.before(now)) {
            showStartDateErrorAndGoBack()
        } else {
            // Built with add, so the last day of a year rolls into the next year; checking YEAR as
            // well stops a match on the same day number in another year.
            val tomorrow = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 1) }
            val isNextDay =
                tomorrow[Calendar.DAY_OF_YEAR] == rcaStartDate[Calendar.DAY_OF_YEAR] && tomorrow[Calendar.YEAR] == rcaStartDate[Calendar.YEAR]
            // Example: at 22:30 with a start date anywhere on the next calendar day, the error is
            // shown; at 21:59 it is not.
            if (isNextDay && getCurrentHour() >= 22) {
                showStartDateErrorAndGoBack()
            }
        }
    }

    private fun showStartDateErrorAndGoBack() {
        if (shouldShowRcaStartDateError) {
            shouldShowRcaStartDateError = false
            val formattedDate = initialOfferRequestModel.startDate.parseAsTimestampWithFormat(
                "dd MMM yyyy"
            )
            viewModelScope.launch {
                _showStartDateErrorIntro.emit(formattedDate)
            }
        }
    }

    fun setOtherPeriodLength(otherPeriodLength: Int?) {
        _otherPeriodLength.value = otherPeriodLength
        _selectedTab.value = OTHER_PERIOD_TAB_INDEX
    }

    fun trySelectingOtherPeriodTab() {
        viewModelScope.launch {
            // Tapping the custom tab while it is already selected reopens the sheet so the length
            // can be changed. _selectedTab is left unchanged in this branch.
            if (otherPeriodLength.value == null || selectedTab.value == OTHER_PERIOD_TAB_INDEX) {
                _openOtherPeriodBottomSheetEvent.emit(true)
            } else {
                _selectedTab.value = OTHER_PERIOD_TAB_INDEX
                _offerRequestModel.value = offerRequestModel.value.copy(
                    period = getPeriodFromTabIndex(OTHER_PERIOD_TAB_INDEX)
                )
            }
        }
    }

    fun onTabSelected(tabIndex: Int) {
        // Only a move onto the custom tab from another tab goes through the sheet check.
        // Reselecting it while it is selected falls to the else branch and just reapplies the
        // stored length.
        if (_selectedTab.value != OTHER_PERIOD_TAB_INDEX && tabIndex == OTHER_PERIOD_TAB_INDEX) {
            trySelectingOtherPeriodTab()
        } else {
            _selectedTab.value = tabIndex
            _offerRequestModel.value = offerRequestModel.value.copy(
                period = getPeriodFromTabIndex(tabIndex)
            )
        }
    }

    private fun getPeriodFromTabIndex(tabIndex: Int): Int {
        // Any index other than 0 or 1 is treated as the custom tab, falling back to the one-year
        // period when no custom length exists.
        return when (tabIndex) {
            HALF_YEAR_TAB_INDEX -> PeriodConstants.HALF_YEAR
            ONE_YEAR_TAB_INDEX -> PeriodConstants.ONE_YEAR
            else -> otherPeriodLength.value ?: PeriodConstants.ONE_YEAR
        }
    }

    /**
     * The sheet branch never changes _selectedTab, so re-emitting it lets the UI move the tab
     * strip back. For example, the user taps the custom tab, dismisses the sheet, and the strip
     * returns to the one-year tab that is still selected.
     */
    fun onPeriodModalDismissed() {
        viewModelScope.launch {
            _changeTabEvent.emit(_selectedTab.value)
        }
    }

    private fun getInitialTab(): Int {
        val initialPeriod = offerRequestModel.value.period
        return when (initialPeriod) {
            // These must match getPeriodFromTabIndex.
            PeriodConstants.HALF_YEAR -> HALF_YEAR_TAB_INDEX
            PeriodConstants.ONE_YEAR -> ONE_YEAR_TAB_INDEX
            else -> OTHER_PERIOD_TAB_INDEX
        }
    }

    private fun getInitialOtherPeriodLength(): Int? {
        val initialPeriod = offerRequestModel.value.period
        // Returns null for the two standard periods. Any other initial period becomes the custom
        // length and, through getInitialTab, makes the custom tab the starting one.
        return initialPeriod.takeIf { it != PeriodConstants.HALF_YEAR && it != PeriodConstants.ONE_YEAR }
    }

    fun navigateUp() {
        viewModelScope.launch {
            activityViewModel.navigateUp()
        }
    }

    fun showSavedOffersCalendar() {
        viewModelScope.launch {
            // The flag lookup runs on the injected dispatcher, and the result comes back to the
            // viewModelScope context before the activity view model is called.
            val shouldDisplayIntro = withContext(dispatcher) {
                extraInfoWrapper.shouldShowForKey("shouldShowRcaOffersHistoryIntro")
            }
            if (shouldDisplayIntro) {
                // The confirm listener performs the navigation, so the calendar opens only after
                // the intro is accepted.
                val introModel = PagoIntroModel(
                    imageUrl = "img_history_offers",
                    title = stringWrapper.getString(R.string.pago_rca_offers_history_intro_title),
                    message = stringWrapper.getString(R.string.pago_rca_offers_history_intro_message),
                    btnText = stringWrapper.getString(R.string.pago_continue),
                    confirmListener = { navigateToSavedOffersCalendar() },
                )
                activityViewModel.displayIntro(introModel)
            } else {
                navigateToSavedOffersCalendar()
            }
        }
    }

    private fun navigateToSavedOffersCalendar() {
        // Built from initialOfferRequestModel, so the calendar gets the original start date even
        // after period changes. The owner uuid goes to legalEntityUuid only when isCompany is
        // true; false or null sends it as ownerUuid.
        val direction: NavDirections = RcaOffersPageFragmentDirections.actionToSavedOffersCalendar(
            OffersCalendarModel(
                carUuid = initialOfferRequestModel.car.uuid,
                registrationNumber = initialOfferRequestModel.car.registrationNumber,
                ownerUuid = if (initialOfferRequestModel.owner.isCompany != true) initialOfferRequestModel.owner.uuid else null,
                legalEntityUuid = if (initialOfferRequestModel.owner.isCompany == true) initialOfferRequestModel.owner.uuid else null,
                ownerEmail = userEmail,
                currentOffersStartDate = initialOfferRequestModel.startDate,
            )
        )
        viewModelScope.launch {
            activityViewModel.navigateTo(direction)
        }
    }

}
