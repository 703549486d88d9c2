/*
 * Drives the add-car intro screen: it validates a typed registration number and VIN, looks the car
 * up through the repository and routes the result to a details screen, the talon flow or a request
 * for the VIN. Input enters through the two text flows, and collectors started in init turn it
 * into validity flags, which feed the button state and trigger the automatic lookup. Lookup
 * results come back as Loading, Success or Error, and are mapped to loading display, UI events and
 * the next screen. One-off UI events go out through shared flows, while the screen state sits in
 * state flows.
 */
package app.pago.rca.ui.car.carIntro

import app.pago.core.sdkApi.PagoResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pago.buffer.PagoActivityViewModel
import app.pago.core.helpers.FieldValidator
import app.pago.rca.R
import app.pago.rca.data.repository.CarRepository
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.useCase.analytics.AnalyticsUseCase
import app.pago.rca.permissionHandlers.PermissionFor
import app.pago.rca.sdkApi.models.PagoAnalyticsEvents
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CarIntroViewModel constructor(val activityViewModel: PagoActivityViewModel,
                                    private val carRepository: CarRepository,
                                    private val analyticsUseCase: AnalyticsUseCase,
                                    private val dispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * A full match needs one of the listed two-letter prefixes, two digits and three capitals
     * (AB12CDE), or B with two or three digits and three capitals (B12ABC, B123ABC).
     */
    private val registrationNumberRegex =
        Pattern.compile("(^(AB|AR|AG|BC|BH|BN|BT|BV|BR|BZ|CS|CL|CJ|CT" +
                "|CV|DB|DJ|GL|GR|GJ|HR|HD|IL|IS|IF|MM|MH|MS|NT|OT|PH|SM|SJ|SB|SV|" +
                "TR|TM|TL|VS|VL|VN)\\d{2}[A-Z]{3}$)|(^B\\d{2,3}[A-Z]{3}$)")

    private val vinRegex = Pattern.compile("^[a-hj-np-zA-HJ-NP-Z0-9\\/]{3,20}$")
    /**
     * Used with matches(), so the whole input must fit one alternative. For example AB12CDE,
     * exactly three letters (ABC), a single digit (7) or AB1234 all fit. Lowercase is accepted
     * here even though the strict pattern is not.
     */
    private val autoValidateRegistrationNumberRegex =
        Pattern.compile(
            "([A-Za-z]{1,2}\\d{0,3}[A-Za-z]{3})|([A-Za-z]{3})|(^\\d)|" +
                "([A-Za-z]{1,2}\\d{4,})"
        )

    val registrationNumberFlow = MutableStateFlow("")
    val vinFlow = MutableStateFlow("")

    private val _shouldShowVinView = MutableStateFlow(value = false)
    val shouldShowVinView = _shouldShowVinView.asStateFlow()

    private val _shouldShowError = MutableSharedFlow<Pair<Int, Int?>>()
    val shouldShowError: SharedFlow<Pair<Int, Int?>> = _shouldShowError.asSharedFlow()

    private val _updateRegAndVin = MutableSharedFlow<Pair<String, String?>>()
    val updateRegAndVin: SharedFlow<Pair<String, String?>> = _updateRegAndVin.asSharedFlow()

    private val _openCarDetails = MutableSharedFlow<PagoCar>()
    val openCarDetails: SharedFlow<PagoCar> = _openCarDetails.asSharedFlow()

    private val _isLeasing = MutableStateFlow(value = false)
    val isLeasing = _isLeasing.asStateFlow()

    private val _hideKeyboard = MutableSharedFlow<Boolean>()
    val hideKeyboard = _hideKeyboard.asSharedFlow()

    val isRegNumberValid = MutableStateFlow(value = false)
    private val isVinValid = MutableStateFlow(value = false)

    /**
     * The VIN only counts once the VIN field is visible. Leasing marks the VIN valid, so a shown
     * VIN view under leasing still needs only a valid number.
     */
    val shouldEnableButton: Flow<Boolean> = combine(
        isRegNumberValid,
        isVinValid,
        _shouldShowVinView
    ) { isLeft, isRight, shouldShowVinView ->
        when (shouldShowVinView) {
            true -> isLeft && isRight
            else -> isLeft
        }
    }

    private val _openLeasingCarDialog = MutableSharedFlow<Boolean>()
    val openLeasingCarDialog: SharedFlow<Boolean> = _openLeasingCarDialog.asSharedFlow()

    init {
        fun sendAddCarTrackingEvent() = analyticsUseCase(PagoAnalyticsEvents.ADD_CAR)

        // Leasing decides VIN visibility, so turning it off hides a VIN view that a failed lookup
        // revealed.
        fun collectLeasingCar() = viewModelScope.launch {
            isLeasing.collectLatest { _isLeasingCar ->
                isVinValid.emit(_isLeasingCar || vinRegex.matcher(vinFlow.value).matches())
                _shouldShowVinView.emit(_isLeasingCar)
            }
        }

        fun collectRegistrationNumber() = viewModelScope.launch {
            // collectLatest cancels the previous check, including its pending isCarAlreadyAdded
            // call, when a new value arrives. Input that does not fit the loose pattern leaves the
            // previous validity unchanged.
            registrationNumberFlow.collectLatest { registrationNumber ->
                if (autoValidateRegistrationNumberRegex.matcher(registrationNumber).matches()) {
                    // This reset to false is what lets the same valid result emit true again and
                    // start a new lookup.
                    isRegNumberValid.emit(false)
                    validateRegistrationNumber(
                        isRegNumberByPattern = true,
                        isCarAlreadyAdded = isCarAlreadyAdded()
                    ).validate(false)
                }
            }
        }

        fun collectVin() = viewModelScope.launch {
            vinFlow.collectLatest { vin ->
                isVinValid.emit(isLeasing.value || vinRegex.matcher(vin).matches())
            }
        }

        fun collectRegistrationNumberValid() = viewModelScope.launch {
            // StateFlow skips equal values, so a lookup fires only when validity changes to true.
            // Validity is reset before each new number is checked, so every valid number gets a lookup.
            isRegNumberValid.collectLatest { _isRegNumberValid ->
                val regNumber = registrationNumberFlow.value
                // Example: AB12CDE and B123ABC pass and are 7 long, so they are looked up. B12ABC
                // passes the pattern but is only 6 long, so it is not.
                val registrationNumberByPattern = registrationNumberRegex.matcher(regNumber).matches()
                // Lookup only for 7-character numbers in the strict format.
                if (_isRegNumberValid && registrationNumberByPattern && regNumber.length == 7)
                    getCarDetailsFromRegistrationNumber(regNumber)
            }
        }

        sendAddCarTrackingEvent()
        collectLeasingCar()
        collectRegistrationNumber()
        collectVin()
        collectRegistrationNumberValid()
    }

    /**
     * Called from the UI. No lookup starts unless validateFields passes, and each repository
     * result goes to onCarDetailsFromVin.
     */
    fun getCarDetailsFromVin() {
        viewModelScope.launch {
            if (validateFields())
                carRepository.getCarDetails(vin = vinFlow.value).collectLatest { result ->
                    onCarDetailsFromVin(result)
                }
        }
    }

    /**
     * Mutates and returns the same instance. The leasing flag is always overwritten, but VIN and
     * registration number are filled from the input only when the car has them null or blank.
     */
    internal fun updateCar(pagoCar: PagoCar): PagoCar {
        fun updateInLeasingProperty(car: PagoCar) {
            car.inLeasing = isLeasing.value
        }

        fun updateVin(car: PagoCar) {
            if (car.vin.isNullOrBlank()) car.vin = vinFlow.value
        }

        fun updateRegistrationNumber(car: PagoCar) {
            if (car.registrationNumber.isNullOrBlank())
                car.registrationNumber = registrationNumberFlow.value
        }

        pagoCar.apply {
            updateInLeasingProperty(car = this)
            updateVin(car = this)
            updateRegistrationNumber(car = this)
        }

        return pagoCar
    }

    internal fun getCarDetailsFromRegistrationNumber(registrationNumber: String) {
        viewModelScope.launch {
            // Hides the keyboard before the repository call so the loading state or next screen is
            // not covered.
            _hideKeyboard.emit((true))
            carRepository.getCarDetails(registrationNumber = registrationNumber)
                .collectLatest { result ->
                onCarDetailsFromRegistrationNumber(result)
            }
        }
    }

    internal suspend fun decideNextScreen(pagoCar: PagoCar) {
        // PARTIAL_DATA and MINIMUM_DATA go to the details screen to be completed. NO_DATA and
        // COMPLETE_DATA are saved and go to the talon flow. Any other state does nothing.
        when (pagoCar.carState) {
            PagoCar.CarState.PARTIAL_DATA,
            PagoCar.CarState.MINIMUM_DATA -> _openCarDetails.emit(pagoCar)

            PagoCar.CarState.NO_DATA,
            PagoCar.CarState.COMPLETE_DATA -> openCarTalonFlow(pagoCar = pagoCar)

            else -> {}
        }
    }


    fun updateLeasingCheck() {
        viewModelScope.launch {
            // Turning leasing on goes through a confirmation dialog and does not set the flag
            // here. Turning it off takes effect at once.
            if (!isLeasing.value) _openLeasingCarDialog.emit((true)) else _isLeasing.emit(false)
        }
    }

    /**
     * True for any 7-character input, whatever its letters, or for a full match of the loose
     * pattern.
     */
    internal fun shouldAutoValidateRegistrationNumber(registrationNumber: String): Boolean {
        return registrationNumber.length == 7
                || autoValidateRegistrationNumberRegex.matcher(registrationNumber).matches()
    }

    /**
     * Update the registration number state
     */
    fun updateRegistrationNumber(registrationNumber: String?) {
        viewModelScope.launch {
            // Null becomes an empty string. StateFlow drops a value equal to the current one, so
            // re-sending the same text does not rerun the collectors.
            registrationNumberFlow.emit(registrationNumber ?: "")
        }
    }

    fun updateVin(vin: String?) {
        viewModelScope.launch {
            vinFlow.emit(vin ?: "")
        }
    }

    private suspend fun validateFields(): Boolean {
        var isValid: Boolean

        val isRegNumberByPattern = registrationNumberRegex.matcher(registrationNumberFlow.value).matches()
        val isCarAlreadyAdded = isCarAlreadyAdded()

        // Pattern errors take precedence over the already-added message inside the validator.
        isValid = validateRegistrationNumber(
            isRegNumberByPattern = isRegNumberByPattern, isCarAlreadyAdded = isCarAlreadyAdded
        ).validate(true)

        if (_shouldShowVinView.value) {
            // The VIN validator is called before the && so it still runs, and shows its error,
            // even when the registration number has already failed.
            isValid = validateVin().validate(true) && isValid
        }
        return isValid
    }

    /**
     * Runs the repository check on the injected dispatcher, not on the caller's context.
     */
    internal suspend fun isCarAlreadyAdded() = withContext(dispatcher) {
        carRepository.isCarAlreadyAdded(registrationNumberFlow.value)
    }

    /**
     * The validate callback returns an error string resource, or null when the number is valid.
     * The show callback turns that result into the validity flag and a field error event.
     */
    internal fun validateRegistrationNumber(
        isRegNumberByPattern: Boolean,
        isCarAlreadyAdded: Boolean
    ): FieldValidator {
        return FieldValidator(
            validateCallback = {
                when {
                    !isRegNumberByPattern -> R.string.pago_car_registration_error
                    isCarAlreadyAdded -> R.string.pago_car_registration_found
                    else -> null
                }
            },
            showErrorCallback = {
                viewModelScope.launch {
                    isRegNumberValid.emit(it == null)
                    // The pair carries the field id from the companion and the message resource,
                    // where null clears the error.
                    _shouldShowError.emit(Pair(REGISTRATION_NUMBER_FIELD, it))
                }
            })
    }

    internal fun validateVin(): FieldValidator {
        return FieldValidator(
            validateCallback = {
                if (!vinRegex.matcher(vinFlow.value).matches()) {
                    R.string.pago_car_vin_error
                } else {
                    null
                }
            },
            showErrorCallback = {
                viewModelScope.launch {
                    // Unlike the registration validator, this one does not touch isVinValid, which
                    // is driven only by vinFlow and leasing.
                    _shouldShowError.emit(Pair(VIN_FIELD, it))
                }
            }
        )
    }


    fun startScanFlow() {
        viewModelScope.launch {
            // The camera screen is opened with the car scan type, and its result comes back
            // through gotCameraResponse.
            CarIntroFragmentDirections.actionCarIntroFragmentToCameraFragment(
                scanType = PermissionFor.CAR
            ).run {
                activityViewModel.navigateTo(this)
            }
        }
    }

    fun openCarTalonFlow(pagoCar: PagoCar) {
        // The saved car opens the talon screen; errors and loading go to the activity.
        viewModelScope.launch(dispatcher) {
            carRepository.saveIncompleteCar(pagoCar)
                .collectLatest { CarTalonFlowResultHandler(this@CarIntroViewModel)(it) }
        }
    }

    fun gotCameraResponse(item: PagoCar) {
        viewModelScope.launch {
            // A missing registration number becomes empty, while a missing VIN stays null for the
            // screen to handle.
            _updateRegAndVin.emit(Pair(item.registrationNumber ?: "", item.vin))
        }
    }

    fun handleLeasingCheckbox(checkboxTruth: Boolean) {
        viewModelScope.launch {
            _isLeasing.emit(checkboxTruth)
        }
    }

    companion object {
        /**
         * These ids tag each shouldShowError pair with the field it belongs to.
         */
        const val REGISTRATION_NUMBER_FIELD = 1
        const val VIN_FIELD = 2
    }

    // The answers of the car lookup; their steps stood in CarDetailsFromVinResult.kt and
    // CarDetailsFromRegistrationNumberResult.kt beside this class.
    private suspend fun onCarDetailsFromVin(result: PagoResult<PagoCar>) {
        // On error the details screen still opens, prefilled with the typed registration number
        // and the leasing flag.
        when (result) {
            is PagoResult.Loading -> activityViewModel.displayLoading(result.isLoading)
            is PagoResult.Success -> decideNextScreen(updateCar(result.data))
            is PagoResult.Error -> _openCarDetails.emit(
                PagoCar.emptyPagoCar.apply {
                    registrationNumber = registrationNumberFlow.value
                    inLeasing = isLeasing.value
                }
            )
        }
    }

    private suspend fun onCarDetailsFromRegistrationNumber(result: PagoResult<PagoCar>) {
        when (result) {
            is PagoResult.Loading -> activityViewModel.displayLoading(result.isLoading)
            is PagoResult.Success -> {
                val car = result.data.apply { inLeasing = isLeasing.value }
                // When the number gives no data or the lookup fails, the VIN field appears. This
                // makes the button depend on a valid VIN too, unless the car is leased.
                if (car.carState == PagoCar.CarState.NO_DATA) _shouldShowVinView.emit(true)
                else decideNextScreen(updateCar(car))
            }
            is PagoResult.Error -> _shouldShowVinView.emit(true)
        }
    }
}
