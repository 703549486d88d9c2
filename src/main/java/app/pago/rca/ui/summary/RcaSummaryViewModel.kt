/*
 * Holds the state of an insurance summary screen where a user picks a car, an owner, optional
 * drivers and a period before asking for offers. The car, owner, driver and period flows are
 * filled by repository loads started in init or by setters the screen calls. Collectors launched
 * in init turn each of them into a display model and then recompute one validity flag. The car
 * collector also resets and re-emits the policy-status events and restores the resend-email
 * lockout for that car. Navigation, dialogs and the loading indicator all go through the activity
 * view model.
 */
package app.pago.rca.ui.summary

import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pago.buffer.PagoActivityViewModel
import app.pago.buffer.files.FileExtension
import app.pago.buffer.files.FileManager
import app.pago.buffer.files.FileType
import app.pago.core.managers.StringWrapper
import app.pago.core.sdkApi.PagoResult
import app.pago.ravara.models.RavaraBaseItem
import app.pago.rca.NavGraphDirections
import app.pago.rca.PagoRcaManager
import app.pago.rca.R
import app.pago.rca.ui.termsConditions.TermsConditions
import app.pago.rca.data.repository.CarRepository
import app.pago.rca.data.repository.PersonRepository
import app.pago.rca.data.repository.RcaRepository
import app.pago.rca.data.repository.UserProfileRepository
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.car.PagoPolicy
import app.pago.rca.domain.models.person.PagoPerson
import app.pago.rca.domain.models.person.PagoRcaPerson
import app.pago.rca.domain.models.person.PersonType
import app.pago.rca.domain.models.rca.RcaOfferRequestModel
import app.pago.rca.domain.models.summary.RcaSummaryPeriodModel
import app.pago.rca.domain.useCase.ActionTimerUseCase
import app.pago.rca.domain.useCase.ExtraInfoWrapper
import app.pago.rca.extensions.getDefaultRcaMaxDate
import app.pago.rca.extensions.getDefaultRcaMinDate
import app.pago.rca.extensions.setTheEndOfTheDay
import app.pago.ui.adapter.models.cells.data.PagoCustomTextModel
import app.pago.ui.adapter.models.cells.data.PagoSubTitleModel
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.model.PagoDetailsModel
import app.pago.ui.model.PagoIntroModel
import app.pago.ui.utils.parseAsTimestampWithFormat
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.BufferedSource

/**
 * resendEmailBlockedDuration defaults to ten minutes and sets both the button lockout and the
 * warning countdown; dispatcher is used only for the user-profile reads.
 */
