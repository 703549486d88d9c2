/*
 * Runs a step-by-step form for a car's registration data. The current step index lives in
 * _talonPosition and the car being built lives in _talonViewData. goToNext and goToPrev move the
 * index, and listenForTalonPosition reacts to each new index by emitting an event on one of the
 * shared flows: a text input for steps 0 to 12, the address page at 13, fuel and purpose pickers
 * at 14 and 15, the active RCA page at 16, and the summary after that. Answers come back through
 * updateCurrentPositionText or a got* method, which writes them into a cloned car. Input models
 * must be loaded before the position listener starts, because it indexes inputDataList directly.
 */
package app.pago.rca.ui.car.carTalon

import app.pago.ui.utils.formatDateTimestamp
import app.pago.rca.extensions.parseAsTimestampWithFormat
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pago.buffer.PagoActivityViewModel
import app.pago.core.managers.StringWrapper
import app.pago.rca.NavGraphDirections
import app.pago.rca.PagoRcaManager
import app.pago.rca.R
import app.pago.rca.data.repository.CarRepository
import app.pago.rca.data.repository.UserProfileRepository
import app.pago.rca.domain.models.RcaStaticModel
import app.pago.rca.domain.models.car.CarInputDataModel
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.consent.ConsentScreenState
import app.pago.rca.ui.picker.CarDataType
import app.pago.ui.model.PagoIntroModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * pagoCar is an optional starting car; when it is null, the car flow starts from
 * PagoCar.emptyPagoCar and inLeasing starts from false.
 */
