/*
 * Drives a screen that lists the user's cars. Loading only starts after stored terms and privacy
 * acceptance are checked, and it then checks the user's consent and loads cars into a state flow.
 * startLoadDataFlow starts a chain: downloadExtraInfo, then checkRcaTerms, then checkConsent and
 * getCars; isLoadStream blocks a second start. The car list feeds derived flows: empty state,
 * header label and delete-menu attributes, which combine the empty state with a delete-mode
 * toggle. Navigation is sent as directions to the activity view model from viewModelScope
 * coroutines, and one-off events use shared flows.
 */
package app.pago.rca.ui.car

import app.pago.rca.extensions.setTheEndOfTheDay
import app.pago.rca.domain.models.car.PagoPolicy
import app.pago.core.sdkApi.PagoResult
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pago.buffer.PagoActivityViewModel
import app.pago.core.managers.StringWrapper
import app.pago.core.prefs.PagoSharedPreferenceManager
import app.pago.rca.NavGraphDirections
import app.pago.rca.PagoRcaManager
import app.pago.rca.R
import app.pago.rca.data.repository.CarRepository
import app.pago.rca.data.repository.RcaRepository
import app.pago.rca.data.repository.UserProfileRepository
import app.pago.rca.data.repository.providers.ConfigProvider
import app.pago.rca.domain.models.RcaStaticModel
import app.pago.rca.domain.models.UserProfileModel
import app.pago.rca.domain.models.WebViewOptions
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.car.PagoListCar
import app.pago.rca.domain.models.consent.ConsentScreenState
import app.pago.rca.domain.models.consent.ConsentStatus
import app.pago.rca.domain.useCase.ExtraInfoWrapper
import app.pago.rca.domain.useCase.UiConfiguratorWrapper
import app.pago.rca.domain.useCase.car.CarHookUseCase
import app.pago.rca.extensions.appendClickable
import app.pago.rca.sdkApi.models.BasePagoCar
import app.pago.rca.ui.misc.BottomSheetAction
import app.pago.rca.ui.termsConditions.TermsConditions
import app.pago.ui.components.PagoButton
import app.pago.ui.model.PagoIntroModel
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CarListViewModel constructor(
    private val activityViewModel: PagoActivityViewModel,
    private val stringWrapper: StringWrapper,
    private val carRepository: CarRepository,
    private val rcaRepository: RcaRepository,
    private val extraInfoWrapper: ExtraInfoWrapper,
    private val configProvider: ConfigProvider,
    private val carHookUseCase: CarHookUseCase,
    private val userProfileRepository: UserProfileRepository,
    private val preferenceManager: PagoSharedPreferenceManager,
    private val dispatcher: CoroutineDispatcher,
    private val uiConfiguratorWrapper: UiConfiguratorWrapper,

    ) : ViewModel() {

    /**
     * Guards startLoadDataFlow. It is set when the chain starts and cleared only in checkRcaTerms
     * when terms or privacy still need accepting, so coming back from those screens can start the
     * chain again. Once both are accepted, further calls do nothing.
     */
    private val isLoadStream = AtomicBoolean(false)

    /**
     * Written both by the carList mapping and by getCarList, and read by deleteCarEventAttrs.
     */
    private val _emptyState = MutableStateFlow(false)
    val emptyState: StateFlow<Boolean> = _emptyState.asStateFlow()

    private val _carList = MutableStateFlow(listOf<PagoListCar>())
    /**
     * The mapping runs only while something collects carList or showHeaderLabel, and it runs once
     * per collector. Each emission refreshes the empty flag and turns delete mode off when the
     * list is empty.
     */
    val carList: Flow<List<PagoListCar>> = _carList.map { cars ->
        _emptyState.value = cars.isEmpty()
        invalidateCarDeleteEventAttrs(cars.isEmpty())
        cars
    }

    /**
     * A null resource id means no header; the title appears only when at least one car is listed.
     */
    val showHeaderLabel: Flow<Int?> =
        carList.map { if (it.isNotEmpty()) R.string.pago_car_list_title else null }

    /**
     * Has no replay and no buffer, so a value emitted while nothing collects is dropped; emit
     * suspends until current collectors take it.
     */
    private val _isLoading: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val isLoading: SharedFlow<Boolean> = _isLoading.asSharedFlow()

    private val _openInfoScreen: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val openInfoScreen: SharedFlow<Boolean> = _openInfoScreen.asSharedFlow()

    private val _isDeleteModeEnabled = MutableStateFlow(false)
    private val _showDeleteIntroEvent = MutableSharedFlow<Pair<PagoIntroModel, String>>()
    val showDeleteIntroEvent = _showDeleteIntroEvent.asSharedFlow()

    /**
     * Both sources are state flows, so this emits as soon as it is collected. For example, a
     * non-empty list with delete mode off gives a visible menu item, hidden per-car delete buttons
     * and "ic_menu_delete_off".
     */
    val deleteCarEventAttrs: Flow<DeleteCarEventAttrs> =
        combine(_emptyState, _isDeleteModeEnabled) { isListEmpty, isDeleteModeEnabled ->
            createDeleteMenuItemAttrs(isListEmpty, isDeleteModeEnabled)
        }

    private val _bottomTextTermsAndConditions = MutableStateFlow(SpannableStringBuilder())
    val bottomTextTermsAndConditions = _bottomTextTermsAndConditions.asStateFlow()

    private val _emptyListMessage = MutableStateFlow(R.string.pago_add_car_description)
    val emptyListMessage = _emptyListMessage.asStateFlow()

    /**
     * Nothing in this class changes the flag after construction. Until the mapped value arrives,
     * collectors see the VISIBLE initial value even when the config hides the bar.
     */
    private val _shouldShowBottomBar = MutableStateFlow(configProvider.shouldShowBottomBar())
    val bottomBarVisibility: StateFlow<Int> =
        _shouldShowBottomBar.map { if (it) View.VISIBLE else View.GONE }.stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(), View.VISIBLE
        )

    /**
     * Builds the bottom text as the full terms string with its token part made clickable and
     * coloured. If the full text were "Read the Terms here" and the token "Terms", the result
     * would be "Read the " + clickable "Terms" + " here". substringBefore and substringAfter each
     * return the whole text when the token is absent.
     */
    fun initTermsAndConditions(linkColor: Int) {

        val pagoPrivacy = stringWrapper.getString(R.string.pago_terms_and_conditions_terms_token_1)
        val pagoPrivacySplit =
            stringWrapper.getString(R.string.pago_terms_and_conditions_terms_token_2)
        val pagoPrivacyBefore = pagoPrivacy.substringBefore(pagoPrivacySplit)
        val pagoPrivacyAfter = pagoPrivacy.substringAfter(pagoPrivacySplit)

        _bottomTextTermsAndConditions.value =
            SpannableStringBuilder().append(pagoPrivacyBefore).apply {
                val foregroundIdHighlight = ForegroundColorSpan(linkColor)
                // The start index is taken before the token is appended, so the colour span covers
                // exactly the token, from clickStartIndex to the new length.
                val clickStartIndex = length
                appendClickable(pagoPrivacySplit) { openTermsAndConditions() }
                setSpan(
                    foregroundIdHighlight, clickStartIndex, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }.append(pagoPrivacyAfter)
    }

    /**
     * Opens the general terms URL from PagoRcaManager.terms with a title resource, through the
     * same web view route as openPrivacy.
     */
    private fun openTermsAndConditions() {
        val generalTerms = PagoRcaManager.terms.generalTerms
        openWebViewFragment(WebViewOptions(generalTerms, R.string.pago_rca_tc))
    }

    fun openPagoWebView() {
        val url = "https://www.pago.ro"
        openLinkWebView(url)
    }

    fun openRenomiaWebView() {
        val url = "https://www.renomia.ro/"
        openLinkWebView(url)
    }

    /**
     * Passes only the link, with no title resource, unlike openWebViewFragment.
     */
    private fun openLinkWebView(link: String) {
        val directions = NavGraphDirections.actionGlobalWebViewFragment(WebViewOptions(link))
        viewModelScope.launch {
            activityViewModel.navigateTo(directions)
        }
    }

    /**
     * Delete mode picks the icon and the per-car button visibility. An empty list hides the menu
     * item whatever the mode.
     */
    private fun createDeleteMenuItemAttrs(isListEmpty: Boolean, isDeleteModeEnabled: Boolean): DeleteCarEventAttrs {
        val menuItemIconResId = when {
            isDeleteModeEnabled -> "ic_menu_delete_on"
            else -> "ic_menu_delete_off"
        }
        return DeleteCarEventAttrs(
            isDeleteMenuItemVisible = isListEmpty.not(),
            isCarDeleteButtonVisible = isDeleteModeEnabled,
            deleteDrawableName = menuItemIconResId
        )
    }

    /**
     * Only ever switches delete mode off, so the user's toggle survives updates to a non-empty
     * list.
     */
    private fun invalidateCarDeleteEventAttrs(isListEmpty: Boolean) {
        if (isListEmpty) {
            _isDeleteModeEnabled.update { false }
        }
    }

    private fun getPrivacyPolicyKey() = "KEY_PRIVACY_POLICY_ACCEPTED"

    /**
     * Returns at once while the flag is set, so repeated screen starts don't restart the chain.
     */
    fun startLoadDataFlow() {
        if (isLoadStream.get()) return
        isLoadStream.set(true)
        downloadExtraInfo()
    }

    /**
     * Runs on the injected dispatcher. If the terms flag is already stored, it decides from the
     * stored values at once and still downloads fresh extra info without acting on it. Otherwise
     * it waits for each non-loading download result and decides from the values read afterwards.
     */
    private fun downloadExtraInfo() {
        viewModelScope.launch(dispatcher) {
            val privacyPolicyKey = getPrivacyPolicyKey()
            val rcaTermsAccepted = extraInfoWrapper.getKeyOrNull("KEY_RCA_TERMS_CONDITIONS_ACCEPTED") as Boolean?
            if (rcaTermsAccepted != null) {
                val privacyAccepted = extraInfoWrapper.getKey(privacyPolicyKey) as Boolean
                checkRcaTerms(rcaTermsAccepted.not(), privacyAccepted.not())
                extraInfoWrapper.downloadExtraInfoData().collect()
            } else {
                // Nothing stored yet: decide after the extra info has been downloaded
                extraInfoWrapper.downloadExtraInfoData().collect {
                    // Decided once, on the download's answer (not on its loading states).
                    if (it is PagoResult.Loading) return@collect
                    // A missing privacy value counts as not accepted. For example, terms true and
                    // no privacy key give shouldShowTerms false and shouldShowPolicy true, so the
                    // privacy screen opens.
                    val privacyPolicyAccepted = (extraInfoWrapper.getKey(privacyPolicyKey) as? Boolean) ?: false
                    val rcaTermsAccepted =
                        (extraInfoWrapper.getKey("KEY_RCA_TERMS_CONDITIONS_ACCEPTED") as Boolean)
                    checkRcaTerms(rcaTermsAccepted.not(), privacyPolicyAccepted.not())
                }
            }

        }
    }

    /**
     * Terms take precedence over privacy. Consent and cars load only when both are accepted; back
     * from the terms or privacy screen the list checks again.
     */
    private fun checkRcaTerms(shouldShowTerms: Boolean, shouldShowPolicy: Boolean) {
        // With (false, false) the flag stays set, so later startLoadDataFlow calls return early.
        // With either flag true, it is cleared before navigating away.
        if (shouldShowTerms || shouldShowPolicy) isLoadStream.set(false)
        // Launched on viewModelScope's own dispatcher rather than the injected one, so navigation
        // and loading start there.
        viewModelScope.launch {
            when {
                shouldShowTerms -> navigateToRcaTermsConditions()
                shouldShowPolicy -> navigateToRcaPrivacy()
                else -> {
                    // checkConsent launches its own coroutine and returns at once, so getCars
                    // starts without waiting for the profile.
                    checkConsent()
                    getCars()
                }
            }
        }
    }

    private fun checkConsent() {
        viewModelScope.launch {
            // collectLatest reruns both steps on every profile emission, so the consent screen can
            // open again while its condition still holds.
            userProfileRepository.getUserProfile().collectLatest { userProfile ->
                shouldOpenConsent(userProfile)
                setEmptyScreenMessage(userProfile)
            }
        }
    }

    private fun shouldOpenConsent(userProfile: UserProfileModel) {
        // Read with a default of false; this class never writes the key.
        val isConsentSeenBefore = preferenceManager.preferences.getBoolean("CONSENT_SEEN", false)
        val shouldOpenConsent =
            (userProfile.consentStatus == ConsentStatus.UNDECIDED_OLD && isConsentSeenBefore.not())
        if (shouldOpenConsent) openConsentFragment()
    }

    private fun setEmptyScreenMessage(userProfile: UserProfileModel) {
        // Only REJECTED and UNDECIDED_OLD can change the message, and only when deletedData is
        // true. For example, REJECTED with deleted data shows the consent-not-accepted text, while
        // ACCEPTED always shows the add-car description.
        val resource = when (userProfile.consentStatus) {
            ConsentStatus.UNDECIDED_NEW, ConsentStatus.DISABLED, ConsentStatus.ACCEPTED -> R.string.pago_add_car_description
            ConsentStatus.REJECTED, ConsentStatus.UNDECIDED_OLD -> {
                when (userProfile.deletedData) {
                    false -> R.string.pago_add_car_description
                    true -> R.string.pago_rca_no_car_consent_not_accepted
                }
            }
        }
        // Emitting to a state flow never suspends, so this is the same as setting the value.
        viewModelScope.launch {
            _emptyListMessage.emit(resource)
        }
    }

    private fun navigateToRcaTermsConditions() {
        val directions =
            NavGraphDirections.actionGlobalTermsConditionsFragment(TermsConditions.RCA)
        viewModelScope.launch {
            activityViewModel.navigateTo(directions)
        }
    }

    private fun navigateToRcaPrivacy() {
        val directions =
            NavGraphDirections.actionGlobalTermsConditionsFragment(TermsConditions.PRIVACY)
        viewModelScope.launch {
            activityViewModel.navigateTo(directions)
        }
    }

    /**
     * Shows loading, then loads the list without forcing on each true emission of the static-data
     * flag; false emissions do nothing. Loading is cleared only when a list load succeeds. This
     * suspends for as long as the flag flow keeps emitting.
     */
    private suspend fun getCars() {
        _isLoading.emit(true)
        val hasCarStaticData = rcaRepository.isStaticDataFetched()
        hasCarStaticData.collect { isFetched ->
            if (isFetched) getCarList(false)
        }
    }

    /**
     * The same load as the automatic one, but it passes true to the repository's getList.
     */
    fun forceDownloadCarList() {
        getCarList(true)
    }

    private fun getSortedCarsList(carsList: List<BasePagoCar>): List<BasePagoCar> {
        // Orders by uuid, largest first.
        return carsList.sortedByDescending { it.uuid }
    }

    /**
     * Each call launches a separate collector. Loading and error results are skipped, and every
     * success replaces the whole list, updates the empty flag and clears loading.
     */
    private fun getCarList(shouldForceDownload: Boolean) {
        viewModelScope.launch {
            carRepository
                .getList(shouldForceDownload)
                .collect { downloadResult ->
                    if (downloadResult !is PagoResult.Success) return@collect
                    val result = getSortedCarsList(downloadResult.data).map { it.mapCarListItem() }
                    _carList.update { result }
                    _emptyState.update { result.isEmpty() }
                    _isLoading.emit(false)
                }
        }
    }

    /**
     * Waits for the brand lookup flow to finish and keeps its last value. Every item must be a
     * PagoCar with a non-null uuid; otherwise the cast or the require-style throw fails the
     * loading coroutine. A brand "X" with a null model gives "X " trimmed to "X"; with both
     * missing the name is empty.
     */
    private suspend fun BasePagoCar.mapCarListItem(): PagoListCar {
        var brand: RcaStaticModel? = null
        brandId?.let { id ->
            carRepository.getStaticDataForIdAndTypeOrNull(id, "BRAND").collect {
                brand = it
            }
        }
        val car = this as PagoCar
        val policy = car.rcaPolicy
        val isCompletedData = car.carState == PagoCar.CarState.COMPLETE_DATA
        val displayName = "${brand?.name ?: ""} ${model ?: ""}".trim()
        return PagoListCar(
            id = uuid ?: throw IllegalArgumentException("Required value was null."),
            policy = policy,
            licenseNumber = registrationNumber,
            logoUrl = brand?.logo,
            isComplete = isCompletedData,
            model = displayName
        )
    }

    fun navigateToRcaSummary(
        carId: String, initialDriverList: Array<String>? = null, initialOwnerId: String? = null
    ) {
        viewModelScope.launch {
            val directions = CarListFragmentDirections.actionToSummary(
                summaryCarModel = carId,
                initialDriverList = initialDriverList,
                initialOwnerId = initialOwnerId
            )
            // Emptying the list before navigating also flags the empty state and leaves delete
            // mode through carList's mapping.
            _carList.value = emptyList()
            activityViewModel.navigateTo(directions)
        }
    }

    /**
     * monthOfYear is 1-based while Calendar.MONTH is 0-based, so March = 3 becomes 2. The policy
     * ends at the end of the chosen day; the list reloads once it is saved.
     */
    fun saveExpirationDate(carId: String, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Calendar.getInstance keeps the current time of day until setTheEndOfTheDay adjusts the
        // millis. Errors go to the activity's handler, loading states are forwarded, and a success
        // reloads the list without forcing.
        viewModelScope.launch {
            val date = Calendar.getInstance().apply {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, monthOfYear - 1)
                set(Calendar.DAY_OF_MONTH, dayOfMonth)
            }
            val policyToSave = PagoPolicy(carId, date.timeInMillis.setTheEndOfTheDay())
            carRepository.updatePolicyExpiration(policyToSave).collect {
                when (it) {
                    is PagoResult.Error -> activityViewModel.handlePagoError(it.error)
                    is PagoResult.Success -> getCarList(false)
                    is PagoResult.Loading -> _isLoading.emit(it.isLoading)
                }
            }
        }
    }

    fun addCar() {
        val directions = CarListFragmentDirections.actionToCarIntro()
        viewModelScope.launch {
            activityViewModel.navigateTo(directions)
        }
    }

    /**
     * update applies the toggle atomically against the current value.
     */
    fun updateDeleteMode() {
        _isDeleteModeEnabled.update { isDeleteModeEnabled ->
            !isDeleteModeEnabled
        }
    }

    /**
     * The dialog model is emitted together with the car id, so the confirm action can pass that id
     * to deleteCar. A null license number becomes an empty string in the texts.
     */
    fun showDeleteIntroDialog(carId: String, licenseNumber: String?) {
        val introModel = PagoIntroModel(
            imageUrl = "img_delete_car",
            title = stringWrapper.getString(R.string.pago_delete_car_confirm_title, licenseNumber.orEmpty()),
            message = stringWrapper.getString(R.string.pago_delete_car_confirm_subtitle, licenseNumber.orEmpty()),
            btnText = stringWrapper.getString(R.string.pago_delete_car_confirm_button),
            btnType = PagoButton.PagoUiBtnType.Warning,
            otherText = stringWrapper.getString(R.string.pago_delete_car_cancel_button)
        )
        viewModelScope.launch {
            _showDeleteIntroEvent.emit(introModel to carId)
        }
    }

    /**
     * Only a success changes the list, and it does so locally without reloading; other results are
     * ignored here.
     */
    fun deleteCar(carId: String) {
        viewModelScope.launch {
            carRepository.deleteCar(carId).collect { deleteResult ->
                if (deleteResult is PagoResult.Success) {
                    removeCar(carId)
                }
            }
        }
    }

    /**
     * Removes only the first item with that id. If none matches, the copy equals the current list
     * and the state flow does not emit.
     */
    private fun removeCar(carId: String) {
        _carList.update { carListItems ->
            val mutableList = carListItems.toMutableList()
            val removableItemIndex = carListItems.indexOfFirst { it.id == carId }
            if (removableItemIndex != -1) mutableList.removeAt(removableItemIndex)
            mutableList
        }
    }

    /**
     * Four actions are handled here; any other action is passed as it is to the about-screen
     * direction.
     */
    fun navigateToInfo(fragmentType: BottomSheetAction) {
        when (fragmentType) {
            is BottomSheetAction.EmailAction -> {
                openEmailInputScreen()
            }
            is BottomSheetAction.TcAction -> {
                openTermsAndConditions()
            }
            is BottomSheetAction.PrivacyAction -> {
                openPrivacy()
            }
            is BottomSheetAction.ConsentAction -> {
                checkConsentAndOpenScreen()
            }
            else -> {
                val directions =
                    CarListFragmentDirections.actionToRenomiaAbout(fragmentType)
                viewModelScope.launch {
                    activityViewModel.navigateTo(directions)
                }
            }
        }
    }

    private fun openEmailInputScreen() {
        val directions = NavGraphDirections.actionGlobalToEmailInputFragment()
        viewModelScope.launch {
            activityViewModel.navigateTo(directions)
        }
    }

    private fun openPrivacy() {
        val privacy = PagoRcaManager.terms.privacy
        openWebViewFragment(WebViewOptions(privacy, R.string.pago_rca_privacy))
    }

    private fun openWebViewFragment(webViewOptions: WebViewOptions) {
        val directions = NavGraphDirections.actionGlobalWebViewFragment(webViewOptions)
        viewModelScope.launch {
            activityViewModel.navigateTo(directions)
        }
    }

    private fun openConsentFragment(consentStatus: ConsentScreenState = ConsentScreenState.ACCEPT_CONSENT) {
        val directions =
            NavGraphDirections.actionGlobalToConsentFragment(consentScreenState = consentStatus)
        viewModelScope.launch {
            activityViewModel.navigateTo(directions)
        }
    }

    /**
     * Reads the profile once. An accepted consent opens the screen in revoke mode, and any other
     * status opens it in accept mode.
     */
    private fun checkConsentAndOpenScreen() {
        viewModelScope.launch {
            val consentStatus = userProfileRepository.getUserProfileSingle().consentStatus
            when (consentStatus) {
                ConsentStatus.ACCEPTED -> openConsentFragment(ConsentScreenState.REVOKE_CONSENT)
                else -> openConsentFragment()
            }
        }
    }

    /**
     * Emits whether consent is disabled and leaves the screen to decide what to show.
     */
    fun openInfoScreen() {
        viewModelScope.launch {
            val isConsentDisabled = userProfileRepository.isConsentDisabled()
            _openInfoScreen.emit(isConsentDisabled)
        }
    }
}