internal class RcaSummaryViewModel(/*dependency injection fields*/
    private val activityViewModel: PagoActivityViewModel,
    private val stringWrapper: StringWrapper,
    private val carRepository: CarRepository,
    private val personRepository: PersonRepository,
    private val rcaRepository: RcaRepository,
    private val userProfileRepository: UserProfileRepository,
    private val extraInfoWrapper: ExtraInfoWrapper,
    private val actionTimerUseCase: ActionTimerUseCase,
    private val fileWrapper: FileManager,
    private val resendEmailBlockedDuration: Long = TimeUnit.MINUTES.toMillis(10),
    private val dispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle) : ViewModel() {

    /*private entities fields*/
    private val carDetails = MutableStateFlow<PagoCar?>(null)
    /**
     * Null means no owner chosen; any new value runs the owner collector in init.
     */
    private val ownerDetails = MutableStateFlow<PagoPerson?>(null)
    /**
     * Null means no driver list, while an empty list is a list with no drivers;
     * setDriverDetailsView treats the two differently.
     */
    private val driverDetails = MutableStateFlow<List<PagoPerson>?>(null)
    /**
     * Written only through setPeriodDetails and invalidateStartDate, plus the direct emit in init.
     */
    private val periodDetails = MutableStateFlow<RcaSummaryPeriodModel?>(null)

    /**
     * Navigation arguments read once at construction; later changes to the saved state are not
     * seen.
     */
    private val carId: String? = savedStateHandle["summaryCarModel"]
    private val initialOwnerId: String? = savedStateHandle["initialOwnerId"]
    private val initialDriverList: Array<String>? = savedStateHandle["initialDriverList"]
    private val directClaim: Boolean = savedStateHandle["directClaim"] ?: false
    /**
     * Zero stands for no start date; init turns it into null before building the period model.
     */
    private val startDate: Long = savedStateHandle["startDate"] ?: 0L
    /**
     * Zero stands for no period, in the same way as startDate.
     */
    private val timePeriod: Int = savedStateHandle["timePeriod"] ?: 0


    /*private stateless fields*/
    private val _carDetailsView = MutableStateFlow<PagoDetailsModel?>(null)
    /**
     * isCompleted is null when there is no car, otherwise whether carState is COMPLETE_DATA; the
     * description is the registration number or a default text.
     */
    private val carDetailsView: StateFlow<PagoDetailsModel?> = _carDetailsView.asStateFlow()

    private val _ownerDetailsView = MutableStateFlow<PagoDetailsModel?>(null)
    private val ownerDetailsView: StateFlow<PagoDetailsModel?> = _ownerDetailsView.asStateFlow()

    private val _driverDetailsView = MutableStateFlow<PagoDetailsModel?>(null)
    private val driverDetailsView: StateFlow<PagoDetailsModel?> = _driverDetailsView.asStateFlow()

    private val _periodDetailsView = MutableStateFlow<PagoDetailsModel?>(null)
    private val periodDetailsView: StateFlow<PagoDetailsModel?> = _periodDetailsView.asStateFlow()

    private val _areDetailsValid = MutableStateFlow(false)
    /**
     * True only when the car, owner, period and, if required, driver cells are all completed; only
     * checkDetailsValidity sets it.
     */
    private val areDetailsValid: StateFlow<Boolean> = _areDetailsValid.asStateFlow()

    /**
     * Starts hidden and becomes visible through the switch or through an owner without a driver
     * license.
     */
    private val _driverCellVisibility = MutableStateFlow(View.GONE)
    private val driverCellVisibility: StateFlow<Int> = _driverCellVisibility.asStateFlow()

    private val _isDriverDifferentFromOwnerChecked = MutableStateFlow(false)
    private val isDriverDifferentFromOwnerChecked: StateFlow<Boolean> = _isDriverDifferentFromOwnerChecked.asStateFlow()

    private val _isDriverCheckboxEnabled = MutableStateFlow(true)
    private val isDriverCheckboxEnabled: StateFlow<Boolean> = _isDriverCheckboxEnabled.asStateFlow()

    /**
     * Seeded from the directClaim argument and only read back when the offer request is built.
     */
    private val _isDirectClaimChecked = MutableStateFlow(directClaim)
    private val isDirectClaimChecked: StateFlow<Boolean> = _isDirectClaimChecked.asStateFlow()
    /**
     * No replay, so a modal emitted while nothing collects is lost.
     */
    private val _showDirectClaimModalEvent= MutableSharedFlow<PagoIntroModel>()
    private val showDirectClaimModalEvent: SharedFlow<PagoIntroModel> = _showDirectClaimModalEvent.asSharedFlow()

    /**
     * Each Success from getCar, getOwner or getDrivers adds one; loading is hidden when it equals
     * the number of initial loaders.
     */
    private val initialDataLoadingCounter = MutableStateFlow(0)

    /**
     * Lazy, so its size stays fixed after the first read. The car loader is always present, which
     * gives a size of 1 to 3; an owner id with no drivers gives 2, so loading hides after the car
     * and the owner both succeed. An empty driver array adds no loader.
     */
    private val getInitialValueFnList: List<() -> Unit> by lazy {
        buildList {
            add { getCar(carId, closeOnFail = true) }
            if (initialOwnerId != null) {
                add { getOwner(initialOwnerId) }
            }
            if (initialDriverList != null && initialDriverList.isNotEmpty()) {
                add { getDrivers(initialDriverList) }
            }
        }
    }

    /**
     * Each policy flow replays its last value to a new collector, so a view that subscribes late
     * still gets the current status; setUpRcaDetails clears these caches before every new status.
     */
    private val _showPolicyRenewView = MutableSharedFlow<Boolean>(replay = 1)
    private val showPolicyRenewView: SharedFlow<Boolean> = _showPolicyRenewView.asSharedFlow()
    private val _hidePolicyRenewView = MutableSharedFlow<Boolean>(replay = 1)
    private val hidePolicyRenewView: SharedFlow<Boolean> = _hidePolicyRenewView.asSharedFlow()
    private val _showPolicyActiveUntil = MutableSharedFlow<String>(replay = 1)
    private val showPolicyActiveUntil: SharedFlow<String> = _showPolicyActiveUntil.asSharedFlow()
    private val _showPolicyExpired = MutableSharedFlow<String>(replay = 1)
    private val showPolicyExpired: SharedFlow<String> = _showPolicyExpired.asSharedFlow()
    private val _showPolicyActiveUntilAddedManual = MutableSharedFlow<String>(replay = 1)
    private val showPolicyActiveUntilAddedManual: SharedFlow<String> = _showPolicyActiveUntilAddedManual.asSharedFlow()
    private val _showPolicyActiveFrom = MutableSharedFlow<String>(replay = 1)
    private val showPolicyActiveFrom: SharedFlow<String> = _showPolicyActiveFrom.asSharedFlow()
    private val _hidePolicyActiveView = MutableSharedFlow<Boolean>(replay = 1)
    private val hidePolicyActiveView: SharedFlow<Boolean> = _hidePolicyActiveView.asSharedFlow()
    private val _showResendEmailButton = MutableSharedFlow<Unit>(replay = 1)
    private val showResendEmailButton: SharedFlow<Unit> = _showResendEmailButton.asSharedFlow()
    private val _showPDFButton = MutableSharedFlow<Unit>(replay = 1)
    private val showPDFButton: SharedFlow<Unit> = _showPDFButton.asSharedFlow()
    private val _hideResendEmailButton = MutableSharedFlow<Unit>(replay = 1)
    private val hideResendEmailButton: SharedFlow<Unit> = _hideResendEmailButton.asSharedFlow()
    /**
     * Null until the first lockout; false disables the button and true enables it again.
     */
    private val _resendEmailButtonState = MutableStateFlow<Boolean?>(null)
    private val resendEmailButtonState: StateFlow<Boolean?> = _resendEmailButtonState.asStateFlow()


    /*public getters*/
    fun getCarDetails() = carDetails
    /**
     * Entity getters return the MutableStateFlow itself, so callers can write to it directly,
     * while the view getters below return read-only flows.
     */
    fun getOwnerDetails() = ownerDetails
    fun getDriverDetails() = driverDetails
    fun getPeriodDetails() = periodDetails

    fun getCarDetailsView() = carDetailsView
    fun getOwnerDetailsView() = ownerDetailsView
    fun getDriverDetailsView() = driverDetailsView
    fun getPeriodDetailsView() = periodDetailsView
    fun getAreDetailsValid() = areDetailsValid
    fun getDriverCellVisibility() = driverCellVisibility

    fun isDriverDifferentFromOwnerChecked() = isDriverDifferentFromOwnerChecked
    fun isDriverCheckboxEnabled() = isDriverCheckboxEnabled
    fun isDirectClaimChecked() = isDirectClaimChecked

    fun getShowDirectClaimModalEvent() = showDirectClaimModalEvent

    fun getShowPolicyRenewView() = showPolicyRenewView
    fun getHidePolicyRenewView() = hidePolicyRenewView
    fun getShowPolicyActiveUntil() = showPolicyActiveUntil
    fun getShowPolicyExpired() = showPolicyExpired
    fun getShowPolicyActiveUntilAddedManual() = showPolicyActiveUntilAddedManual
    fun getShowPolicyActiveFrom() = showPolicyActiveFrom
    fun getHidePolicyActiveView() = hidePolicyActiveView
    fun getShowResendEmailButton() = showResendEmailButton
    fun getShowPDFButton() = showPDFButton
    fun getHideResendEmailButton() = hideResendEmailButton
    fun getResendEmailButtonState() = resendEmailButtonState

    init {
        if (initialOwnerId != null || initialDriverList != null) {
            // The indicator is shown only when an owner or driver argument exists; a car-only load
            // never shows it. An empty but non-null driver array still shows it.
            viewModelScope.launch { activityViewModel.displayLoading(true) } // hidden once all initial data is loaded
        }

        // Each loader only launches a coroutine, so this returns before any data arrives.
        getInitialValueFnList.forEach { it() }

        /*
        * Collectors block
        * */
        viewModelScope.launch {
            // The counter starts at 0 and the list always has at least one entry, so loading is
            // not hidden before the first success.
            initialDataLoadingCounter.collect { loadedCount ->
                if (loadedCount == getInitialValueFnList.size) {
                    activityViewModel.displayLoading(false)
                }
            }
        }

        viewModelScope.launch {
            // Order matters: the car view is rebuilt before checkDetailsValidity reads it.
            // collectLatest cancels an unfinished setUpRcaDetails when a newer car arrives.
            carDetails.collectLatest { car ->
                validateCarDetails()
                checkDetailsValidity()
                setUpRcaDetails(car?.rcaPolicy, car?.createdAt)
                shouldBlockResendEmailButtonOnInit()
            }
        }

        viewModelScope.launch {
            // A person that is not a PagoRcaPerson is shown like no owner, but its license is
            // still checked.
            ownerDetails.collectLatest { owner ->
                setOwnerDetailsView(owner as? PagoRcaPerson)
                // May force the driver switch on, which runs the collector on
                // _isDriverDifferentFromOwnerChecked and rechecks validity.
                checkOwnerDriverLicense(owner)
                checkDetailsValidity()
            }
        }

        viewModelScope.launch {
            // The view is built before validity is checked, because checkDetailsValidity reads
            // _driverDetailsView.
            driverDetails.collectLatest { drivers ->
                setDriverDetailsView(drivers)
                checkDetailsValidity()
            }
        }

        viewModelScope.launch {
            // Rebuilds the period cell text from the current value and then rechecks validity.
            periodDetails.collectLatest {
                validatePeriodDetails()
                checkDetailsValidity()
            }
        }

        viewModelScope.launch {
            // Toggling the switch changes whether the driver cell counts, so validity is
            // recomputed here.
            _isDriverDifferentFromOwnerChecked.collectLatest { checkDetailsValidity() }
        }



        /*
        * Init period/timePeriod
        * */

        val startTimestamp = if (startDate != 0L) startDate else null
        // For example, startDate 0 and timePeriod 12 give a period with a null start and 12
        // months, so the cell shows as incomplete.
        val timePeriodMonths = if (timePeriod != 0) timePeriod else null

        // With neither argument set, periodDetails stays null.
        if (startTimestamp != null || timePeriodMonths != null) {
            setPeriodDetails(
                RcaSummaryPeriodModel(
                    startDate = startTimestamp,
                    period = timePeriodMonths
                )
            )
        }
    }

    /**
     * The key depends on the current car's registration number, so the car collector runs this
     * again for each car. For example, with a 600000 ms block and a last click 240000 ms ago, the
     * button stays disabled for 360000 ms and is then enabled.
     */
    private fun shouldBlockResendEmailButtonOnInit() {
        val resendEmailSentTimestampKey = getResendEmailSentTimestampKey()
        if (actionTimerUseCase.checkShouldBlockAction(resendEmailSentTimestampKey)) {
            val millisSinceLastClick = actionTimerUseCase.getMillisSinceLastTry(resendEmailSentTimestampKey)
            if (millisSinceLastClick < resendEmailBlockedDuration) {
                // keep the button disabled for the rest of the blocking interval
                viewModelScope.launch {
                    _resendEmailButtonState.emit(false)
                    delay(resendEmailBlockedDuration - millisSinceLastClick)
                    _resendEmailButtonState.emit(true)
                }
            }
        }
    }

    /**
     * An owner without a license forces the driver cell visible, the switch checked and the switch
     * locked. A null or licensed owner only unlocks the switch and leaves its checked state and
     * visibility as they were.
     */
    private fun checkOwnerDriverLicense(owner: PagoPerson?) {
        if (owner != null && !owner.hasDriverLicense) {
            // an owner without a driver license needs separate drivers
            _driverCellVisibility.value = View.VISIBLE
            _isDriverDifferentFromOwnerChecked.value = true
            _isDriverCheckboxEnabled.value = false
        } else {
            _isDriverCheckboxEnabled.value = true
        }
    }

    /**
     * The replay caches are cleared first, so a status from the previous car is not replayed to
     * new subscribers. Every branch then emits its events again.
     */
    private suspend fun setUpRcaDetails(policy: PagoPolicy?, carCreatedAt: Long?) {
        listOf(
            _hidePolicyRenewView,
            _hidePolicyActiveView,
            _showPolicyActiveFrom,
            _hideResendEmailButton,
            _showPolicyActiveUntil,
            _showPolicyActiveUntilAddedManual,
            _showPolicyExpired,
            _showPolicyRenewView,
            _showResendEmailButton,
            _showPDFButton
        ).forEach { it.resetReplayCache() }

        // A null policy is handled as MISSING. Only the two active states reach the resend or PDF
        // decision, so the other states leave no button event in the caches.
        when (policy?.getInsuranceStatus() ?: PagoPolicy.InsuranceState.MISSING) {
            PagoPolicy.InsuranceState.ACTIVE_FROM -> {
                _showPolicyActiveFrom.emit(policy?.getFormattedStartDate() ?: "")
                _hidePolicyRenewView.emit(true)
                // A policy not issued by Pago hides the resend button; otherwise the user profile
                // decides between PDF and resend.
                shouldShowResendEmailButton(policy?.issuedPago ?: false)
            }
            PagoPolicy.InsuranceState.ACTIVE_UNTIL -> {
                _showPolicyActiveUntil.emit(policy?.getFormattedExpirationDate() ?: "")
                _hidePolicyRenewView.emit(true)
                shouldShowResendEmailButton(policy?.issuedPago ?: false)
            }
            PagoPolicy.InsuranceState.EXPIRED -> {
                _showPolicyExpired.emit(policy?.getFormattedExpirationDate() ?: "")
                _hidePolicyRenewView.emit(true)
            }
            PagoPolicy.InsuranceState.EXPIRED_PLUS_7 -> {
                _showPolicyExpired.emit(policy?.getFormattedExpirationDate() ?: "")
                _showPolicyRenewView.emit(true)
            }
            PagoPolicy.InsuranceState.MANUALLY_ADDED -> {
                _showPolicyActiveUntilAddedManual.emit(policy?.getFormattedExpirationDate() ?: "")
                _hidePolicyRenewView.emit(true)
            }
            PagoPolicy.InsuranceState.MISSING -> handleMissingRcaState(carCreatedAt)
            else -> Unit
        }
    }

    /**
     * seePolicy must be exactly true to offer the PDF; false or null shows the resend-email button
     * instead.
     */
    private suspend fun shouldShowResendEmailButton(policyIssuedByPago: Boolean) {
        if (!policyIssuedByPago) {
            _hideResendEmailButton.emit(Unit)
            return
        }
        if (userProfileRepository.getUserProfileSingle().seePolicy == true) {
            _showPDFButton.emit(Unit)
        } else {
            _showResendEmailButton.emit(Unit)
        }
    }

    /**
     * toDays truncates, so a car created 30 days and 23 hours ago still counts as 30 and hides the
     * renew view, while 31 days shows it. A null creation time always hides it. The active-policy
     * view is hidden in both cases.
     */
    private suspend fun handleMissingRcaState(carCreatedAt: Long?) {
        // offer the renewal only for cars added more than 30 days ago
        if (carCreatedAt != null &&
            TimeUnit.MILLISECONDS.toDays(Date().time - Date(carCreatedAt).time) > 30L
        ) {
            _showPolicyRenewView.emit(true)
        } else {
            _hidePolicyRenewView.emit(true)
        }
        _hidePolicyActiveView.emit(true)
    }

    /**
     * A null id launches nothing. Every Success emission of the flow is published and counted,
     * including reloads after the initial load. An error leaves the screen only when closeOnFail
     * is set, otherwise it is ignored.
     */
    fun getCar(carId: String?, closeOnFail: Boolean = false) {
        carId?.let {
            viewModelScope.launch {
                carRepository.getCarById(it).collect { result ->
                    if (result is PagoResult.Success) {
                        carDetails.emit(result.data)
                        initialDataLoadingCounter.update { count -> count + 1 }
                    } else if (result is PagoResult.Error && closeOnFail) {
                        goToCarList()
                    }
                }
            }
        }
    }

    /**
     * An error hides the loading indicator and shows the error, since a failed owner load never
     * brings the counter up to the target.
     */
    private fun getOwner(personId: String?) {
        personId?.let {
            viewModelScope.launch {
                personRepository.getPersonById(it).collect { result ->
                    if (result is PagoResult.Success) {
                        // The counter is incremented after the emit, so the owner collector
                        // already has the person when loading may be hidden.
                        ownerDetails.emit(result.data)
                        initialDataLoadingCounter.update { count -> count + 1 }
                    } else if (result is PagoResult.Error) {
                        activityViewModel.displayLoading(false)
                        activityViewModel.handlePagoError(result)
                    }
                }
            }
        }
    }

    /**
     * Loads every RcaPerson and keeps those whose uuid is in the array, so the order follows the
     * repository list and unknown uuids are dropped. Errors produce no event.
     */
    private fun getDrivers(driverList: Array<String>?) {
        driverList?.let {
            viewModelScope.launch {
                personRepository.getList(PersonType.RcaPerson).collect { result ->
                    if (result is PagoResult.Success) {
                        // Inside the filter, it is the driver uuid array from the outer let,
                        // because the filter lambda names its own parameter person.
                        driverDetails.emit(result.data.filter { person -> person.uuid in it })
                        initialDataLoadingCounter.update { count -> count + 1 }
                    }
                }
            }
        }
    }

    /*public functions*/
    fun handleSwitchCheckedChange(isChecked: Boolean) {
        // Writing the flag also triggers the validity collector in init.
        _isDriverDifferentFromOwnerChecked.value = isChecked
        _driverCellVisibility.value = if (isChecked) View.VISIBLE else View.GONE
    }

    fun updateDirectClaimCheckbox(isChecked: Boolean) {
        // Stored only; it is first read when navigateToRcaOffersPageFragment builds the request.
        _isDirectClaimChecked.value = isChecked
    }

    fun setCarDetails(pagoCar: PagoCar?) {
        // Emitting into a StateFlow skips a value equal to the current one, so setting the same
        // car again does not rerun the car collector.
        viewModelScope.launch { carDetails.emit(pagoCar) }
    }

    fun setOwnerDetails(ownerDetailsModel: PagoPerson?) {
        viewModelScope.launch { ownerDetails.emit(ownerDetailsModel) }
    }

    /**
     * Replaces the owner only if it has the same uuid as the current one; with no owner or another
     * uuid, nothing changes. Unlike setOwnerDetails, the update is immediate.
     */
    fun updateOwnerDetails(updatedOwner: PagoPerson) {
        val currentOwner = ownerDetails.value
        if (currentOwner != null && currentOwner.uuid == updatedOwner.uuid) {
            ownerDetails.update { updatedOwner }
        }
    }

    fun setDriverDetails(drivers: List<PagoPerson>?) {
        viewModelScope.launch { driverDetails.emit(drivers) }
    }

    fun setPeriodDetails(periodDetailsModel: RcaSummaryPeriodModel?) {
        viewModelScope.launch {
            periodDetails.emit(periodDetailsModel)
        }
    }

    /**
     * Reads the flow's current value, not the collected car, so a newer value set meanwhile is
     * what gets shown.
     */
    private fun validateCarDetails() {
        val car = carDetails.value
        val hasCar = car != null
        val isComplete = car?.carState == PagoCar.CarState.COMPLETE_DATA
        val description = if (!hasCar)
            stringWrapper.getString(R.string.pago_rca_details_vehicle_view_description)
        else
            car?.registrationNumber
        _carDetailsView.value = PagoDetailsModel(if (hasCar) isComplete else null, description)
    }

    /**
     * isCompleted comes straight from the person, so no owner gives null, which
     * checkDetailsValidity treats as not completed.
     */
    private fun setOwnerDetailsView(person: PagoRcaPerson?) {
        val description = if (person == null)
            stringWrapper.getString(R.string.pago_rca_details_person_view_description)
        else
            person.fullName
        _ownerDetailsView.value = PagoDetailsModel(person?.isCompleted, description)
    }

    private fun setDriverDetailsView(drivers: List<PagoPerson>?) {
        // An empty list counts as not completed, and its description is an empty string. Every
        // driver must be a PagoRcaPerson, because the cast throws otherwise.
        val isCompleted = drivers?.fold(!drivers.isNullOrEmpty()) { completed, person ->
            completed && (person as PagoRcaPerson).isCompleted
        }
        // joinToString separates names with ", ", and a missing full name becomes an empty entry;
        // for example, one named driver and one unnamed driver give the name followed by ", ". A
        // null list uses the default text.
        val description = drivers?.joinToString { (it as PagoRcaPerson).fullName.orEmpty() }
            ?: stringWrapper.getString(R.string.pago_rca_details_person_view_description)
        _driverDetailsView.value = PagoDetailsModel(isCompleted, description)
    }

    /**
     * The completed text is used only when isCompleted is exactly true; it gets the start date
     * formatted as dd MMM yyyy and the period value, with an empty string for missing parts.
     */
    private fun validatePeriodDetails() {
        val isCompleted = periodDetails.value?.isCompleted()
        val formattedStartDate = periodDetails.value?.startDate
            ?.parseAsTimestampWithFormat("dd MMM yyyy") ?: ""
        val period: Any = periodDetails.value?.period ?: ""
        val description = if (isCompleted == true)
            stringWrapper.getString(R.string.pago_rca_details_period_completed_description, formattedStartDate, period)
        else
            stringWrapper.getString(R.string.pago_rca_details_period_view_description)
        _periodDetailsView.value = PagoDetailsModel(isCompleted, description)
    }

    /**
     * Reads the four display models rather than the entities, so it must run after they are
     * rebuilt. It both publishes the result and returns it for checkNecessaryDataBeforeOffers.
     */
    private fun checkDetailsValidity(): Boolean {
        // the driver cell only counts when drivers differ from the owner
        fun isDriverDetailsCellCompleted(): Boolean {
            val isDriverDifferent = _isDriverDifferentFromOwnerChecked.value
            val isDriverCompleted = _driverDetailsView.value?.isCompleted == true
            // For example, with the switch off and an incomplete driver cell this is true; with
            // the switch on it is true only if the driver cell is completed.
            return isDriverDifferent && isDriverCompleted || !isDriverDifferent
        }

        val isCarCompleted = _carDetailsView.value?.isCompleted == true
        val isOwnerCompleted = _ownerDetailsView.value?.isCompleted == true
        val isPeriodCompleted = _periodDetailsView.value?.isCompleted == true
        val areValid = isCarCompleted && isOwnerCompleted && isDriverDetailsCellCompleted() && isPeriodCompleted
        _areDetailsValid.value = areValid
        return areValid
    }

    fun navigateToVehicleDetails() {
        // Does nothing without a car. The branch reads car.complete, which is a different field
        // from the carState used for the cell's completed flag.
        carDetails.value?.let { car ->
            val navigationAction = if (car.complete == true)
                // complete data: open the car summary
                RcaSummaryFragmentDirections.actionToCarSummary(car)
            else
                // partial data: open the car talon
                RcaSummaryFragmentDirections.actionRcaFragmentToCarTalonFragment(car)

            viewModelScope.launch { activityViewModel.navigateTo(navigationAction) }
        }
    }

    fun navigateToOwnersListScreen() {
        // The current owner is passed both as the single selection and as initialSelectedOwnerId;
        // with no owner both are empty or null.
        val selectedUuids = ownerDetails.value?.uuid?.let { arrayOf(it) } ?: emptyArray()
        val excludeUuid = ownerDetails.value?.uuid
        val registrationNumber = carDetails.value?.registrationNumber.orEmpty()

        val navigationAction = RcaSummaryFragmentDirections.actionToPersonList(
            personType = PersonType.RcaPerson,
            selectedPersonList = selectedUuids,
            isMultiSelectFlow = false,
            carRegistrationNumber = registrationNumber,
            initialSelectedOwnerId = excludeUuid
        )

        viewModelScope.launch { activityViewModel.navigateTo(navigationAction) }
    }

    fun navigateToDriversListScreen() {
        // Drivers without a uuid are dropped from the preselection; no list gives an empty array.
        // The list opens in multi-select mode.
        val driverUuids = driverDetails.value?.mapNotNull { it.uuid }?.toTypedArray() ?: emptyArray()
        val registrationNumber = carDetails.value?.registrationNumber.orEmpty()

        val navigationAction = RcaSummaryFragmentDirections.actionToPersonList(
            personType = PersonType.RcaPerson,
            selectedPersonList = driverUuids,
            isMultiSelectFlow = true,
            carRegistrationNumber = registrationNumber
        )

        viewModelScope.launch { activityViewModel.navigateTo(navigationAction) }
    }

    fun navigateToPeriodDetailsScreen() {
        // Only the first entry of policyList is read.
        val policyEndDate = carDetails.value?.policyList?.firstOrNull()?.endDate

        //use the day after the policy end date when it falls in the allowed start range
        val startDate = if (periodDetails.value == null &&
            policyEndDate != null &&
            ((policyEndDate + 86400000L) >= System.currentTimeMillis().getDefaultRcaMinDate()) &&
            ((policyEndDate + 86400000L) <= System.currentTimeMillis().getDefaultRcaMaxDate())
        ) {
            // 86400000 ms is one day, so the suggested start is the day after the policy ends. It
            // is used only when no period was chosen yet and that day lies within the default
            // minimum and maximum start dates; otherwise the current start, possibly null, is
            // passed.
            policyEndDate + 86400000L
        } else {
            periodDetails.value?.startDate
        }

        val navigationAction = RcaSummaryFragmentDirections.actionToPeriodDetails(
            initialValue = RcaSummaryPeriodModel(
                startDate = startDate,
                period = periodDetails.value?.period
            ),
            currentRcaEndDate = policyEndDate ?: -1L //-1 means no end date
        )

        viewModelScope.launch { activityViewModel.navigateTo(navigationAction) }
    }

    private fun navigateToEmailInputScreen() {
        viewModelScope.launch {
            // Uses the global graph action rather than a summary-screen direction.
            activityViewModel.navigateTo(NavGraphDirections.actionGlobalToEmailInputFragment())
        }
    }

    fun checkNecessaryDataBeforeOffers() {
        // Recomputes validity first and returns without any message if a cell is incomplete.
        if (!checkDetailsValidity()) return

        viewModelScope.launch {
            // The profile is read on the injected dispatcher; the navigation below continues in
            // the view model scope.
            val userEmailAddress = withContext(dispatcher) { userProfileRepository.getUserProfileSingle().email }

            // A missing email blocks the offers only while email validation is enabled; otherwise
            // the info note is fetched directly.
            if (PagoRcaManager.isEmailValidationEnabled() && userEmailAddress.isNullOrEmpty()) {
                navigateToEmailInputScreen()
            } else {
                getRemoteRcaInfoNote()
            }
        }
    }

    private fun getRemoteRcaInfoNote() {
        viewModelScope.launch {
            // Throws if there is no owner uuid. The validity check before it requires a completed
            // owner cell, which only exists for a non-null owner.
            val ownerUuid = requireNotNull(getOwnerDetails().value?.uuid)

            // Errors are ignored, and a null html body is passed on as an empty string.
            rcaRepository.getHtmlInfoNote(ownerUuid).collectLatest { result ->
                if (result is PagoResult.Success) {
                    showRemoteRcaInfoNote(result.data.html.orEmpty())
                }
            }
        }
    }

    private fun showRemoteRcaInfoNote(html: String) {
        viewModelScope.launch {
            activityViewModel.navigateTo(
                RcaSummaryFragmentDirections.actionToTermsConditionsFragment(TermsConditions.OFFERS, html)
            )
        }
    }

    /**
     * Each requireNotNull throws if that part is missing, so this expects the details to be valid.
     * With the switch on the chosen drivers are sent; with it off the owner is sent as the only
     * driver.
     */
    fun navigateToRcaOffersPageFragment() {
        viewModelScope.launch {
            val userEmailAddress = withContext(dispatcher) { userProfileRepository.getUserProfileSingle().email }

            val rcaOfferRequestModel = RcaOfferRequestModel(
                requireNotNull(carDetails.value),
                requireNotNull(periodDetails.value?.period),
                requireNotNull(periodDetails.value?.startDate),
                if (isDriverDifferentFromOwnerChecked().value)
                    requireNotNull(driverDetails.value)
                else
                    listOf(requireNotNull(ownerDetails.value)),
                requireNotNull(ownerDetails.value),
                _isDirectClaimChecked.value
            )

            // The email read above is passed along and may be null.
            val navigationAction = RcaSummaryFragmentDirections
                .actionRcaFragmentToRcaOffersPageFragment(rcaOfferRequestModel, userEmailAddress)

            activityViewModel.navigateTo(navigationAction)
        }
    }

    fun showDirectClaimModal() {
        // Each item id is the resource id turned into text, so ids stay unique within the modal.
        val directClaimModalConfig = PagoIntroModel(
            bodyItems = arrayListOf<RavaraBaseItem>(
                PagoSubTitleModel(
                    id = R.string.pago_direct_claim_modal_title1.toString(),
                    title = stringWrapper.getString(R.string.pago_direct_claim_modal_title1)
                ),
                PagoCustomTextModel(
                    id = R.string.pago_direct_claim_modal_message1.toString(),
                    message = stringWrapper.getString(R.string.pago_direct_claim_modal_message1),
                    shouldCenterMessage = true,
                ),
                PagoCustomTextModel(
                    id = R.string.pago_direct_claim_modal_message2.toString(),
                    message = stringWrapper.getString(R.string.pago_direct_claim_modal_message2),
                    backgroundTint = PagoUiConfigurator.configValue.theme.quaternaryBackgroundColor,
                    messageStyle = "blackRegular16",
                ),
                PagoSubTitleModel(
                    id = R.string.pago_direct_claim_modal_title2.toString(),
                    title = stringWrapper.getString(R.string.pago_direct_claim_modal_title2)
                ),
                PagoCustomTextModel(
                    id = R.string.pago_direct_claim_modal_message3.toString(),
                    message = stringWrapper.getString(R.string.pago_direct_claim_modal_message3),
                    shouldCenterMessage = true,
                ),
                PagoSubTitleModel(
                    id = R.string.pago_direct_claim_modal_title3.toString(),
                    title = stringWrapper.getString(R.string.pago_direct_claim_modal_title3)
                ),
                PagoCustomTextModel(
                    id = R.string.pago_direct_claim_modal_message4.toString(),
                    message = stringWrapper.getString(R.string.pago_direct_claim_modal_message4),
                    shouldCenterMessage = true,
                )
            ),
            imageUrl = "img_direct_claim",
            btnText = stringWrapper.getString(R.string.pago_continue),
        )
        // Emitted with no replay, so the screen must be collecting when this is called.
        viewModelScope.launch { _showDirectClaimModalEvent.emit(directClaimModalConfig) }
    }

    fun openPolicyPDF() {
        // Throws when the car has no policy uuid.
        val policyUuid = requireNotNull(carDetails.value?.rcaPolicy?.uuid)

        // A locally cached PDF for this policy opens at once; otherwise it is downloaded and saved
        // first.
        fileWrapper.checkIfFileExists(
            uuid = policyUuid,
            fileType = FileType.RCA,
            fileExtension = FileExtension.PDF,
            fileFound = { file: File -> openPDF(file) },
            fileNotFound = { getPolicyPDF(policyUuid) }
        )
    }

    private fun getPolicyPDF(uuid: String) {
        viewModelScope.launch {
            // Only a Success is handled; a failed download shows nothing.
            rcaRepository.getPolicyPDF(uuid).collectLatest { result ->
                if (result is PagoResult.Success) {
                    saveFileAndShowPDF(uuid, result.data.source())
                }
            }
        }
    }

    private fun saveFileAndShowPDF(uuid: String, source: BufferedSource) {
        // The saved file is opened through the first callback; the second one only hides the
        // loading indicator.
        fileWrapper.saveLocallyFile(
            uuid,
            FileType.RCA,
            FileExtension.PDF,
            source,
            { file: File -> openPDF(file) },
            { viewModelScope.launch { activityViewModel.displayLoading(false) } }
        )
    }

    private fun openPDF(file: File) {
        // Launched so the activity view model call runs in the view model scope.
        viewModelScope.launch { activityViewModel.showPdf(file) }
    }

    fun checkResendEmail() {
        // A stored timestamp for this car leads to the warning or to clearing the timestamp;
        // without one, the email is sent right away.
        if (actionTimerUseCase.checkShouldBlockAction(getResendEmailSentTimestampKey())) {
            showResendEmailWarningOrAllowResend()
        } else {
            resendEmail()
        }
    }

    private fun showResendEmailWarningOrAllowResend() {
        val millisSinceLastTry = actionTimerUseCase.getMillisSinceLastTry(getResendEmailSentTimestampKey())
        // For example, with a 600000 ms block and a last try 150000 ms ago, 450000 + 60000 =
        // 510000 ms gives 8 minutes. An exact 7 minutes left also gives 8, because toMinutes
        // truncates after the extra minute.
        if (millisSinceLastTry < resendEmailBlockedDuration) {
            // rounded up to the next full minute
            val minutesLeft = TimeUnit.MILLISECONDS.toMinutes(
                resendEmailBlockedDuration - millisSinceLastTry + TimeUnit.MINUTES.toMillis(1L)
            ).toInt()
            viewModelScope.launch {
                activityViewModel.showPagoBottomWarning(
                    stringWrapper.getString(R.string.pago_resend_email_blocked_title),
                    stringWrapper.resources.getQuantityString(
                        R.plurals.pago_resend_email_blocked_message,
                        minutesLeft,
                        minutesLeft
                    )
                )
            }
        } else {
            // The stale timestamp is removed before checking again, so the recursive call can take
            // the resend branch.
            actionTimerUseCase.removeActionTimestamp(getResendEmailSentTimestampKey())
            checkResendEmail()
        }
    }

    private fun resendEmail() {
        viewModelScope.launch {
            // Loading is shown before the profile read and is hidden in the callback passed to
            // onPolicyRequested.
            activityViewModel.displayLoading(true)
            // Without a policy, an empty uuid is sent.
            val policyUuid = carDetails.value?.rcaPolicy?.uuid ?: ""
            val email = withContext(dispatcher) { userProfileRepository.getUserProfileSingle().email }
            rcaRepository.onPolicyRequested(policyUuid, email.orEmpty()) {
                // Stores the timestamp under this car's key and starts the full lockout before
                // loading is hidden.
                actionTimerUseCase.setActionSuccessTimestamp(getResendEmailSentTimestampKey())
                startResendEmailButtonDisabledState()
                viewModelScope.launch { activityViewModel.displayLoading(false) }
            }
        }
    }

    /**
     * Each registration number has its own lockout; with no car the key is the prefix alone.
     */
    private fun getResendEmailSentTimestampKey(): String =
        "RESEND_EMAIL_CLICK_TIMESTAMP_" + carDetails.value?.registrationNumber.orEmpty()

    /**
     * Unlike the restore on init, this always waits the full duration.
     */
    private fun startResendEmailButtonDisabledState() {
        viewModelScope.launch {
            _resendEmailButtonState.emit(false)
            delay(resendEmailBlockedDuration)
            _resendEmailButtonState.emit(true)
        }
    }

    /**
     * monthOfYear is zero-based, as Calendar.set expects. set keeps the current time of day, which
     * setTheEndOfTheDay then adjusts before saving.
     */
    fun saveExpirationDate(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        viewModelScope.launch {
            val carUuid = carDetails.value?.uuid

            val millis = Calendar.getInstance().apply {
                set(year, monthOfYear, dayOfMonth)
            }.timeInMillis

            // carUuid may be null when no car is loaded; it is passed as is.
            val flow = carRepository.updatePolicyExpiration(
                PagoPolicy(carUuid, millis.setTheEndOfTheDay())
            )
            flow.collect { result ->
                if (result is PagoResult.Success) {
                    // Reloads through the carId argument, not carUuid, with closeOnFail false. A
                    // success also adds to initialDataLoadingCounter again.
                    getCar(carId)
                }
            }
        }
    }

    /**
     * Shown when the user taps the driver switch while an owner without a license keeps it locked.
     */
    fun showDisabledDriversSwitchError() {
        viewModelScope.launch {
            activityViewModel.showPagoBottomError(
                title = stringWrapper.getString(R.string.pago_rca_summary_driver_error_title),
                message = stringWrapper.getString(R.string.pago_rca_summary_driver_error_message)
            )
        }
    }

    /**
     * Keeps the chosen months and clears only the start date, which makes the period cell
     * incomplete.
     */
    fun invalidateStartDate() {
        setPeriodDetails(
            RcaSummaryPeriodModel(
                startDate = null,
                period = periodDetails.value?.period
            )
        )
    }

    /**
     * A null array changes nothing except rechecking validity. Each deleted uuid is checked
     * against the owner and the drivers on its own.
     */
    fun handleDeletedPersons(deletedPerson: Array<String>?) {
        deletedPerson.orEmpty().forEach { deletedUuid ->

            //check and clean up owner fields
            if (deletedUuid == ownerDetails.value?.uuid) {
                // Assigning the value also runs the owner collector; the direct view reset makes
                // the cell change at once.
                ownerDetails.value = null
                setOwnerDetailsView(null)
            }

            //check and clean up driver list
            driverDetails.value
                ?.find { it.uuid == deletedUuid }
                ?.let {
                    // For example, drivers [A, B] with A deleted leave [B], while [A] with A
                    // deleted becomes null rather than an empty list.
                    driverDetails.value =
                        driverDetails.value?.takeIf { it.size > 1 }
                            ?.run {
                                filter { it.uuid != deletedUuid }
                            }

                    // Resets the cell to the default text at once; the driver collector then
                    // rebuilds it from the new list.
                    setDriverDetailsView(null)
                }
        }

        // Runs once after all deletions, so the button reflects the final state.
        checkDetailsValidity()
    }

    fun goToCarList() {
        viewModelScope.launch {
            // Pops back to the car list and keeps it on the stack.
            activityViewModel.popBackStackTo(inclusive = false, destinationId = R.id.carListFragment)
        }
    }
}
