/*
 * Builds the saved-offers calendar screen for one vehicle. It requests the calendar from the
 * repository as soon as the view model is created and exposes the result as state flows for the
 * UI, along with a title built from the registration number. Errors and loading state from the
 * request are forwarded to the shared activity view model, which also handles every navigation and
 * the intro display. On success, the list starts with a "current" entry that navigates back,
 * followed by one entry per returned calendar item that opens that item's saved offers list.
 */
package app.pago.rca.ui.rcaOffers.savedOffers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.pago.buffer.PagoActivityViewModel
import app.pago.core.managers.StringWrapper
import app.pago.core.sdkApi.PagoResult
import app.pago.rca.R
import app.pago.rca.data.repository.RcaOffersRepository
import app.pago.rca.domain.models.rca.savedOffers.OffersCalendarModel
import app.pago.rca.domain.models.rca.savedOffers.SavedOffersCalendarItemModel
import app.pago.rca.domain.models.rca.savedOffers.SavedOffersCalendarListItem
import app.pago.rca.domain.models.rca.savedOffers.SavedOffersListModel
import app.pago.ui.model.PagoIntroModel
import app.pago.ui.utils.formatDateTimestamp

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SavedOffersCalendarViewModel(
    private val offersCalendarModel: OffersCalendarModel,
    private val activityViewModel: PagoActivityViewModel,
    private val stringWrapper: StringWrapper,
    private val rcaOffersRepository: RcaOffersRepository
) : ViewModel() {

    // Screen Title
    private val _screenTitle = MutableStateFlow(offersCalendarModel.registrationNumber)
    /**
     * A null registration number becomes an empty string in the title. The flow holds null until a
     * collector subscribes and the first value is mapped, and it stops mapping as soon as no
     * subscribers remain.
     */
    val screenTitle: StateFlow<String?> = _screenTitle.map { text ->
        stringWrapper.getString(R.string.pago_rca_offers_calendar_title, text ?: "")
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    // Saved Offers Calendar List
    private val _calendarList = MutableStateFlow<List<SavedOffersCalendarListItem>?>(null)
    /**
     * Stays null until the first successful response. Any list emitted after that contains at
     * least the current entry.
     */
    val calendarList = _calendarList.asStateFlow()

    init {
        // The request starts during construction, so it runs once for each view model instance.
        getCalendar()
    }

    // Request Calendar
    private fun getCalendar() {
        viewModelScope.launch {
            // collectLatest cancels the handling of an earlier result when a newer one arrives, so
            // a success still being mapped is dropped in favour of the next emission.
            rcaOffersRepository.getSavedOffersCalendar(
                offersCalendarModel.carUuid,
                offersCalendarModel.ownerUuid,
                offersCalendarModel.legalEntityUuid
            ).collectLatest { result ->
                when (result) {
                    is PagoResult.Error -> activityViewModel.handlePagoError(result)

                    is PagoResult.Success -> {
                        val list = mutableListOf<SavedOffersCalendarListItem>()
                        // The current entry takes the resource id, converted to a string, as its
                        // id and has an empty period. Clicking it navigates back instead of
                        // opening a list.
                        list.add(
                            SavedOffersCalendarListItem(
                                id = R.string.pago_rca_offers_history_current.toString(),
                                date = stringWrapper.getString(R.string.pago_rca_offers_history_current),
                                offersStartDate = offersCalendarModel.currentOffersStartDate.formatDateTimestamp(),
                                period = "",
                                clickListener = { navigateUp() }
                            )
                        )
                        // Items are mapped concurrently in the launching scope
                        val offers = result.data.map { item ->
                            async {
                                item.toListItem { navigateToSavedOffersList(item) }
                            }
                        }
                        // awaitAll returns results in the order of the deferred list, so entries
                        // keep the repository order whichever mapping finishes first. If any
                        // mapping throws, nothing is emitted for that result.
                        list.addAll(offers.awaitAll())
                        _calendarList.emit(list)
                    }

                    is PagoResult.Loading -> activityViewModel.displayLoading(result.isLoading)
                }
            }
        }
    }

    // Actions
    private fun navigateUp() {
        // Launched in viewModelScope, so the navigation is cancelled if the view model is cleared
        // first.
        viewModelScope.launch { activityViewModel.navigateUp() }
    }

    /**
     * Combines the tapped item's request id, date, period and start date with the screen's
     * registration number and owner email to form the argument for the list screen.
     */
    private fun navigateToSavedOffersList(calendarItem: SavedOffersCalendarItemModel) {
        val model = SavedOffersListModel(
            requestUuid = calendarItem.requestUuid,
            date = calendarItem.date,
            period = calendarItem.period,
            registrationNumber = offersCalendarModel.registrationNumber,
            offersStartDate = calendarItem.offersStartDate,
            ownerEmail = offersCalendarModel.ownerEmail
        )
        viewModelScope.launch {
            activityViewModel.navigateTo(
                SavedOffersCalendarFragmentDirections.actionToRcaOffersListFragment(
                    model
                )
            )
        }
    }

    /**
     * Called from the UI. It assembles the intro from localized strings and a fixed image name,
     * then hands it to the activity view model inside viewModelScope.
     */
    fun displaySavedOffersIntro() {
        val model = PagoIntroModel(
            imageUrl = "img_history_offers",
            title = stringWrapper.getString(R.string.pago_rca_offers_history_intro_title),
            message = stringWrapper.getString(R.string.pago_rca_offers_history_intro_message),
            btnText = stringWrapper.getString(R.string.pago_continue)
        )
        viewModelScope.launch { activityViewModel.displayIntro(model) }
    }
}
