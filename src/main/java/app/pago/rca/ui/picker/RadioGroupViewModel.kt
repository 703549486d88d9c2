/*
 * Backs a single-choice picker screen. On creation it loads the fuel, purpose or period options
 * and sets the activity title, then exposes only the option names to the UI. A collector on the
 * model list re-applies the preselected id whenever a non-empty list arrives, and the resulting
 * position is replayed to late subscribers. A chosen index is mapped back to its model and sent on
 * one of two flows, chosen by how the screen was created; the plain flow is followed by navigating
 * up.
 */
package app.pago.rca.ui.picker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.pago.buffer.PagoActivityViewModel
import app.pago.core.managers.StringWrapper
import app.pago.rca.R
import app.pago.rca.data.repository.CarRepository
import app.pago.rca.data.repository.RcaRepository
import app.pago.rca.domain.models.RcaStaticModel

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

internal class RadioGroupViewModel(
    private val activityViewModel: PagoActivityViewModel,
    preselectedId: Int,
    private val screenType: CarDataType,
    private val stringWrapper: StringWrapper,
    private val rcaRepository: RcaRepository,
    private val carRepository: CarRepository,
    private val createdWithFragmentManager: Boolean
) : ViewModel() {

    /**
     * Keeps the full models in the same order as the names in toDisplayList, so an index coming
     * back from the UI maps directly to the model with its id.
     */
    internal val _toDisplayList = MutableStateFlow<List<RcaStaticModel>>(emptyList())

    val toDisplayList: Flow<List<String>> = _toDisplayList
        .asStateFlow()
        .map { staticModelList ->
            staticModelList.map { it.name }
        }

    private val _selectedValue = MutableSharedFlow<RcaStaticModel>()

    val selectedValue: SharedFlow<RcaStaticModel> = _selectedValue.asSharedFlow()

    private val _selectedValueChildFragmentManager = MutableSharedFlow<RcaStaticModel>()

    val selectedValueChildFragmentManager: SharedFlow<RcaStaticModel> = _selectedValueChildFragmentManager.asSharedFlow()

    /**
     * A replay of one lets a collector that subscribes after the list has loaded still receive the
     * last preselected position.
     */
    private val _preselectedItemPosition = MutableSharedFlow<Int>(replay = 1)

    val preselectedItemPosition: SharedFlow<Int> = _preselectedItemPosition.asSharedFlow()

    private val _isContinueButtonEnabled = MutableStateFlow(false)

    val isContinueButtonEnabled: StateFlow<Boolean> = _isContinueButtonEnabled
        .asStateFlow()

    init {
        // re-apply the preselection every time the displayed list changes
        viewModelScope.launch {
            // The initial empty list is skipped: there is nothing to select before data arrives.
            // Equal successive lists are conflated by StateFlow and do not re-trigger.
            _toDisplayList.collect {
                if (it.isNotEmpty()) selectItemAtIndex(preselectedId)
            }
        }

        setContent(screenType)
        setTitle(screenType)
    }

    private fun setTitle(screenType: CarDataType) {
        val titleRes = when (screenType) {
            CarDataType.FUEL -> R.string.pago_title_fuel_type
            CarDataType.DATE -> R.string.pago_custom_period_screen_title
            CarDataType.PURPOSE -> R.string.pago_title_destination_type
        }

        viewModelScope.launch {
            activityViewModel.setTitle(titleRes)
        }
    }

    private fun setContent(screenType: CarDataType) {
        when (screenType) {
            CarDataType.FUEL -> {
                viewModelScope.launch {
                    // This collection runs for the ViewModel's lifetime. Each new list replaces
                    // the value and triggers the preselection again.
                    val dataFlow = carRepository.getStaticData("FUEL")
                    dataFlow.collect { list ->
                        _toDisplayList.value = list
                    }
                }
            }

            CarDataType.DATE -> {
                // Each period entry is turned into a string, and its list index becomes the model
                // id. For dates, preselectedId is therefore a position: an id of 2 matches the
                // third period.
                val periodList = rcaRepository.getPeriodList()
                val list = periodList.mapIndexed { index, i ->
                    RcaStaticModel(index, stringWrapper.getString(i), "DATES")
                }

                viewModelScope.launch {
                    _toDisplayList.emit(list)
                }
            }

            CarDataType.PURPOSE -> {
                viewModelScope.launch {
                    val dataFlow = carRepository.getStaticData("PURPOSE")
                    dataFlow.collect { list ->
                        _toDisplayList.value = list
                    }
                }
            }
        }
    }

    fun updateContinueButtonState(selectedOptionIndex: Int?) {
        // Any non-null index enables the button, including 0. Only null disables it.
        val shouldEnable = selectedOptionIndex != null
        viewModelScope.launch {
            _isContinueButtonEnabled.emit(shouldEnable)
        }
    }

    internal fun selectItemAtIndex(preselectedId: Int) {
        viewModelScope.launch {
            val indexOfPreselectedId = _toDisplayList.value.indexOfFirst { item ->
                item.id == preselectedId
            }

            // For DATE with no matching id, nothing is emitted and no item is preselected.
            if (indexOfPreselectedId != -1) {
                _preselectedItemPosition.emit(indexOfPreselectedId)
            } else {
                // for fuel and purpose pickers, select the first item when no item matches the preselected id
                if (screenType == CarDataType.PURPOSE || screenType == CarDataType.FUEL) {
                    _preselectedItemPosition.emit(0)
                }
            }
        }
    }

    fun optionSelected(selectedOptionIndex: Int?) {
        // A null selection is ignored and emits nothing.
        if (selectedOptionIndex == null) return

        // The index must lie within the current list; an out-of-range index throws here, before
        // anything is emitted.
        val selectedObject = _toDisplayList.value[selectedOptionIndex]

        viewModelScope.launch {
            // These selection flows have no replay, so a value reaches only collectors already
            // subscribed when it is emitted.
            if (createdWithFragmentManager) {
                _selectedValueChildFragmentManager.emit(selectedObject)
            } else {
                _selectedValue.emit(selectedObject)
                // Navigation happens only after the emit has returned, and only on the
                // non-fragment-manager path.
                activityViewModel.navigateUp()
            }
        }
    }
}
