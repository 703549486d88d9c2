/*
 * Backs a screen that creates, edits and deletes a person record, holding each form field as a
 * validated text state flow and exposing one-shot UI events as shared flows. Construction either
 * loads the person by id from the repository, whose emissions drive edit-mode and field setup, or
 * sets up the add flow with an entity selector. It then starts background collectors that look up
 * a company name once the CUI reaches 8 characters and check the CNP remotely once it reaches 13.
 * Each field registers with one or more of four validator controllers, and the controller for the
 * current person type and company flag decides whether saving may proceed. Saving builds a
 * PagoRcaPerson from the field values and reports results through the activity view model, which
 * also handles errors, loading, titles and navigation.
 */
package app.pago.rca.ui.person.detail

import java.util.UUID
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pago.buffer.PagoActivityViewModel
import app.pago.core.sdkApi.PagoResult
import app.pago.fieldvalidator.EditTextFieldValidator
import app.pago.fieldvalidator.FlowValidatorController
import app.pago.fieldvalidator.editTextStateFlow.MutableEditTextStateFlow
import app.pago.fieldvalidator.rules.EmptyStringRule
import app.pago.fieldvalidator.rules.RegexRule
import app.pago.fieldvalidator.rules.StringSizeRule
import app.pago.rca.R
import app.pago.rca.data.repository.PersonRepository
import app.pago.rca.data.repository.providers.ConfigProvider
import app.pago.rca.domain.models.person.PagoRcaPerson
import app.pago.rca.domain.models.person.PersonType
import app.pago.rca.domain.useCase.CnpValidationUseCase
import app.pago.rca.domain.useCase.fieldValidator.rules.PhoneNumberRule
import app.pago.rca.permissionHandlers.PermissionFor
import app.pago.rca.sdkApi.models.BasePagoPerson
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.stateIn

/**
 * A null personId means add mode; isDriverMode changes both the driver switch setup and whether
 * saving skips the terms screen.
 */
