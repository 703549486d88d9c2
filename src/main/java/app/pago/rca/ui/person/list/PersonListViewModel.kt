/*
 * Lets the user pick one car owner or a set of drivers from a person list loaded through
 * PersonRepository, and publishes the outcome through flows the screen collects. getPersonsList
 * writes each loaded list into _personList; personList turns it into PagoListPerson rows with
 * selection flags and click listeners, and an init collector maps each list to a ScreenType.
 * Driver picks change selectedDrivers in place and are published only by selectDriverList. Owner
 * picks normally go through a terms screen, with the person kept in savedStateHandle until
 * onPersonTermsAccepted. Results from detail screens return through addOrUpdatePerson and
 * removeItem, and driverResult and ownerResult merge the selections with removed ids for the
 * caller.
 */
package app.pago.rca.ui.person.list

import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pago.buffer.PagoActivityViewModel
import app.pago.core.sdkApi.PagoResult
import app.pago.rca.R
import app.pago.rca.data.repository.PersonRepository
import app.pago.rca.domain.models.person.PagoListPerson
import app.pago.rca.domain.models.person.PagoPerson
import app.pago.rca.domain.models.person.PersonType
import app.pago.rca.sdkApi.models.BasePagoPerson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * selectedDrivers is changed in place by selectPerson and is not observed, so toggling a driver
 * does not rebuild personList; only checkBtnState and selectDriverList react to it.
 */
