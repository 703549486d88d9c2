/*
 * Holds the state for a list of insurance offers: either live offers fetched for a request model,
 * or offers saved earlier when a saved-offers model is supplied. Each value of the request model
 * flows through getOffers into the repository, and the results fill state flows for offers,
 * loading, errors, active-policy status and banner visibility. Those flows are combined into a
 * cell list that puts an optional info banner ahead of the offers. Choosing an offer fetches a
 * payment entity and hands it to the configured payment listener.
 */
package app.pago.rca.ui.rcaOffers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pago.buffer.PagoActivityViewModel
import app.pago.core.managers.StringWrapper
import app.pago.core.prefs.PagoSharedPreferenceManager
import app.pago.core.sdkApi.PagoResult
import app.pago.ravara.models.RavaraBaseItem
import app.pago.rca.PagoRcaManager
import app.pago.rca.data.repository.RcaOffersRepository
import app.pago.rca.data.repository.UserProfileRepository
import app.pago.rca.domain.models.rca.ListItemRcaOffersInfoModel
import app.pago.rca.domain.models.rca.RcaOfferModel
import app.pago.rca.domain.models.rca.RcaOfferRequestModel
import app.pago.rca.domain.models.rca.RcaOffersInfoBannerModel
import app.pago.rca.domain.models.rca.RcaOffersListExtraInfoModel
import app.pago.rca.domain.models.rca.savedOffers.SavedOffersListModel
import app.pago.rca.extensions.formatTimestamp
import app.pago.rca.extensions.getDayAndMonth
import app.pago.rca.sdkApi.models.PagoRcaPayment
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.model.PagoIntroModel
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