class PersonDetailViewModel(
    private val personRepository: PersonRepository,
    val activityViewModel: PagoActivityViewModel,
    private val cnpValidationUseCase: CnpValidationUseCase,

    private val configProvider: ConfigProvider,
    private val personId: String?,
    private val personType: PersonType = PersonType.RcaPerson,
    private val isDriverMode: Boolean
) : ViewModel() {

    /**
     * Last person emitted by the local repository; deletion reads its uuid and firstName, so both
     * stay unset in add mode.
     */
    private var person: BasePagoPerson? = null

    /**
     * The shared flows carry one-shot events: with the default no-replay setup, an event emitted
     * while no collector is attached is not kept for a later one.
     */
    private val _gotNewItem = MutableSharedFlow<BasePagoPerson>()
    val gotNewItem = _gotNewItem.asSharedFlow()

    private val _displayDeleteDialog = MutableSharedFlow<String>()
    val displayDeleteDialog = _displayDeleteDialog.asSharedFlow()

    private val _personDeletedEvent = MutableSharedFlow<String>()
    val personDeletedEvent = _personDeletedEvent.asSharedFlow()

    /**
     * True only after a loaded person has gone through editModeSetup; it makes
     * checkValidityAndShowPersonTerms save directly instead of showing the terms.
     */
    private val _isEditMode = MutableStateFlow(false)
    val isEditMode = _isEditMode.asStateFlow()

    /**
     * Set only in driver mode when the loaded person already has a driver licence.
     */
    private val _disableDriverSwitch = MutableStateFlow(false)
    val disableDriverSwitch = _disableDriverSwitch.asStateFlow()

    /**
     * Set only in driver mode when adding a new person.
     */
    private val _hideDriverSwitch = MutableStateFlow(false)
    val hideDriverSwitch = _hideDriverSwitch.asStateFlow()

    /**
     * Holds a string resource id; editModeSetup switches it between the add text and the
     * save-and-continue text.
     */
    private val _primaryButtonText = MutableStateFlow(R.string.pago_add_person)
    val primaryButtonText = _primaryButtonText.asStateFlow()

    /**
     * Carries the chosen company flag from selectPersonType so the view can focus the matching
     * first field.
     */
    private val _requestFocus = MutableSharedFlow<Boolean>()
    val requestFocus = _requestFocus.asSharedFlow()

    private val _shouldShowSelectEntity = MutableStateFlow(false)
    val shouldShowSelectEntity = _shouldShowSelectEntity.asStateFlow()

    /**
     * Null means no entity type has been chosen yet; getValidationController, getRcaPerson and
     * updateRcaPerson treat null like false, i.e. a personal person.
     */
    private val _isCompanyType = MutableStateFlow<Boolean?>(null)
    val isCompanyType = _isCompanyType.asStateFlow()

    /**
     * Holds a View visibility constant, set once from config in checkIfOcrIsEnabled.
     */
    private val _ocrButtonState = MutableStateFlow(View.GONE)
    val ocrButtonState = _ocrButtonState.asStateFlow()

    private val _navigateToPersonTerms = MutableSharedFlow<Unit>()
    val navigateToPersonTerms = _navigateToPersonTerms.asSharedFlow()
    // region validationController's

    private val rcaCompanyValidationController = FlowValidatorController<Int>()
    /**
     * Each field lists the controllers it belongs to, so one controller validates the whole form
     * for one person type and entity kind; phone and licence year join only the RCA personal
     * controller.
     */
    private val rcaPersonalValidationController = FlowValidatorController<Int>()

    private val padPersonalValidationController = FlowValidatorController<Int>()
    private val padCompanyValidationController = FlowValidatorController<Int>()

    // endregion

    // region stateFlows Personal UI
    private val _lastNameStateFlow = MutableEditTextStateFlow(
        "",
        validatorControllers = listOf(
            rcaPersonalValidationController, padPersonalValidationController
        ),
        validatorRules = listOf(
            EmptyStringRule(R.string.pago_empty_field),
            StringSizeRule(R.string.pago_ln_min_2_chars, 2),
        )
    )
    /**
     * Rules apply in list order; a value such as "A" passes the empty check but fails the
     * two-character minimum.
     */
    val lastNameStateFlow = _lastNameStateFlow.asEditTextStateFlow()

    private val _firstNameStateFlow = MutableEditTextStateFlow(
        "", validatorControllers = listOf(
            rcaPersonalValidationController, padPersonalValidationController
        ), validatorRules = listOf(
            EmptyStringRule(R.string.pago_empty_field), StringSizeRule(
                R.string.pago_fn_min_2_chars, 2
            )
        )
    )
    val firstNameStateFlow = _firstNameStateFlow.asEditTextStateFlow()

    private val _ciStateFlow = MutableEditTextStateFlow(
        "", validatorControllers = listOf(
            rcaPersonalValidationController, padPersonalValidationController
        ), validatorRules = listOf(
            EmptyStringRule(R.string.pago_empty_field),
            RegexRule(Regex("^([a-zA-Z]{2}[\\d]{6,7})$"), R.string.pago_ci_not_valid),
        )
    )
    /**
     * The regex accepts two letters followed by six or seven digits, e.g. "AB123456"; the anchors
     * reject any extra characters.
     */
    val ciStateFlow = _ciStateFlow.asEditTextStateFlow()

    private val _phoneNumberStateFlow = MutableEditTextStateFlow(
        "", validatorControllers = rcaPersonalValidationController, validatorRules = listOf(
            EmptyStringRule(R.string.pago_empty_field),
            PhoneNumberRule(R.string.pago_prepay_phone_number_not_valid)
        )
    )
    val phoneNumberStateFlow = _phoneNumberStateFlow.asEditTextStateFlow()
    // endregion

    // region stateFlows Company Ui
    private val _companyNameStateFlow = MutableEditTextStateFlow(
        value = "", validatorControllers = listOf(
            rcaCompanyValidationController, padCompanyValidationController
        ), validatorRules = listOf(EmptyStringRule(R.string.pago_empty_field))
    )

    /**
     * Only the empty rule applies; cuiLoaded may also overwrite this value from the company
     * lookup.
     */
    val companyNameStateFlow = _companyNameStateFlow.asEditTextStateFlow()

    /**
     * Beyond the empty rule, validateCui is passed in as an extra check on length and the RO
     * prefix.
     */
    private val _companyCuiStateFlow = MutableEditTextStateFlow(
        value = "", validatorControllers = listOf(
            rcaCompanyValidationController, padCompanyValidationController
        ), validatorRules = listOf(EmptyStringRule(R.string.pago_empty_field)),
        ::validateCui
    )

    val companyCuiStateFlow = _companyCuiStateFlow.asEditTextStateFlow()
    // endregion

    // region stateFlows Shared Fields
    val isCnpValidRemote = MutableStateFlow(true)

    /**
     * The CNP validator combines the typed value with isCnpValidRemote, which starts true so no
     * remote error shows before the first lookup; CnpValidatorLambda receives both.
     */
    private val _cnpStateFlow = MutableEditTextStateFlow(
        value = "",
        validatorControllers = listOf(
            rcaPersonalValidationController, padPersonalValidationController
        ),
        validatorRules = listOf(EmptyStringRule(R.string.pago_empty_field))

    ) { cnp, cnpError ->
        getCnpValidator(cnp, cnpError)
    }
    val cnpStateFlow = _cnpStateFlow.asEditTextStateFlow()

    /**
     * Called after each remote lookup; the emit updates the combined flow and validateWithDisplay
     * re-runs validation with the error shown, without waiting for another keystroke.
     */
    private suspend fun setValidCnpFromRemote(isValid: Boolean) {
        isCnpValidRemote.emit(isValid)
        cnpStateFlow.validateWithDisplay()
    }

    // endregion

    // region stateFlows RcaPerson UI
    val hasDriverLicenseStateFlow = MutableStateFlow(true)

    /**
     * The licence year validator depends on hasDriverLicenseStateFlow, which starts true, and on
     * the CNP as well as the typed year.
     */
    private val _licenseStartYearFlow = MutableEditTextStateFlow(
        "", validatorControllers = rcaPersonalValidationController
    ) { startDate, error ->
        getLicenseStartDateValidator(startDate, error)
    }
    val licenseStartYearFlow = _licenseStartYearFlow.asEditTextStateFlow()

    // endregion

    init {
        // A non-null id means edit mode: the UI setup waits for loadPerson's emission, while add
        // mode sets up at once with a null person.
        if (personId != null) loadPerson(personId)
        else {
            setUpEditMode(null)
            setUpPersonTypeUi(null)
        }

        // The background collectors run in both modes, after the mode setup has been launched.
        setUpCuiLoader()
        setUpCnpValidator()
        checkIfOcrIsEnabled()
    }

    /**
     * Returns a string resource id for the error, or null when valid. The birth year comes from
     * the CNP's second and third digits: for "1850101…", 85 gives 1985, and a start year of 2000
     * gives 15 < 18, an error; 2005 passes unless it is more than one year after the current year.
     * A CNP under three characters skips the check.
     */
    private fun validateLicense(
        cnp: String, startDate: String
    ): Int? {
        if (cnp.length < 3) return null

        val year = cnp.substring(1, 3).toIntOrNull()

        // The two CNP year digits are prefixed with the century
        val birthYear = when (year) {
            in 0..25 -> "20${cnp.substring(1, 3)}".toIntOrNull()
            in 25..99 -> "19${cnp.substring(1, 3)}".toIntOrNull()
            else -> null
        }

        // An unparseable year leaves birthYearInt at 0, so the age rule then only rejects start
        // years below 18.
        val birthYearInt = birthYear ?: 0

        val startYearInt = startDate.toIntOrNull()
        val actualYear = Calendar.getInstance().get(Calendar.YEAR)
        return when {
            // Checks run in order, so an empty or non-numeric year reports the empty-field error
            // before the age and future-year checks.
            startYearInt == null -> R.string.pago_empty_field
            startYearInt - birthYearInt < 18 -> R.string.pago_driver_license_error
            startYearInt > actualYear + 1 -> R.string.pago_driver_license_error
            else -> null
        }
    }

    private fun getLicenseStartDateValidator(
        startDate: StateFlow<String>, error: MutableStateFlow<Int?>
    ): EditTextFieldValidator<*, Int> {

        // Combining the three flows re-runs validation when the licence switch, CNP or year
        // changes; until subscribed, the triple starts with no licence and so yields no error.
        val mergedFlow = combine(
            hasDriverLicenseStateFlow, cnpStateFlow.asStateFlow(), startDate
        ) { hasLicense, cnp, startDate ->
            return@combine Triple(hasLicense, cnp, startDate)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), Triple(false, "", ""))

        return EditTextFieldValidator(mergedFlow, error = error) { d ->
            val (hasLicense, cnp, startDate) = d
            // No error is reported without a licence or while the CNP is invalid, since the birth
            // year could not be trusted.
            if (hasLicense && cnpStateFlow.isValid) {
                validateLicense(cnp, startDate)
            } else null
        }
    }

    /**
     * Based on the pagoPerson type, return the correct validationController to handle the UI
     */
    fun getValidationController(): FlowValidatorController<Int> {
        // Choice by type and entity kind: for example an RCA company person gets
        // rcaCompanyValidationController, and a null company flag counts as personal.
        return when (personType) {
            PersonType.RcaPerson -> {
                if (isCompanyType.value == true) rcaCompanyValidationController
                else rcaPersonalValidationController
            }
            PersonType.PadPerson -> {
                if (isCompanyType.value == true) padCompanyValidationController
                else padPersonalValidationController
            }
            PersonType.TravelPerson -> TODO("Not implemented")
        }

    }

    private fun checkIfOcrIsEnabled() {
        // Config is read once at construction; the button state is not updated again afterwards.
        val shouldEnableOcr = configProvider.shouldEnableOcr()

        viewModelScope.launch {
            _ocrButtonState.emit(if (shouldEnableOcr) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Returns null for a valid CUI and an error id otherwise: "RO12345678" (10 characters, RO
     * prefix) and "12345678" (8 characters, no prefix) pass, while "RO123456" or a 9-character
     * value fail. Upper-casing makes the prefix check case-insensitive.
     */
    private fun validateCui(cui: String): Int? {
        if (cui.length != 8) {
            if (cui.length == 10) {
                if (cui.substring(0, 2).uppercase().contains("RO")) {
                    return null
                }
            }
            return R.string.pago_company_cui_error
        }

        if (!cui.substring(0, 2).uppercase().contains("RO")) {
            return null
        }

        return R.string.pago_company_cui_error
    }

    private fun getCnpValidator(
        cnp: StateFlow<String>, cnpError: MutableStateFlow<Int?>
    ): EditTextFieldValidator<*, Int> {
        // Pairing the value with the remote flag makes either change re-run the validator; the
        // initial pair is empty with a valid remote flag.
        val validationStateFlow = cnp.combine(isCnpValidRemote) { cnpValue, isValidRemote ->
            Pair(cnpValue, isValidRemote)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), Pair("", true))

        return EditTextFieldValidator(validationStateFlow, error = cnpError) { it ->
            val (cnp, pair) = it
            CnpValidatorLambda(Pair(cnp ?: "", pair))
        }
    }

    // region Edit mode operations
    private fun loadPerson(selectedPersonId: String) {
        // Collection lasts as long as the view model scope, so each new emission for this id
        // re-runs the edit and UI setup through onPersonLoaded.
        viewModelScope.launch {
            personRepository.getPersonLocal(selectedPersonId).collect(
                ::onPersonLoaded
            )
        }
    }

    /**
     * Public, so a caller can also push a person in directly; it sets edit mode and fills the
     * fields from that person.
     */
    fun loadPersonDetails(person: BasePagoPerson?) {
        setUpEditMode(person)
        setUpPersonTypeUi(person)
    }

    private fun setUpEditMode(
        person: BasePagoPerson?
    ) {
        viewModelScope.launch { editModeSetup(person) }
    }

    private fun setUpCuiLoader() {
        viewModelScope.launch {
            // Only values of at least 8 characters reach cuiLoaded; collectLatest cancels a lookup
            // still running when a newer CUI arrives, so the company name follows the latest
            // input.
            companyCuiStateFlow.asStateFlow().buffer(8).filter(::cuiFilter).collectLatest(::cuiLoaded)
        }
    }

    private fun setUpCnpValidator() {
        viewModelScope.launch {
            // Same pattern for the CNP: from 13 characters on, each value is checked remotely, and
            // a newer value cancels the pending check.
            cnpStateFlow.asStateFlow().buffer(13).filter(::cnpFilter).collectLatest(::cnpLoaded)
        }
    }

    /**
     * Based on the pagoPerson type, perform the matching UI setup
     */
    private fun setUpPersonTypeUi(person: BasePagoPerson?) {
        // Without a person the entity selector is shown so the user picks personal or company.
        // With one, the RcaPerson branch requires the loaded person to be a PagoRcaPerson, or the
        // cast throws.
        if (person == null) {
            viewModelScope.launch {
                _shouldShowSelectEntity.emit(true)
            }
        } else {
            when (personType) {
                PersonType.RcaPerson -> {
                    updateRcaPerson(person as PagoRcaPerson)
                }
                PersonType.PadPerson -> {
                }
                PersonType.TravelPerson -> {
                }
            }
        }
    }

    /**
     * Set available data for each type when in rcaPerson mode
     */
    private fun updateRcaPerson(pagoRcaPerson: PagoRcaPerson) {
        // The phone number is filled for both entity kinds; the personal fields are filled only
        // when the person is not a company.
        _isCompanyType.value = pagoRcaPerson.isCompany
        _phoneNumberStateFlow.value = pagoRcaPerson.phoneNumber ?: ""

        if (pagoRcaPerson.isCompany != true) {
            // The stored start date is epoch milliseconds; only its year in the device's default
            // time zone goes into the year field, e.g. a timestamp in mid 2012 becomes "2012".
            val year = pagoRcaPerson.driverLicenseStartDate?.let {
                return@let Calendar.getInstance().apply {
                    timeInMillis = it
                }.get(Calendar.YEAR)
            }

            hasDriverLicenseStateFlow.value = pagoRcaPerson.hasDriverLicense
            _lastNameStateFlow.value = pagoRcaPerson.lastName ?: ""
            _firstNameStateFlow.value = pagoRcaPerson.firstName ?: ""
            _cnpStateFlow.value = pagoRcaPerson.cnp ?: ""
            _ciStateFlow.value = pagoRcaPerson.ci ?: ""
            _licenseStartYearFlow.value = year?.toString() ?: ""
        }
    }
    //endregion

    //region save object
    fun checkValidityAndShowPersonTerms() {
        // An empty result from validateOnce(true) means no errors. Driver mode and edit mode save
        // directly; otherwise only the terms navigation event is emitted and nothing is saved
        // here.
        if (getValidationController().validateOnce(true).isEmpty()) {
            if (isDriverMode || isEditMode.value) saveObject()
            else viewModelScope.launch {
                _navigateToPersonTerms.emit(Unit)
            }
        }
    }

    fun saveObject() {
        when (personType) {
            PersonType.RcaPerson -> saveObjectRca()
            PersonType.PadPerson -> {
            }
            PersonType.TravelPerson -> {
            }
        }
    }

    private fun getRcaPerson(personId: String?): PagoRcaPerson {
        // The year field becomes a timestamp with the current month, day and time but the chosen
        // year, e.g. year 2010 gives this moment's date in 2010; with no licence or no valid year
        // it is null.
        val year = _licenseStartYearFlow.value.toIntOrNull()
        val driverLicenseStartDate = if (year != null && hasDriverLicenseStateFlow.value) {
            Calendar.getInstance().apply {
                set(Calendar.YEAR, year)
            }.timeInMillis
        } else {
            null
        }
        // createdAt is left null and uuid is the constructor's personId, which is null when
        // adding.
        return PagoRcaPerson(
            createdAt = null,
            uuid = personId,
            firstName = firstNameStateFlow.value,
            lastName = lastNameStateFlow.value,
            // A company's registration code goes in the one identification number the person holds
            cnp = if (isCompanyType.value == true) companyCuiStateFlow.value else cnpStateFlow.value,
            ci = ciStateFlow.value,
            driverLicenseStartDate = driverLicenseStartDate,
            phoneNumber = phoneNumberStateFlow.value,
            isCompany = isCompanyType.value == true,
            hasDriverLicense = hasDriverLicenseStateFlow.value,
            name = companyNameStateFlow.value
        )
    }

    private fun saveObjectRca() {
        val pagoRcaPerson = getRcaPerson(personId)

        viewModelScope.launch {
            // The repository flow's loading, error and success results are each handled by
            // onPersonSaved.
            personRepository.save(pagoRcaPerson).collect(
                ::onPersonSaved
            )
        }
    }
    //endregion

    fun deletePersonClick() {
        viewModelScope.launch {
            // The dialog gets the loaded person's first name, or an empty string before any person
            // loads.
            _displayDeleteDialog.emit(person?.firstName ?: "")
        }
    }

    fun selectPersonType(isCompany: Boolean) {
        // Setting the flag first means getValidationController already picks the matching
        // controller; the selector is then hidden and focus requested for that kind.
        _isCompanyType.value = isCompany
        viewModelScope.launch {
            _shouldShowSelectEntity.emit(false)
            _requestFocus.emit(isCompany)
        }
    }

    /**
     * Requires a loaded person: without one, the coroutine throws before the repository is called.
     */
    fun personDeletionConfirmed() {
        // Runs on the IO dispatcher. The deletion event and navigation follow any result other
        // than an error.
        viewModelScope.launch(Dispatchers.IO) {
            val id = person?.uuid ?: throw RuntimeException("person id must not be null")
            when (val result = personRepository.deletePerson(id)) {
                is PagoResult.Error -> {
                    activityViewModel.handlePagoError(result.error)
                    return@launch
                }
                is PagoResult.Loading -> {
                    if (result.isLoading) activityViewModel.showLoading()
                    else activityViewModel.hideLoading()
                }
                else -> {}
            }
            _personDeletedEvent.emit(id)

            activityViewModel.navigateUp()
        }
    }

    /**
     * Each update setter maps null to an empty string, keeping every field non-null so the
     * validators always see a string.
     */
    fun updateLastName(lastName: String?) {
        _lastNameStateFlow.value = lastName ?: ""
    }

    fun updateFirstName(firstName: String?) {
        _firstNameStateFlow.value = firstName ?: ""
    }

    fun updateCnp(cnp: String?) {
        _cnpStateFlow.value = cnp ?: ""
    }

    fun updateCi(ci: String?) {
        _ciStateFlow.value = ci ?: ""
    }

    fun updateCompanyName(companyName: String?) {
        _companyNameStateFlow.value = companyName ?: ""
    }

    fun updateCompanyCui(cui: String?) {
        _companyCuiStateFlow.value = cui ?: ""
    }

    fun updatePhoneNumber(phoneNumber: String?) {
        _phoneNumberStateFlow.value = phoneNumber ?: ""
    }

    fun updateStartDate(startDate: String?) {
        _licenseStartYearFlow.value = startDate ?: ""
    }

    /**
     * The view reports the "no licence" box, so the value is inverted: checked means
     * hasDriverLicense becomes false, which turns off the licence year check.
     */
    fun setDriverLicenseState(noLicenseChecked: Boolean) {
        viewModelScope.launch {
            hasDriverLicenseStateFlow.emit(!noLicenseChecked)
        }
    }

    /**
     * Opens the camera screen with PermissionFor.PERSON as its target.
     */
    fun startScanFlow() {
        viewModelScope.launch {
            activityViewModel.navigateTo(
                PersonDetailFragmentDirections.actionPersonDetailFragmentToCameraFragment(
                    PermissionFor.PERSON
                )
            )
        }
    }

    // The steps named above; their bodies stood in LoadPersonCollector.kt, SetUpEditMode.kt,
    // CuiFilterCollector.kt, CompanyNameLoader.kt, SetUpCnpValidatorFilteredFlow.kt,
    // ValidateCnpRemotely.kt and SaveObjectRcaCollector.kt beside this class.
    private fun onPersonLoaded(value: BasePagoPerson) {
        // Stored before setup so that deletion can later read its uuid and first name.
        person = value
        loadPersonDetails(person)
    }

    /**
     * A loaded person supplies its own company flag, switching the form and the controller. In
     * driver mode, a person who already holds a licence gets the switch disabled, and adding a new
     * person hides it.
     */
    private suspend fun editModeSetup(person: BasePagoPerson?) {
        if (person != null) {
            _isCompanyType.emit(person.isCompany)
            _isEditMode.emit(true)
            _primaryButtonText.emit(R.string.pago_save_and_continue)
            activityViewModel.setTitle(R.string.pago_edit_person_title)
            if (isDriverMode && person.hasDriverLicense) _disableDriverSwitch.emit(true)
        } else {
            _isEditMode.emit(false)
            _primaryButtonText.emit(R.string.pago_add_person)
            activityViewModel.setTitle(R.string.pago_add_person_title)
            if (isDriverMode) _hideDriverSwitch.emit(true)
        }
    }

    /**
     * The threshold matches the shortest valid CUI length, 8.
     */
    private fun cuiFilter(cui: String) = cui.length >= 8

    // A CUI is either 10 characters starting with "RO" or 8 characters without that prefix; the
    // company name is filled from the lookup when it has one.
    private suspend fun cuiLoaded(cui: String) {
        // The exact shape is checked again here, since the filter only guarantees at least 8
        // characters: "12345678" and "RO12345678" are looked up, while "RO123456" and "123456789"
        // are not.
        val hasRoPrefix = cui.substring(0, 2).equals("RO", ignoreCase = true)
        if (!(cui.length == 10 && hasRoPrefix) && !(cui.length == 8 && !hasRoPrefix)) return
        val response = personRepository.getCompanyInfo(cui)
        val name = response.body()?.data?.name
        // A failed request or a blank name leaves whatever the user typed in the company name
        // field.
        if (response.isSuccessful && !name.isNullOrBlank()) _companyNameStateFlow.value = name
    }

    /**
     * A CNP has 13 digits; shorter values are never checked remotely.
     */
    private fun cnpFilter(cnp: String) = cnp.length >= 13

    /**
     * The use case's boolean result feeds isCnpValidRemote and re-shows the CNP error.
     */
    private suspend fun cnpLoaded(cnp: String) = setValidCnpFromRemote(cnpValidationUseCase.invoke(cnp))

    /**
     * Loading toggles the activity's progress indicator and errors go to its handler. A success
     * gets a random UUID if the saved person has none, is emitted as a new item and closes the
     * screen.
     */
    private suspend fun onPersonSaved(value: PagoResult<BasePagoPerson>) {
        when (value) {
            is PagoResult.Error -> activityViewModel.handlePagoError(value.error)
            is PagoResult.Loading -> if (value.isLoading) activityViewModel.showLoading() else activityViewModel.hideLoading()
            is PagoResult.Success -> {
                val result = value.data
                if (result.uuid == null) result.uuid = UUID.randomUUID().toString()
                _gotNewItem.emit(result)
                activityViewModel.navigateUp()
            }
        }
    }
}