class PersonListViewModel(
    private val activityViewModel: PagoActivityViewModel,
    private val personRepository: PersonRepository,
    private val personType: PersonType,
    private val selectedDrivers: MutableList<String> = mutableListOf(),
    private val isSelectingDrivers: Boolean,
    private val initialSelectedOwnerId: String?,
    private val carRegistrationNumber: String?,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    companion object {
        /**
         * Key for the person waiting on the terms screen, written in selectPerson and read back in
         * onPersonTermsAccepted.
         */
        const val TEMP_PERSON = "tempPerson"
    }

    // Owner Output
    private val _selectPerson = MutableStateFlow<BasePagoPerson?>(null)
    /**
     * As a StateFlow this drops a re-emission of an equal person, so choosing the same owner twice
     * notifies collectors only once.
     */
    val selectPerson = _selectPerson.asStateFlow()

    // Driver Output
    private val _selectedDriver = MutableStateFlow<List<BasePagoPerson>>(listOf())
    val selectedDriver = _selectedDriver.asStateFlow()

    // Person Update Output
    private val _updatedPerson: MutableSharedFlow<BasePagoPerson> = MutableSharedFlow()
    /**
     * With no replay or buffer, an update emitted while nothing collects is dropped.
     */
    val updatedPerson: SharedFlow<BasePagoPerson> = _updatedPerson.asSharedFlow()

    // Screen State
    private val _screenState = MutableStateFlow(ScreenType.EMPTY)
    val screenState: StateFlow<ScreenType> = _screenState.asStateFlow()

    // Loading Status
    private val _isLoading = MutableSharedFlow<Boolean>()
    /**
     * No replay here, so a screen that starts collecting after a Loading result does not see it.
     */
    val isLoading: SharedFlow<Boolean> = _isLoading.asSharedFlow()

    // Button Text
    private val _selectListBtnText = MutableStateFlow(R.string.pago_select_driver)
    val selectListBtnText = _selectListBtnText.asStateFlow()

    // Disables button if no drivers are selected
    private val _isBtnEnabled = MutableStateFlow(false)
    val isBtnEnabled = _isBtnEnabled.asStateFlow()

    // Navigate to the person terms
    private val _navigateToPersonTerms = MutableSharedFlow<String>()
    /**
     * Emits the car registration number, or an empty string when there is none.
     */
    val navigateToPersonTerms: SharedFlow<String> = _navigateToPersonTerms.asSharedFlow()

    // used to remove the element from the list
    private val deletedPersonsIds = MutableStateFlow<List<String>>(emptyList())

    // handles driver edit screens result
    val driverResult = combine(selectedDriver, deletedPersonsIds) { drivers, deleted ->
        Pair(drivers, deleted)
    }
        .filter { (drivers, deleted) ->
            drivers.isNotEmpty() || deleted.isNotEmpty()
        }

    // handles owner edit screens result (+removing)
    val ownerResult = combine(selectPerson, deletedPersonsIds) { person, deleted ->
        Pair(person, deleted)
    }
        .filter { (person, deleted) ->
            person != null || deleted.isNotEmpty()
        }

    init {
        viewModelScope.launch {
            // Driver mode and owner mode show different titles; the choice is fixed for the life
            // of this view model.
            activityViewModel.setTitle(
                if (isSelectingDrivers) {
                    R.string.pago_person_driver_title
                } else {
                    R.string.pago_person_owner_title
                }
            )
        }
    }

    private val _personList: MutableStateFlow<List<BasePagoPerson>> = MutableStateFlow(listOf())
    /**
     * Wrapping a single flowOf in flatMapConcat acts as a plain map: every new _personList value
     * rebuilds all rows.
     */
    val personList: Flow<List<PagoListPerson>> = _personList.flatMapConcat {
        val items = it.map { person ->
            PagoListPerson(person as PagoPerson).apply {
                // Multi-select styling is on in driver mode, or whenever more than one driver was
                // already selected.
                isSelectFlowActive = selectedDrivers.size > 1 || isSelectingDrivers
                // Selection marks reflect selectedDrivers and initialSelectedOwnerId only when a
                // row is built; later toggles are not reflected until the list emits again.
                if (selectedDrivers.contains(id) || initialSelectedOwnerId == id) isSelected = true
                selectListener = { selectPerson(person) }
                editListener = { editPerson(person) }
            }
        }

        // Rows are split by hasDriverLicense, with licence holders first. Example: [A no licence,
        // B licence, C licence selected] becomes [C, B, A].
        flowOf(
            items.groupBy {
                it.hasDriverLicense
            }.run {
                ArrayList<PagoListPerson>().apply {
                    // first the persons with a driving licence
                    addAll(mapPersonOrder(get(true)))
                    // then those without one
                    addAll(mapPersonOrder(get(false)))
                }
            }
        )
    }

    /**
     * A missing group (null) yields an empty list. The sort is stable, so selected rows move to
     * the top and the rest keep the repository order.
     */
    private fun mapPersonOrder(it: List<PagoListPerson>?): List<PagoListPerson> {
        return it?.sortedByDescending { person -> person.isSelected }
            ?: emptyList()
    }

    val showHeaderLabel = personList.map {
        if (it.isNotEmpty()) View.VISIBLE else View.GONE
    }

    val shouldShowRadioButtons = personList.map {
        // Radio buttons appear only in owner mode, with more than one person and an owner already
        // chosen.
        it.size > 1 && !isSelectingDrivers && initialSelectedOwnerId != null
    }

    /**
     * This block comes after the personList declaration so that _personList is already initialized
     * before it is collected.
     */
    init {
        viewModelScope.launch {
            personList.collect { list ->
                _screenState.emit(
                    if (list.isEmpty()) {
                        ScreenType.EMPTY
                    } else if (isSelectingDrivers) {
                        // In driver mode each new list also refreshes the button text and the
                        // enabled state.
                        checkBtnState()
                        ScreenType.MULTI_SELECT
                    } else {
                        ScreenType.SINGLE_SELECT
                    }
                )
            }
        }

        getPersonsList(false)
    }

    fun forceDownloadCarList() {
        getPersonsList(true)
    }

    private fun checkBtnState() {
        viewModelScope.launch {
            _selectListBtnText.emit(
                if (selectedDrivers.size > 1) {
                    R.string.pago_select_driver_multiple
                } else {
                    R.string.pago_select_driver
                }
            )

            _isBtnEnabled.emit(selectedDrivers.isNotEmpty())
        }
    }

    /**
     * In driver mode a tap toggles the id in selectedDrivers. In owner mode hasBeenAddedNow skips
     * the terms screen and selects the person at once.
     */
    fun selectPerson(person: PagoPerson, hasBeenAddedNow: Boolean = false) {
        if (isSelectingDrivers) {
            val id = person.uuid
            if (selectedDrivers.contains(id)) {
                selectedDrivers.remove(id)
            } else {
                // A person without a uuid fails here with IllegalArgumentException.
                selectedDrivers.add(requireNotNull(id))
            }
            checkBtnState()
        } else {
            viewModelScope.launch {
                if (hasBeenAddedNow) {
                    _selectPerson.emit(person)
                } else {
                    // Kept in savedStateHandle rather than a field, so onPersonTermsAccepted can
                    // still find it after the terms screen.
                    savedStateHandle[TEMP_PERSON] = person
                    _navigateToPersonTerms.emit(carRegistrationNumber ?: "")
                }
            }
        }
    }

    fun editPerson(person: BasePagoPerson) {
        viewModelScope.launch {
            activityViewModel.navigateTo(
                PersonListFragmentDirections.actionToPersonDetail(
                    personId = person.uuid,
                    personType = personType,
                    carRegistrationNumber = carRegistrationNumber ?: "",
                    isDriver = isSelectingDrivers
                )
            )
        }
    }

    fun getPersonsList(shouldForceDownload: Boolean) {
        viewModelScope.launch {
            // Every result is handled in arrival order: errors go to the activity, loading flags
            // are forwarded, and a successful list replaces the current one.
            personRepository.getList(personType, shouldForceDownload).collect { state ->
                when (state) {
                    is PagoResult.Error -> activityViewModel.handlePagoError(state.error)
                    is PagoResult.Loading -> _isLoading.emit(state.isLoading)
                    is PagoResult.Success -> {
                        _personList.emit(state.data)
                        // An empty successful list sends the user straight to adding a new person.
                        if (state.data.isEmpty()) {
                            // navigate to add person screen
                            navigateToAddPerson()
                        }
                    }
                }
            }
        }
    }

    fun addOrUpdatePerson(newPerson: PagoPerson?) {
        if (newPerson == null) return

        viewModelScope.launch {
            _personList.update { list ->
                val index = list.indexOfFirst { item -> item.uuid == newPerson?.uuid }

                list.toMutableList().also {
                    if (index == -1) {
                        // A new person goes to the top. In owner mode it also becomes the selected
                        // owner, without the terms step.
                        it.add(0, newPerson)
                        if (!isSelectingDrivers) {
                            selectPerson(newPerson, true)
                        }
                    } else {
                        it[index] = newPerson
                        // the person was already in the list, notify about the update
                        _updatedPerson.emit(newPerson)
                    }
                }
            }
        }
    }

    fun navigateToAddPerson() {
        viewModelScope.launch {
            activityViewModel.navigateTo(
                PersonListFragmentDirections.actionToPersonDetail(
                    // no person id: a new person is added
                    personId = null,
                    personType = personType,
                    carRegistrationNumber = carRegistrationNumber ?: "",
                    isDriver = isSelectingDrivers
                )
            )
        }
    }

    fun selectDriverList() {
        // If no driver was selected,
        // the function will exit without performing further actions.
        if (selectedDrivers.isEmpty()) return

        viewModelScope.launch {
            // Publishes the selected persons in the current list order, not in the order they were
            // tapped. Ids no longer in the list are skipped.
            _selectedDriver.emit(_personList.value
                .filter { selectedDrivers.contains(it.uuid) })

            // back to previous screen after list is updated
            activityViewModel.navigateUp()
        }
    }

    // Removes the person with the given id
    fun removeItem(personId: String) {
        // Removed ids pile up and are never cleared. After removing "a" and then "b", driverResult
        // and ownerResult carry ["a", "b"].
        deletedPersonsIds.value = deletedPersonsIds.value + personId

        viewModelScope.launch {
            // remove the item from the list if it exists
            _personList.update { list ->
                list.toMutableList().apply {
                    // Only the first person with a matching uuid is removed; an unknown id leaves
                    // the list unchanged.
                    val index = indexOfFirst { it.uuid == personId }
                    if (index != -1) {
                        removeAt(index)
                    }
                }
            }
        }
    }

    fun navigateUp() {
        viewModelScope.launch {
            activityViewModel.navigateUp()
        }
    }

    /**
     * EMPTY is also the starting state, before any list has loaded.
     */
    enum class ScreenType {
        EMPTY, SINGLE_SELECT, MULTI_SELECT
    }

    fun onPersonTermsAccepted() {
        // When nothing is stored under TEMP_PERSON, acceptance changes nothing.
        val person = savedStateHandle.get<BasePagoPerson>(TEMP_PERSON)
        if (person != null) {
            viewModelScope.launch {
                _selectPerson.emit(person)
            }
        }
    }


}