class CarTalonViewModel(
    private val activityViewModel: PagoActivityViewModel,
    private val carRepository: CarRepository,
    private val stringWrapper: StringWrapper,
    private val userProfileRepository: UserProfileRepository,
    private val pagoCar: PagoCar?
) :
    ViewModel() {

    /**
     * Set by goToPrev so the next step change can tell a backward move from a forward one. It is
     * cleared for steps 0 to 12 and consumed by shouldDoAction for steps 13 to 15.
     */
    private var isBackAction = false

    /**
     * Holds the car under construction; updateValueAtPosition replaces it with a modified clone
     * instead of changing the held instance.
     */
    private val _talonViewData = MutableStateFlow(pagoCar ?: PagoCar.emptyPagoCar)
    val talonViewData = _talonViewData.asSharedFlow()

    /**
     * Backed by a StateFlow, so a new collector of talonPosition first receives the current index.
     */
    private val _talonPosition = MutableStateFlow(0)
    val talonPosition = _talonPosition.asSharedFlow()

    /**
     * Emits true only at step 0, where goToPrev has no effect.
     */
    private val _shouldDisablePrevBtn = MutableSharedFlow<Boolean>()
    val shouldDisablePrevBtn = _shouldDisablePrevBtn.asSharedFlow()

    private val _showInput = MutableSharedFlow<CarInputDataModel>()
    val showInput = _showInput.asSharedFlow()

    private val _showAddressPage = MutableSharedFlow<String?>()
    val showAddressPage = _showAddressPage.asSharedFlow()

    /**
     * Carries the currently chosen id, 0 when unset, and which picker to show.
     */
    private val _showRadioPage = MutableSharedFlow<Pair<Int, CarDataType>>()
    val showRadioPage = _showRadioPage.asSharedFlow()

    private val _showActiveRcaPage = MutableSharedFlow<Boolean>()
    val showActiveRcaPage = _showActiveRcaPage.asSharedFlow()

    private val _showIncompleteReminderScreen =
        MutableSharedFlow<Pair<PagoCar, PagoIntroModel>>()
    val showIncompleteReminderScreen = _showIncompleteReminderScreen.asSharedFlow()

    /**
     * Stays -1 until step 16 supplies a parsable number; it is passed unchanged to the summary
     * screen.
     */
    private var activeRcaExpirationDate: Long = -1
    /**
     * Public and mutable; goToNext and goToPrev read it to decide whether the leasing step 5 is
     * shown.
     */
    val inLeasing = MutableStateFlow(pagoCar?.inLeasing ?: false)
    /**
     * Loaded once in init; updateValueAtPosition mutates the models inside the list in place and
     * does not emit a new list.
     */
    val inputDataList = MutableStateFlow<List<CarInputDataModel>>(listOf())

    init {
        val carValue = pagoCar ?: PagoCar.emptyPagoCar
        // A car that already has partial data starts at step 13, skipping the text inputs.
        if (carValue.carState == PagoCar.CarState.PARTIAL_DATA) {
            viewModelScope.launch {
                _talonPosition.emit(13)
            }
        }

        viewModelScope.launch {
            // Built on the IO dispatcher and emitted before the listeners below start, since the
            // position listener reads this list by index.
            inputDataList.emit(
                withContext(Dispatchers.IO) { buildInputData(carValue) }
            )

            viewModelScope.launch { listenForTalonPosition() }

            // For each id the car already has, the matching display name is looked up and written
            // into its input: leasing at 5, brand at 2, category at 1.
            carValue.idOfLeasingCompany?.let {
                viewModelScope.launch { listenForLeasing(it) }
            }

            carValue.brandId?.let {
                viewModelScope.launch { listenForBrand(it) }
            }

            carValue.categoryId?.let {
                viewModelScope.launch { listenForCategory(it) }
            }
        }
    }

    private suspend fun listenForCategory(categoryId: Int) {
        // Each emitted model puts its name into the category input at step 1;
        // updateValueAtPosition then also resolves the id again from that name.
        carRepository.getStaticDataForIdAndType(categoryId, "CATEGORY")
            .collectLatest { staticModel ->
                Log.e("CarTalonViewModel", "got category list")
                updateValueAtPosition(staticModel.name, 1)
            }
    }

    private suspend fun listenForBrand(brandId: Int) {
        carRepository.getStaticDataForIdAndType(brandId, "BRAND")
            .collectLatest { staticModel ->
                Log.e("CarTalonViewModel", "got brand list")
                updateValueAtPosition(staticModel.name, 2)
            }
    }

    private suspend fun listenForLeasing(leasingId: Int) {
        carRepository.getStaticDataForIdAndType(leasingId, "LEASING")
            .collectLatest { staticModel ->
                updateValueAtPosition(staticModel.name, 5)
            }
    }

    private suspend fun listenForTalonPosition() {
        // collectLatest cancels handling of the previous step if the index changes before that
        // handling finishes.
        talonPosition.collectLatest { position ->
            _shouldDisablePrevBtn.emit(position == 0)
            // Steps 0 to 12 index straight into inputDataList, so the list must hold at least 13
            // entries.
            if (position in 0..12) {
                val inputModel = inputDataList.value[position]
                if (position == 0)
                    // Prefills the registration number only when a starting car was given.
                    pagoCar?.let { inputModel.carRegistrationNumber = it.registrationNumber }
                if (inputModel.inputAutocompleteListType == "MODEL")
                    // The model input receives the brand id chosen at step 2.
                    inputModel.carBrandId = _talonViewData.value.brandId

                if (isBackAction) {
                    isBackAction = false
                }
                _showInput.emit(inputModel)
            } else
                when (position) {
                    13 -> shouldDoAction {
                        openAddressPage()
                    }
                    14 -> shouldDoAction {
                        openFuelTypePicker()
                    }
                    15 -> shouldDoAction {
                        openPurposePicker()
                    }
                    16 -> _showActiveRcaPage.emit(true)
                    else -> {
                        // Any index above 16 ends the form: the summary opens and the car is saved
                        // as incomplete.
                        loadCarSummaryFragment()
                        savePagoCar()
                    }
                }
        }
    }

    /**
     * Runs the action only on a forward move; after goToPrev it clears the flag and returns, so
     * going back from step 14 to 13 does not reopen the address page.
     */
    private inline fun shouldDoAction(action: () -> Unit) {
        if (isBackAction) {
            isBackAction = false
            return
        }
        action()
    }

    fun goToNext() {
        // Step 5 is the leasing company. From step 4 the index jumps to 6 when inLeasing is false,
        // and goes to 5 when it is true.
        val increaseVal = if (_talonPosition.value == 4 && !inLeasing.value) 2 else 1
        _talonPosition.value += increaseVal
    }

    private fun savePagoCar() {
        // Runs on IO and collects the flow only so the save takes place; its values are ignored.
        viewModelScope.launch(Dispatchers.IO) {
            carRepository.saveIncompleteCar(_talonViewData.value).collectLatest { }
        }
    }

    fun goToPrev() {
        if (_talonPosition.value > 0) {
            // Mirrors goToNext: from step 6 without leasing the index goes back to 4. At step 0
            // nothing changes and isBackAction stays unset.
            val skipValue = if (_talonPosition.value == 6 && !inLeasing.value) 2 else 1
            isBackAction = true
            _talonPosition.value -= skipValue
        }
    }


    fun updateCurrentPositionText(value: String) {
        updateValueAtPosition(value, _talonPosition.value)
    }

    private fun updateValueAtPosition(value: String, position: Int) {
        // Only steps 0 to 12 have an input model; later steps change just the car.
        if (position < 13) {
            val inputModel = inputDataList.value[position]
            inputModel.inputValue = value
        }

        // Works on a clone and emits it at the end, so observers of talonViewData receive a new
        // instance.
        val carModel = _talonViewData.value.clone()
        when (position) {
            0 -> carModel.registrationNumber = value
            1 -> {
                carModel.categoryText = value
                // The id arrives later and is set on this clone and on the car currently held by
                // the flow.
                viewModelScope.launch {
                    carRepository.getCarCategoriesIdByValue(value)
                        .collectLatest { category ->
                            carModel.categoryId = category.id
                            _talonViewData.value =
                                _talonViewData.value.clone().also { it.categoryId = category.id }
                        }
                }
            }
            2 -> {
                carModel.brandText = value
                viewModelScope.launch {
                    carRepository.getCarBrandsIdByValue(value)
                        .collectLatest { brand ->
                            carModel.brandId = brand.id
                            _talonViewData.value =
                                _talonViewData.value.clone().also { it.brandId = brand.id }
                        }
                }
            }
            3 -> carModel.model = value
            4 -> carModel.vin = value
            5 -> {
                carModel.leasingCompanyText = value
                viewModelScope.launch {
                    carRepository.getLeasingIdByValue(value)
                        .collectLatest { leasing ->
                            carModel.idOfLeasingCompany = leasing.id
                            _talonViewData.value = _talonViewData.value.clone()
                                .also { it.idOfLeasingCompany = leasing.id }
                        }
                }
            }
            // Numeric fields become null when the text is not a number: "1998" gives year 1998,
            // but "abc" gives null.
            6 -> carModel.year = value.toIntOrNull()
            7 -> carModel.maxWeight = value.toIntOrNull()
            8 -> carModel.cc = value.toIntOrNull()
            9 -> carModel.power = value.toIntOrNull()
            10 -> carModel.color = value
            11 -> carModel.seats = value.toIntOrNull()
            12 -> carModel.identityCard = value
            13 -> carModel.addressUUID = value
            14 -> carModel.fuelTypeId = value.toIntOrNull()
            15 -> carModel.vehiclePurposeId = value.toIntOrNull()
            // Step 16 stores the date outside the car and falls back to -1 when the text is not a
            // number; the unchanged clone is still emitted below.
            16 -> activeRcaExpirationDate = value.toLongOrNull() ?: -1
        }

        viewModelScope.launch { _talonViewData.emit(carModel) }
    }

    /**
     * Used by the fuel and purpose pickers: the chosen static id is stored as text at the current
     * step (14 for fuel type, 15 for purpose), then the form advances.
     */
    fun gotExtraInfoData(staticData: RcaStaticModel) {
        val pos = _talonPosition.value

        updateValueAtPosition(staticData.id.toString(), pos)
        goToNext()
    }

    fun gotAddressId(addressUuid: String) {
        updateValueAtPosition(addressUuid, _talonPosition.value)
        goToNext()
    }

    /**
     * A null date leaves activeRcaExpirationDate as it was but still advances, so the summary
     * opens from step 16 either way.
     */
    fun gotActiveRcaExpirationDate(expirationDate: Long?) {
        val value = expirationDate?.toString()
        val pos = _talonPosition.value
        if (value != null)
            updateValueAtPosition(value, pos)

        goToNext()
    }

    private fun loadCarSummaryFragment() {
        viewModelScope.launch {
            // The summary receives the current car, the stored expiration date (-1 when none was
            // set) and fromCarTalon set to true.
            val action = CarTalonFragmentDirections
                .actionToCarSummary(
                    carModel = _talonViewData.value,
                    expirationDate = activeRcaExpirationDate,
                    fromCarTalon = true
                )
            activityViewModel.navigateTo(action)
        }
    }

    fun setTitleOnBackPress(backStackEntryCount: Int) {
        // Maps the back stack depth to a title: 1 for intro, 2 for address list, 3 for fuel type,
        // 4 for destination type. Any other depth leaves the title unchanged.
        val titleId = when (backStackEntryCount) {
            1 -> R.string.pago_car_intro_title
            2 -> R.string.pago_address_list_screen_rca_screen_title
            3 -> R.string.pago_title_fuel_type
            4 -> R.string.pago_title_destination_type
            else -> null
        }

        viewModelScope.launch {
            setBackPressTitle(titleId)
        }
    }

    fun handleBackPress() {
        viewModelScope.launch {
            // Users who still need to give consent go to the consent screen first; all others
            // leave through handleBackPressWithoutConsent.
            if (userProfileRepository.shouldShowConsentNewUser()) {
                navigateToConsentScreen()
            } else {
                handleBackPressWithoutConsent()
            }
        }
    }

    fun handleBackPressWithoutConsent() {
        // With a reminder listener configured, the UI is asked to show the incomplete-car screen;
        // otherwise the back stack is popped to the car list.
        if (PagoRcaManager.pagoRcaConfigurator.pagoNotificationReminderListener != null)
            createIncompleteReminderScreen()
        else {
            viewModelScope.launch {
                activityViewModel.popBackStackTo(R.id.carListFragment, false)
            }
        }

    }

    private fun navigateToConsentScreen() {
        val action = NavGraphDirections
            .actionGlobalToConsentFragment(
                consentScreenState = ConsentScreenState.ACCEPT_CONSENT
            )

        viewModelScope.launch {
            activityViewModel.navigateTo(action)
        }
    }

    private fun createIncompleteReminderScreen() {
        val introModel = PagoIntroModel(
            btnText = stringWrapper.getString(R.string.pago_talon_incomplete_confirmation_btn_primary),
            otherText = stringWrapper.getString(R.string.pago_talon_incomplete_confirmation_btn_secondary),
            title = stringWrapper.getString(R.string.pago_talon_incomplete_confirmation_title),
            message = stringWrapper.getString(R.string.pago_talon_incomplete_confirmation_message),
            imageUrl = "img_car_incomplete"
        )

        viewModelScope.launch {
            // Sends the car as it currently stands, so the reminder screen reflects every answer
            // given so far.
            _showIncompleteReminderScreen.emit(Pair(_talonViewData.value, introModel))
        }
    }

    fun showSuccessNotificationScreen(notificationTime: Long) {
        viewModelScope.launch {
            showSuccessNotification(notificationTime)
        }
    }

    companion object {
        /**
         * These strings equal the argument names passed to actionToCarSummary.
         */
        const val EXPIRATION_DATE = "expirationDate"
        const val FROM_CAR_TALON = "fromCarTalon"
        const val CAR_MODEL = "carModel"
    }

    // The steps named above; their bodies stood in ShowAddressPage.kt, ShowFuelRadio.kt,
    // ShowPurposeRadio.kt, LoadInputData.kt, SetTitleOnBackPress.kt and
    // CarTalonViewModelSuccessNotification.kt beside this class.
    private suspend fun openAddressPage() {
        // Shows the address page with no preselected value, then saves the car so far as
        // incomplete.
        _showAddressPage.emit(null)
        savePagoCar()
    }

    private suspend fun openFuelTypePicker() {
        // Passes 0 when the car has no fuel type yet.
        _showRadioPage.emit(Pair(_talonViewData.value.fuelTypeId ?: 0, CarDataType.FUEL))
    }

    private suspend fun openPurposePicker() {
        _showRadioPage.emit(Pair(_talonViewData.value.vehiclePurposeId ?: 0, CarDataType.PURPOSE))
    }

    private suspend fun buildInputData(car: PagoCar): List<CarInputDataModel> = carRepository.getInputDataList(car)

    private suspend fun setBackPressTitle(titleResId: Int?) {
        titleResId?.let { activityViewModel.setTitle(it) }
    }

    private suspend fun showSuccessNotification(notificationTime: Long) {
        // The time as hours and minutes and the formatted date fill the placeholders of the
        // success message.
        val carTimeText = notificationTime.parseAsTimestampWithFormat("HH:mm")
        val dateText = notificationTime.formatDateTimestamp()
        activityViewModel.showPagoBottomSuccess(
            stringWrapper.getString(R.string.pago_notification_success_title),
            stringWrapper.getString(R.string.pago_notification_success_message, dateText, carTimeText)
        )
    }
}
