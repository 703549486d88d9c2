/*
 * Backs the car summary form: it holds the car being edited as a StateFlow of PagoCar, starting
 * from the car passed in, and changes it through updateField, to which view events, picker results
 * and the init block all route by field position. Lookup data is read from the repositories into
 * flows that the screen and CarSummaryFieldsValidator read: categories, brands, leasing companies,
 * models, purpose and fuel names, and address text. Every updateField call first unchecks the
 * confirmation checkbox. saveCar validates, sends the car and any new policy end date, and on
 * success decideNextAction picks the next screen.
 */
package app.pago.rca.ui.car.summary

import app.pago.rca.sdkApi.models.BasePagoCar
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.core.sdkApi.PagoResult
import java.util.regex.Pattern
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pago.buffer.PagoActivityViewModel
import app.pago.rca.NavGraphDirections
import app.pago.rca.R
import app.pago.rca.data.repository.AddressRepository
import app.pago.rca.data.repository.CarRepository
import app.pago.rca.data.repository.UserProfileRepository
import app.pago.rca.domain.models.RcaStaticModel
import app.pago.rca.domain.models.car.CarInputDataModel
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.consent.ConsentScreenState
import app.pago.rca.domain.useCase.car.CarHookUseCase
import app.pago.rca.extensions.setTheEndOfTheDay
import app.pago.rca.ui.picker.CarDataType
import app.pago.ui.model.PagoIntroModel
import app.pago.ui.utils.parseAsTimestampWithFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_ADDRESS_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_BRAND_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_CATEGORY_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_CC_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_CIV_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_COLOR_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_DESTINATION_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_FUEL_TYPE_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_LEASING_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_MAX_WEIGHT_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_MODEL_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_POWER_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_RCA_EXPIRATION_DATE_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_REGISTRATION_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_SEATS_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_VIN_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_YEAR_POSITION

/**
 * expirationDate is not stored; the init block uses it only when the car's RCA policy has no end
 * date.
 */