internal class RcaOfferListViewModel(
    private val repository: RcaOffersRepository,
    private val stringWrapper: StringWrapper,
    initialRequestModel: RcaOfferRequestModel?,
    private val savedOffersListModel: SavedOffersListModel?,
    extraInfoModel: RcaOffersListExtraInfoModel,
    private val activityViewModel: PagoActivityViewModel,
    private val offersSharedViewModel: RcaOffersSharedViewModel,
    private val sharedPreferenceManager: PagoSharedPreferenceManager,
    private val userProfileRepository: UserProfileRepository,
    dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Saved-offers mode is chosen only by whether a saved-offers model was passed in; it decides
     * both the data source and the registration number used for payment.
     */
    private val isOpenedFromCalendar: Boolean
        get() = savedOffersListModel != null

    private val _savedOffersLabel = MutableStateFlow<String?>(null)
    val savedOffersLabel = _savedOffersLabel.asStateFlow()

    private val requestModel = MutableStateFlow<RcaOfferRequestModel?>(initialRequestModel)

    private val _rcaOffers = MutableStateFlow<List<RcaOfferModel>>(emptyList())
    val rcaOffers = _rcaOffers.asStateFlow()

    private val _areOffersEnabled = MutableStateFlow(true)
    val areOffersEnabled = _areOffersEnabled.asStateFlow()

    private val _showLoading = MutableStateFlow(false)
    val showLoading = _showLoading.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage = _errorMessage.asStateFlow()

    private val _hasActiveRca = MutableStateFlow(false)
    val hasActiveRca = _hasActiveRca.asStateFlow()

    private val _shouldShowBanner = MutableStateFlow(false)
    val shouldShowBanner = _shouldShowBanner.asStateFlow()

    /**
     * A notNull delegate, so reading it before setActiveRca has run throws; setActiveRca writes it
     * before flipping hasActiveRca, which is the only case where the cell list reads it.
     */
    var rcaExpirationDate by Delegates.notNull<Long>()

    /**
     * Rebuilt whenever offers, active status, banner flag or request model changes; the result is
     * either the plain offers or one banner item followed by them.
     */
    private val cellList: StateFlow<List<RavaraBaseItem>> = combine(
        rcaOffers,
        hasActiveRca,
        shouldShowBanner,
        requestModel,
    ) { rcaOffers, hasActiveRca, shouldShowBanner, requestModelValue ->
        val offersList = mutableListOf<RavaraBaseItem>()
        // The banner is skipped when it is switched off, when neither a request nor a saved model
        // gives it data, or when there are no offers. For example, banner on, no request model, a
        // saved model and two offers gives three cells.
        if (!shouldShowBanner || (requestModelValue == null && savedOffersListModel == null) || rcaOffers.isEmpty())
            return@combine offersList.also { it.addAll(rcaOffers) }
        // Each banner field prefers the live request or extra info and falls back to the
        // saved-offers model.
        val requestModelInfo = RcaOffersInfoBannerModel(
            requestModelValue?.startDate ?: savedOffersListModel?.offersStartDate,
            requestModelValue?.period ?: savedOffersListModel?.period,
            extraInfoModel.userEmail ?: savedOffersListModel?.ownerEmail,
        )
        // The banner gets an expiration date only while an active policy is known; otherwise it
        // gets 0.
        val expirationDate = if (hasActiveRca) rcaExpirationDate else 0L
        with(requestModelInfo) {
            val period = stringWrapper.getString(
                res = app.pago.rca.R.string.pago_rca_offers_dynamic_months,
                period.toString(),
            )
            val seePolicy = userProfileRepository.getUserProfileSingle().seePolicy
            val startDateFormatted = startDate?.let { it.getDayAndMonth(stringWrapper) }.orEmpty()
            val dynamicMonths = stringWrapper.getString(
                res = app.pago.rca.R.string.pago_rca_offers_dynamic_months,
                this.period.toString(),
            ).trim()

            // seePolicy is compared with true because it may be null; null takes the email branch.
            val (mail, message) = if (seePolicy == true) {
                // In this branch the integrator name stands where the email would go, both in the
                // returned label and in the message.
                val integrator = PagoUiConfigurator.configValue.theme.integratorName.orEmpty()
                integrator to stringWrapper.getString(
                    res = app.pago.rca.R.string.pago_rca_offers_no_active_rca_in_app,
                    startDateFormatted,
                    dynamicMonths,
                    integrator,
                )
            } else {
                (this.email ?: "email").let {
                    it to stringWrapper.getString(
                        res = app.pago.rca.R.string.pago_rca_offers_no_active_rca,
                        startDateFormatted,
                        dynamicMonths,
                        it,
                    )
                }
            }

            offersList.add(
                ListItemRcaOffersInfoModel(
                    hasActiveRca = hasActiveRca,
                    infoBannerModel = requestModelInfo,
                    rcaExpirationDate = expirationDate,
                    appOrEmailText = mail,
                    cellInfoText = message,
                )
            )
            offersList.addAll(rcaOffers)
        }
        offersList
    }.flowOn(dispatcher).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = emptyList(),
    )

    init {
        viewModelScope.launch {
            // The history label is built only in saved-offers mode, from the formatted saved date
            // and period; otherwise it is null.
            val savedOffersLabel = if (isOpenedFromCalendar) {
                val label = savedOffersListModel?.let { it.date.formatTimestamp() }.orEmpty()
                val period = savedOffersListModel?.period?.toString().orEmpty()
                stringWrapper.getString(app.pago.rca.R.string.pago_rca_offers_list_history_label, label, period)
            } else {
                null
            }

            _savedOffersLabel.emit(savedOffersLabel)
        }

        viewModelScope.launch {
            // The initial request model also counts as an emission, so offers load as soon as the
            // view model is created. getOffers is not suspending and launches its own coroutine,
            // so the fetch runs apart from this collector.
            requestModel.collectLatest(::getOffers)
        }

        // A period picked elsewhere replaces only the period of the current request; if there is
        // no request yet, null is emitted and getCurrentOffers ignores it.
        if (extraInfoModel.isCustomPeriod) {
            viewModelScope.launch {
                offersSharedViewModel.otherPeriodValue.collectLatest {
                    if (it != null)
                        requestModel.emit(requestModel.value?.copy(period = it))
                }
            }
        }
    }

    fun getCellList() = cellList

    /**
     * A null expiration date is stored as 0.
     */
    fun setActiveRca(hasActiveRca: Boolean, rcaExpirationDate: Long? = 0) {
        this.rcaExpirationDate = rcaExpirationDate ?: 0L
        _hasActiveRca.value = hasActiveRca
    }

    fun setShouldShowBanner(shouldShowBanner: Boolean) {
        _shouldShowBanner.value = shouldShowBanner
    }

    private fun getOffers(rcaOfferRequestModel: RcaOfferRequestModel?) {
        // A period of -1 means no fetch runs at all.
        if (rcaOfferRequestModel?.period == -1) return

        if (isOpenedFromCalendar) {
            getSavedOffers()
        } else {
            getCurrentOffers(rcaOfferRequestModel)
        }
    }

    private fun getCurrentOffers(rcaOfferRequestModel: RcaOfferRequestModel?) {
        // With no request model there is nothing to fetch in live mode.
        rcaOfferRequestModel ?: return

        viewModelScope.launch {
            // Clears the previous error before a new fetch so old text does not linger.
            _errorMessage.emit(null)

            repository.getRcaOffers(requestData = rcaOfferRequestModel).collect {
                when (it) {
                    is PagoResult.Error -> {
                        // On a failure the banner is hidden, but the offers already shown are
                        // kept.
                        _errorMessage.emit(it.error.message)
                        setShouldShowBanner(false)
                    }
                    is PagoResult.Loading -> _showLoading.emit(it.isLoading)
                    is PagoResult.Success -> {
                        // The success payload is destructured by position, so the order of its
                        // components must match what this line expects.
                        val (hasActiveRca, rcaExpirationDate, data, message) = it.data

                        setActiveRca(hasActiveRca, rcaExpirationDate)

                        _rcaOffers.emit(data.orEmpty())
                        // An empty result, or any message from the server, shows that message (or
                        // an empty string) and hides the banner. The offers are still emitted, so
                        // a list can appear together with a message.
                        if (data.isNullOrEmpty() || message != null) {
                            _errorMessage.emit(message ?: "")
                            setShouldShowBanner(false)
                        } else {
                            setShouldShowBanner(true)
                        }
                    }
                }
            }
        }
    }

    private fun getSavedOffers() {
        savedOffersListModel ?: return

        viewModelScope.launch {
            // Saved offers send errors and loading to the activity-level handlers, not to this
            // model's flows, and always turn the banner on.
            repository.getSavedOffers(savedOffersListModel.requestUuid).collectLatest {
                when (it) {
                    is PagoResult.Error -> activityViewModel.handlePagoError(it)
                    is PagoResult.Loading -> activityViewModel.displayLoading(it.isLoading)
                    is PagoResult.Success -> {
                        setShouldShowBanner(true)
                        _rcaOffers.emit(it.data)
                    }
                }
            }
        }
    }

    fun setAreOffersEnabled(value: Boolean) {
        _areOffersEnabled.value = value
    }

    fun changeRcaPeriod(period: Int) {
        // Does nothing while there is no request model; otherwise it stores the new period and
        // asks for offers straight away.
        requestModel.value?.copy(period = period)?.let {
            requestModel.value = it
            getOffers(it)
        }
    }

    fun getPaymentEntity(offerModel: RcaOfferModel, registrationNumber: String) {
        // The parameter is shadowed so that saved-offers mode can swap in the stored registration
        // number.
        var registrationNumber = registrationNumber
        if (isOpenedFromCalendar)
            registrationNumber = savedOffersListModel?.registrationNumber.orEmpty()
        viewModelScope.launch {
            repository.getPaymentEntity(offerModel, registrationNumber).collect {
                when (it) {
                    is PagoResult.Error -> activityViewModel.handlePagoError(it)
                    is PagoResult.Loading -> activityViewModel.displayLoading(it.isLoading)
                    is PagoResult.Success -> {
                        // The success data is cast to the payment type; any other type would throw
                        // here.
                        notifyAboutPayment(it.data as PagoRcaPayment)
                        // After the payment listener is notified, a preference flag is set that
                        // marks the car list cache for reset.
                        sharedPreferenceManager.preferences.putBoolean("RESET_CAR_LIST_CACHE", true)
                    }
                }
            }
        }
    }

    private fun notifyAboutPayment(paymentModel: PagoRcaPayment) {
        // If no listener is configured, the safe call makes this a no-op.
        PagoRcaManager
            .pagoRcaConfigurator
            .pagoPaymentEntitySelectedListener
            ?.pay(paymentModel)
    }

    fun displayIntro(introModel: PagoIntroModel) {
        viewModelScope.launch { activityViewModel.displayIntro(introModel) }
    }

    /**
     * The repository cache is invalidated before navigating up.
     */
    fun navigateUpAndInvalidateCache() {
        repository.invalidateCache()
        viewModelScope.launch { activityViewModel.navigateUp() }
    }
}