class CarSummaryViewModel(
    private val activityViewModel: PagoActivityViewModel,
    private val carRepository: CarRepository,
    private val addressRepository: AddressRepository,
    private val defaultPagoCar: PagoCar,
    private val carHookUseCase: CarHookUseCase,
    private val userProfileRepository: UserProfileRepository,
    expirationDate: Long,
    private val fromCarTalon: Boolean
) : ViewModel() {

    companion object {
        /**
         * Pattern used by parseAsTimestampWithFormat for every date string this class shows.
         */
        private const val dateFormat = "dd MMM yyyy"
    }

    /**
     * Replay of 1: a screen coming back (e.g. from the address list) gets the list again. The
     * validator reads the StateFlow copy.
     */
    private val _inputDataList = MutableSharedFlow<List<CarInputDataModel>>(replay = 1)
    val inputDataList = _inputDataList.asSharedFlow()
    /**
     * Starts as null until the init block has loaded the input data list on the IO dispatcher.
     */
    val inputDataListForValidator = MutableStateFlow<List<CarInputDataModel>?>(null)
    val isConfirmationChecked = MutableStateFlow(false)
    val carIsAlreadyAdded = MutableStateFlow(false)

    /**
     * Updates mostly replace the value with a copy, which is what makes the StateFlow emit; some
     * handlers write ids into the current object instead.
     */
    private val _pagoCar = MutableStateFlow(defaultPagoCar)
    val pagoCar = _pagoCar.asStateFlow()

    private val _carSaved = MutableSharedFlow<PagoCar>(replay = 1)
    val carSaved = _carSaved.asSharedFlow()

    private val _fuelTypeText = MutableStateFlow("")
    val fuelTypeText = _fuelTypeText.asStateFlow()

    private val _vehiclePurposeText = MutableStateFlow("")
    val vehiclePurposeText = _vehiclePurposeText.asStateFlow()

    private val _addressText = MutableStateFlow("")
    val addressText = _addressText.asStateFlow()

    private val _activeRcaExpirationDate = MutableStateFlow(0L)
    /**
     * flatMapConcat over a single-value flowOf acts as a plain map. For example, 0 gives null, -1
     * gives the formatted end date of defaultPagoCar's policy (not the edited car's), and any
     * other value is formatted itself.
     */
    val activeRcaExpirationDate = _activeRcaExpirationDate.flatMapConcat {
        flowOf(getExpirationDateAsString(it, defaultPagoCar))
    }

    /**
     * Each focus flag starts as true and is fed by the matching focus method below; all of them
     * are handed to the validator. Since these are StateFlows, emitting the same focus state twice
     * in a row does not reach collectors.
     */
    private val registrationNumberFocusChange = MutableStateFlow(true)
    private val categoryFocusChange = MutableStateFlow(true)
    private val brandFocusChange = MutableStateFlow(true)
    private val modelFocusChange = MutableStateFlow(true)
    private val vinFocusChange = MutableStateFlow(true)
    private val yearFocusChange = MutableStateFlow(true)
    private val massFocusChange = MutableStateFlow(true)
    private val capacityFocusChange = MutableStateFlow(true)
    private val powerFocusChange = MutableStateFlow(true)
    private val colorFocusChange = MutableStateFlow(true)
    private val seatsFocusChange = MutableStateFlow(true)
    private val civFocusChange = MutableStateFlow(true)

    private val _isInLeasing = MutableStateFlow(false)
    val isInLeasing = _isInLeasing.asStateFlow()

    /**
     * No replay, so only collectors active at the moment of emission see a leasing change event.
     */
    private val _updateLeasingEvent = MutableSharedFlow<Boolean>()
    val updateLeasingEvent = _updateLeasingEvent.asSharedFlow()

    private val _showLeasingConfirmation = MutableSharedFlow<PagoIntroModel>()
    val showLeasingConfirmation = _showLeasingConfirmation.asSharedFlow()

    private val _shouldDisableExpirationDateField = MutableStateFlow(false)
    val shouldDisableExpirationDateField = _shouldDisableExpirationDateField.asStateFlow()

    /**
     * Replay of 1, so the init collector receives the latest uncheck request even if it starts
     * after updateField has emitted.
     */
    private val _forceUncheckConfirmationCB = MutableSharedFlow<Boolean>(replay = 1)
    val forceUncheckConfirmationCB = _forceUncheckConfirmationCB.asSharedFlow()

    private val _listOfCarCategories = MutableStateFlow<List<RcaStaticModel>>(emptyList())
    /**
     * Every new list of categories is turned into the name flow through toCategoryNameFlow; the
     * brand, leasing and model flows below follow the same pattern.
     */
    val listOfCarCategories = _listOfCarCategories.asStateFlow().flatMapConcat {
        it.toCategoryNameFlow()
    }
    private val _listOfCarBrands = MutableStateFlow<List<RcaStaticModel>>(emptyList())
    val listOfCarBrands = _listOfCarBrands.asStateFlow().flatMapConcat {
        it.toBrandNameFlow()
    }
    private val _listOfLeasingCompanies = MutableStateFlow<List<RcaStaticModel>>(emptyList())
    val listOfLeasingCompanies = _listOfLeasingCompanies.asStateFlow().flatMapConcat {
        it.toLeasingNameFlow()
    }
    private val _listOfCarModels = MutableStateFlow<List<String?>>(emptyList())
    val listOfCarModels = _listOfCarModels.asStateFlow().flatMapConcat {
        it.toModelNameFlow()
    }

    private val _openLeasingCarDialog = MutableSharedFlow<Boolean>()
    val openLeasingCarDialog = _openLeasingCarDialog.asSharedFlow()

    /**
     * Kotlin runs this block before fieldsValidator, declared below, is assigned, so nothing in it
     * may touch fieldsValidator.
     */
    init {
        viewModelScope.launch {
            // The input data list is built off the main thread and then published to both the
            // shared flow and the validator's StateFlow.
            val list = withContext(Dispatchers.IO) {
                loadInputDataList()
            }
            _inputDataList.emit(list)
            inputDataListForValidator.emit(list)
        }
        viewModelScope.launch {
            // Only the true case is emitted; the flow already starts as false.
            if (defaultPagoCar.inLeasing == true) {
                _isInLeasing.emit(true)
            }
            // A null editable flag leaves the expiration date field enabled; only an explicit
            // false disables it.
            if (defaultPagoCar.rcaPolicy?.editable == false) {
                _shouldDisableExpirationDateField.emit(true)
            }
        }
        // Each static data type is collected in its own coroutine, so categories, brands and
        // leasing companies load independently and in no fixed order.
        viewModelScope.launch {
            carRepository.getStaticData("CATEGORY").collectLatest { staticData ->
                onCategoriesStaticData(staticData)
            }
        }
        viewModelScope.launch {
            carRepository.getStaticData("BRAND").collectLatest { staticData ->
                onBrandsStaticData(staticData)
            }
        }
        viewModelScope.launch {
            carRepository.getStaticData("LEASING").collectLatest { staticData ->
                onLeasingStaticData(staticData)
            }
        }

        viewModelScope.launch {
            // Turns each uncheck request from updateField into an unchecked confirmation box.
            forceUncheckConfirmationCB.collectLatest {
                onForceUncheckConfirmation(it)
            }
        }

        // 15: vehicle purpose id, 14: fuel type id, 13: address uuid
        updateField(CAR_DESTINATION_POSITION, defaultPagoCar.vehiclePurposeId.toString())
        updateField(CAR_FUEL_TYPE_POSITION, defaultPagoCar.fuelTypeId.toString())
        updateField(CAR_ADDRESS_POSITION, defaultPagoCar.addressUUID)
        // The policy end date wins when present; otherwise the constructor's date is used. It goes
        // through updateField as a string and is parsed back to a Long there.
        gotActiveRcaExpirationDate(defaultPagoCar.rcaPolicy?.endDate?.let { it } ?: expirationDate)
    }

    /**
     * Built from the same flows this class writes, so validation always reads the current car,
     * lists, leasing state, confirmation and focus flags.
     */
    val fieldsValidator = CarSummaryFieldsValidator(
        viewModelScope,
        inputDataListForValidator.asStateFlow(),
        _pagoCar,
        _isInLeasing,
        isConfirmationChecked,
        _listOfCarCategories,
        _listOfCarBrands,
        _listOfLeasingCompanies,
        registrationNumberFocusChange,
        categoryFocusChange,
        brandFocusChange,
        modelFocusChange,
        vinFocusChange,
        yearFocusChange,
        massFocusChange,
        capacityFocusChange,
        powerFocusChange,
        colorFocusChange,
        seatsFocusChange,
        civFocusChange,
        carIsAlreadyAdded
    )

    // 0 means no date; -1 falls back to the end date of the car's RCA policy
    private fun getExpirationDateAsString(expirationDate: Long, pagoCar: PagoCar) : String? {
        return if (expirationDate != 0L) {
            if (expirationDate == -1L) {
                // Returns null when the car has no policy or no end date.
                pagoCar.rcaPolicy?.endDate?.parseAsTimestampWithFormat(dateFormat)
            } else {
                expirationDate.parseAsTimestampWithFormat(dateFormat)
            }
        } else {
            null
        }
    }

    fun updateConfirmationCheckBox(checked: Boolean) {
        viewModelScope.launch {
            isConfirmationChecked.emit(checked)
        }
    }

    /**
     * Setting the flag and clearing the leasing company id and text write into the current car
     * object. Both the isInLeasing state and the one-shot updateLeasingEvent are emitted
     * afterwards.
     */
    fun updateLeasing(isChecked: Boolean) {
        viewModelScope.launch {
            _pagoCar.value.inLeasing = isChecked
            if (!isChecked) {
                _pagoCar.value.idOfLeasingCompany = null
                _pagoCar.value.leasingCompanyText = null
            }
            _isInLeasing.emit(isChecked)
            _updateLeasingEvent.emit(isChecked)
        }
    }

    /**
     * Each call launches its own coroutine, so separate calls are not ordered once they suspend.
     * The uncheck request is emitted before the field changes, so any edit, including those made
     * from init, clears the confirmation.
     */
    fun updateField(fieldPosition: Int, value: String?) {
        viewModelScope.launch {
            _forceUncheckConfirmationCB.emit(true)
            when (fieldPosition) {
                CAR_REGISTRATION_POSITION -> { // registration number
                    // The duplicate check runs in its own coroutine on the IO dispatcher and does
                    // not delay the field update.
                    checkIfTheCarHasBeenAdded(value)
                    _pagoCar.value =
                        _pagoCar.value.copy(registrationNumber = value)
                }

                CAR_CATEGORY_POSITION -> { // category
                    _pagoCar.value =
                        _pagoCar.value.copy(categoryText = value)
                    // After the text is stored, the matching category id is looked up and written
                    // by onCarCategoryLoaded; a null value skips the lookup and leaves the old id
                    // in place.
                    value?.let { category ->
                        carRepository.getCarCategoriesIdByValue(category).collectLatest { categoryId ->
                            onCarCategoryLoaded(categoryId)
                        }
                    }
                }

                CAR_BRAND_POSITION -> { // brand
                    _pagoCar.value =
                        _pagoCar.value.copy(brandText = value)
                    // A brand id lookup also triggers loading that brand's model list through
                    // onCarBrandLoaded.
                    value?.let { brand ->
                        carRepository.getCarBrandsIdByValue(brand).collectLatest { brandId ->
                            onCarBrandLoaded(brandId)
                        }
                    }
                }

                CAR_MODEL_POSITION -> { // model
                    _pagoCar.value =
                        _pagoCar.value.copy(model = value)
                }

                CAR_VIN_POSITION -> { // VIN
                    _pagoCar.value =
                        _pagoCar.value.copy(vin = value)
                }

                CAR_LEASING_POSITION -> { // leasing company
                    _pagoCar.value =
                        _pagoCar.value.copy(leasingCompanyText = value)
                    value?.let { leasing ->
                        carRepository.getLeasingIdByValue(leasing).collectLatest { id ->
                            onLeasingIdLoaded(id)
                        }
                    }
                }

                CAR_YEAR_POSITION -> { // manufacturing year
                    _pagoCar.value =
                        _pagoCar.value.copy(year = value?.toIntOrNull())
                }

                CAR_MAX_WEIGHT_POSITION -> { // maximum mass
                    _pagoCar.value =
                        _pagoCar.value.copy(maxWeight = value?.toIntOrNull())
                }

                CAR_CC_POSITION -> { // engine capacity
                    _pagoCar.value =
                        _pagoCar.value.copy(cc = value?.toIntOrNull())
                }

                CAR_POWER_POSITION -> { // engine power
                    _pagoCar.value =
                        _pagoCar.value.copy(power = value?.toIntOrNull())
                }

                CAR_COLOR_POSITION -> { // color
                    _pagoCar.value =
                        _pagoCar.value.copy(color = value)
                }

                CAR_SEATS_POSITION -> { // seats
                    _pagoCar.value =
                        _pagoCar.value.copy(seats = value?.toIntOrNull())
                }

                CAR_CIV_POSITION -> { // CIV
                    _pagoCar.value =
                        _pagoCar.value.copy(identityCard = value)
                }

                CAR_DESTINATION_POSITION -> { // vehicle purpose id
                    // Values arrive as id strings from init or from gotExtraInfoData. The id is
                    // stored first, then its static entry is fetched so vehiclePurposeText can
                    // show the name.
                    val purposeId = value?.toIntOrNull()
                    _pagoCar.value =
                        _pagoCar.value.copy(vehiclePurposeId = purposeId)
                    purposeId?.let { id ->
                        carRepository.getStaticDataForIdAndType(id, "PURPOSE")
                            .collectLatest { staticModel ->
                                onPurposeLoaded(staticModel)
                            }
                    }

                }

                CAR_FUEL_TYPE_POSITION -> { // fuel type id
                    val fuelId = value?.toIntOrNull()
                    _pagoCar.value =
                        _pagoCar.value.copy(fuelTypeId = fuelId)
                    fuelId?.let { id ->
                        carRepository.getStaticDataForIdAndType(id, "FUEL")
                            .collectLatest { staticModel ->
                                onFuelLoaded(staticModel)
                            }
                    }
                }

                CAR_RCA_EXPIRATION_DATE_POSITION -> { // active RCA expiration date
                    // A value that does not parse as a Long is ignored and the previous date
                    // stays.
                    value?.toLongOrNull()?.let {
                        _activeRcaExpirationDate.emit(it)
                    }
                }

                CAR_ADDRESS_POSITION -> { // address uuid
                    _pagoCar.value =
                        _pagoCar.value.copy(addressUUID = value)
                    // A null uuid clears the shown address text; otherwise the address is fetched
                    // and onAddressLoaded shows it only on success, so an error keeps the old
                    // text.
                    if (value == null) {
                        _addressText.emit("")
                    } else {
                        addressRepository.getAddressById(value).collect { address ->
                            onAddressLoaded(address)
                        }
                    }
                }
            }
        }
    }

    private fun checkIfTheCarHasBeenAdded(registrationNumber: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            checkIfCarHasBeenAdded(registrationNumber)
        }
    }

    private fun getRemoteDataForModel(carBrandId: Int) {
        viewModelScope.launch {
           carRepository.getCarModels(carBrandId).collectLatest { list ->
               onCarModelsLoaded(list)
           }
        }
    }

    fun onDestinationClicked() {
        // A missing purpose id is sent to the radio dialog as 0.
        val resultDestinationId = pagoCar.value.vehiclePurposeId ?: 0
        openRadioDialog(resultDestinationId, CarDataType.PURPOSE)
    }

    fun onFuelTypeClicked() {
        val resultFuelId = pagoCar.value.fuelTypeId ?: 0
        openRadioDialog(resultFuelId, CarDataType.FUEL)
    }

    fun onRcaExpirationDateClicked() {
        // Nothing happens while the policy is marked non-editable.
        if (_shouldDisableExpirationDateField.value) return

        viewModelScope.launch {
            // The raw stored date is passed on, which may be 0 or -1.
            val directions = CarSummaryFragmentDirections.actionToActiveRcaFragment(_activeRcaExpirationDate.value)
            activityViewModel.navigateTo(directions)
        }
    }

    private fun openRadioDialog(
        selectedId: Int,
        screenType: CarDataType
    ) {
        viewModelScope.launch {
            runRadioDialog(screenType, selectedId)
        }
    }

    /**
     * The chosen item's type string is compared with the CarDataType names. PURPOSE and FUEL items
     * go to their field; any other type is ignored.
     */
    fun gotExtraInfoData(radioSelectedItem: RcaStaticModel) {
        val selectedItemType = radioSelectedItem.type
        if (selectedItemType == CarDataType.PURPOSE.toString()) {
            updateField(
                CAR_DESTINATION_POSITION,
                radioSelectedItem.id.toString()
            )
        } else if (selectedItemType == CarDataType.FUEL.toString()) {
            updateField(CAR_FUEL_TYPE_POSITION, radioSelectedItem.id.toString())
        }
    }

    fun onAddressClicked() {
        viewModelScope.launch {
            // The current address uuid, possibly null, is passed so the list can mark it; the
            // chosen id comes back through gotAddress.
            val directions = CarSummaryFragmentDirections.actionToAddressList(_pagoCar.value.addressUUID)
            activityViewModel.navigateTo(directions)
        }
    }

    fun clearAddress() {
        // Clears both the car's address uuid and the shown address text.
        updateField(CAR_ADDRESS_POSITION, null)
        viewModelScope.launch {
            carRepository.getList(true).collectLatest { list ->
                onAddressListCleared(list)
            }
        }
    }

    fun gotAddress(addressId: String?) {
        updateField(CAR_ADDRESS_POSITION, addressId)
    }

    fun gotActiveRcaExpirationDate(expirationDate: Long) {
        updateField(CAR_RCA_EXPIRATION_DATE_POSITION, expirationDate.toString())
    }

    fun saveCar() {
        // Nothing is sent unless the validator accepts every field.
        if (fieldsValidator.validateFields(true)) {
            // The car is read once before launching, and that same object supplies both the policy
            // date and the update request.
            val pagoCarToSave = pagoCar.value
            viewModelScope.launch {
                val expirationDateLong = getPagoPolicyForUpdate(pagoCarToSave)
                carRepository.updateCar(pagoCarToSave, expirationDateLong).collectLatest { car ->
                    onCarUpdated(car)
                }
            }
        }
    }

    /**
     * Branch order matters: a pending consent screen wins over everything. A car opened from the
     * car talon flow goes to the RCA summary once a save has happened, otherwise back to the car
     * list; any other entry just navigates up.
     */
    fun decideNextAction() {
        viewModelScope.launch {
            val shouldShowConsent = userProfileRepository.shouldShowConsentNewUser()
            // carSaved has a replay of 1, so its cache is non-empty only after onCarUpdated has
            // emitted a saved car.
            val shouldOpenSummary = carSaved.replayCache.isNotEmpty()
            when {
                shouldShowConsent -> {
                    navigateToConsent()
                }

                fromCarTalon && shouldOpenSummary -> {
                    navigateToRcaSummary()
                }

                fromCarTalon -> {
                    navigateToCarList()
                }

                else -> {
                    activityViewModel.navigateUp()
                }
            }
        }
    }

    private suspend fun navigateToCarList() {
        activityViewModel.popBackStackTo(R.id.carListFragment, false)
    }

    private suspend fun navigateToRcaSummary() {
        // Uses the uuid of the car held in this view model.
        val directions =
            CarSummaryFragmentDirections.actionToRcaSummary(_pagoCar.value.uuid)
        activityViewModel.navigateTo(directions)
    }

    private suspend fun navigateToConsent() {
        val directions =
            NavGraphDirections.actionGlobalToConsentFragment(ConsentScreenState.ACCEPT_CONSENT)
        activityViewModel.navigateTo(directions)
    }

    // Returns the new policy end date to send, or null when it must not or need not change
    private fun getPagoPolicyForUpdate(
            car: PagoCar
    ): Long? {
        // For example, a non-editable policy gives null. A stored date of 0 or -1, or one equal to
        // the policy's end date, also gives null. Any other date is sent after setTheEndOfTheDay.
        return if (car.rcaPolicy?.editable == false) {
            null
        } else {
            val expirationDate = _activeRcaExpirationDate.value
            if (expirationDate != 0L && expirationDate != -1L && expirationDate != car.rcaPolicy?.endDate) {
                return expirationDate.setTheEndOfTheDay()
            }
            return null
        }
    }

    private suspend fun deleteOldLocalCar(localCarId: String?) {
        localCarId?.let {
            withContext(Dispatchers.IO) {
                carRepository.deleteCarById(it)
            }
        }
    }

    /**
     * When leasing is off, only the dialog is opened, and its answer returns through
     * handleLeasingDialogCheckboxResult. When leasing is already on, it is turned off at once
     * without a dialog.
     */
    fun showLeasingConfirmationScreen() {
        viewModelScope.launch {
            if (!_isInLeasing.value) {
                _openLeasingCarDialog.emit(true)
            } else {
                updateLeasing(false)
            }
        }
    }

    fun handleLeasingDialogCheckboxResult(checkboxBundle: Bundle) {
        viewModelScope.launch {
            handleLeasingCheckboxBundle(checkboxBundle)
        }
    }

    /**
     * Each focus method below forwards the focus state to the validator's matching flag.
     */
    fun registrationNumberFocus(hasFocus: Boolean) {
        viewModelScope.launch {
            registrationNumberFocusChange.emit(hasFocus)
        }
    }

    fun categoryFocus(hasFocus: Boolean) {
        viewModelScope.launch {
            categoryFocusChange.emit(hasFocus)
        }
    }

    fun brandFocus(hasFocus: Boolean) {
        viewModelScope.launch {
            brandFocusChange.emit(hasFocus)
        }
    }

    fun modelFocus(hasFocus: Boolean) {
        viewModelScope.launch {
            modelFocusChange.emit(hasFocus)
        }
    }

    fun vinFocus(hasFocus: Boolean) {
        viewModelScope.launch {
            vinFocusChange.emit(hasFocus)
        }
    }

    fun manufacturingYearFocus(hasFocus: Boolean) {
        viewModelScope.launch {
            yearFocusChange.emit(hasFocus)
        }
    }

    fun maximumMassFocus(hasFocus: Boolean) {
        viewModelScope.launch {
            massFocusChange.emit(hasFocus)
        }
    }

    fun engineCapacityFocus(hasFocus: Boolean) {
        viewModelScope.launch {
            capacityFocusChange.emit(hasFocus)
        }
    }

    fun enginePowerFocus(hasFocus: Boolean) {
        viewModelScope.launch {
            powerFocusChange.emit(hasFocus)
        }
    }

    fun colorFocus(hasFocus: Boolean) {
        viewModelScope.launch {
            colorFocusChange.emit(hasFocus)
        }
    }

    fun seatsNumberFocus(hasFocus: Boolean) {
        viewModelScope.launch {
            seatsFocusChange.emit(hasFocus)
        }
    }

    fun civFocus(hasFocus: Boolean) {
        viewModelScope.launch {
            civFocusChange.emit(hasFocus)
        }
    }

    // The steps below are the ones the calls above name; their bodies stood in the extracted
    // files beside this class (CategoryNamesFlow.kt, CarCategoriesCollector.kt, UpdateBrandId.kt, ...).
    private fun List<RcaStaticModel>.toCategoryNameFlow() = categoryNamesFlow(this)
    private fun List<RcaStaticModel>.toBrandNameFlow() = brandNamesFlow(this)
    private fun List<RcaStaticModel>.toLeasingNameFlow() = leasingCompanyNamesFlow(this)
    /**
     * Null model names are dropped before the names flow is built.
     */
    private fun List<String?>.toModelNameFlow() = modelNamesFlow(filterNotNull())

    private suspend fun loadInputDataList() = carRepository.getInputDataList(defaultPagoCar)

    /**
     * The full list is published first. If the starting car has a category id, its name is copied
     * into categoryText; no match leaves the text unchanged. The brand and leasing handlers below
     * work the same way.
     */
    private suspend fun onCategoriesStaticData(list: List<RcaStaticModel>) {
        _listOfCarCategories.emit(list)
        defaultPagoCar.categoryId?.let { id ->
            list.firstOrNull { it.id == id }?.let { _pagoCar.value = _pagoCar.value.copy(categoryText = it.name) }
        }
    }

    private suspend fun onBrandsStaticData(list: List<RcaStaticModel>) {
        _listOfCarBrands.emit(list)
        defaultPagoCar.brandId?.let { id ->
            list.firstOrNull { it.id == id }?.let { _pagoCar.value = _pagoCar.value.copy(brandText = it.name) }
        }
    }

    private suspend fun onLeasingStaticData(list: List<RcaStaticModel>) {
        _listOfLeasingCompanies.emit(list)
        defaultPagoCar.idOfLeasingCompany?.let { id ->
            list.firstOrNull { it.id == id }?.let { _pagoCar.value = _pagoCar.value.copy(leasingCompanyText = it.name) }
        }
    }

    private suspend fun onForceUncheckConfirmation(shouldUncheck: Boolean) {
        if (shouldUncheck) isConfirmationChecked.emit(false)
    }

    /**
     * Writes the id into the current car object rather than replacing it, so pagoCar collectors
     * are not notified by this step.
     */
    private fun onCarCategoryLoaded(category: RcaStaticModel) {
        _pagoCar.value.categoryId = category.id
    }

    private fun onCarBrandLoaded(brand: RcaStaticModel) {
        _pagoCar.value.brandId = brand.id
        // The model list request runs in a new coroutine and feeds listOfCarModels through
        // onCarModelsLoaded.
        getRemoteDataForModel(brand.id)
    }

    private fun onLeasingIdLoaded(leasing: RcaStaticModel) {
        _pagoCar.value.idOfLeasingCompany = leasing.id
    }

    private suspend fun onPurposeLoaded(purpose: RcaStaticModel) = _vehiclePurposeText.emit(purpose.name)

    private suspend fun onFuelLoaded(fuel: RcaStaticModel) = _fuelTypeText.emit(fuel.name)

    private suspend fun onAddressLoaded(result: PagoResult<PagoAddress>) {
        // The address's toString becomes the shown text; error and loading results are ignored.
        if (result is PagoResult.Success) _addressText.emit(result.data.toString())
    }

    private suspend fun checkIfCarHasBeenAdded(registrationNumber: String?) {
        val pattern = Pattern.compile(
            "(^(AB|AR|AG|BC|BH|BN|BT|BV|BR|BZ|CS|CL|CJ|CT|CV|DB|DJ|GL|GR|GJ|HR|HD|IL|IS|IF|MM|MH|MS|NT|OT|PH|SM|SJ|SB|SV|TR|TM|TL|VS|VL|VN)\\d{2}[A-Z]{3}$)|(^B\\d{2,3}[A-Z]{3}$)"
        )
        // The repository is asked only for numbers that match the pattern and differ from the
        // starting car's number, so re-saving an existing car does not flag it as a duplicate of
        // itself. The pattern takes either a two-letter prefix from the fixed list followed by two
        // digits and three capital letters, or B followed by two or three digits and three capital
        // letters. For example, "B123ABC" matches but "b123abc" does not.
        if (registrationNumber != null && pattern.matcher(registrationNumber).matches() && registrationNumber != defaultPagoCar.registrationNumber) {
            carIsAlreadyAdded.emit(carRepository.isCarAlreadyAdded(registrationNumber))
        } else {
            // Any other input resets the flag, so a previous duplicate warning is cleared.
            carIsAlreadyAdded.emit(false)
        }
    }

    private suspend fun onCarModelsLoaded(list: List<String>) = _listOfCarModels.emit(list)

    private suspend fun runRadioDialog(screenType: CarDataType, selectedId: Int) {
        activityViewModel.navigateTo(
            CarSummaryFragmentDirections.actionToRadioGroupFragment(screenType = screenType, initialSelectedId = selectedId)
        )
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onAddressListCleared(result: PagoResult<List<BasePagoCar>>) {
    }

    private suspend fun onCarUpdated(result: PagoResult<BasePagoCar>) {
        when (result) {
            is PagoResult.Success -> {
                // The saved car is emitted to carSaved before decideNextAction runs, so the replay
                // cache is already non-empty when the next screen is chosen.
                val car = result.data as PagoCar
                carHookUseCase.onCarAddOrEdit(car)
                _carSaved.emit(car)
                activityViewModel.hideKeyboard()
                decideNextAction()
            }
            is PagoResult.Error -> activityViewModel.handlePagoError(result)
            is PagoResult.Loading -> activityViewModel.displayLoading(result.isLoading)
        }
    }

    private fun handleLeasingCheckboxBundle(checkboxBundle: Bundle) {
        // The flag defaults to false when the key is missing. Removing the key afterwards means a
        // second read of the same bundle also falls back to false.
        val isChecked = checkboxBundle.getBoolean("CHECKBOX_TRUTH", false)
        checkboxBundle.remove("CHECKBOX_TRUTH")
        updateLeasing(isChecked)
    }
}
