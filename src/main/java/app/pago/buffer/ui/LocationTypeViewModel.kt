/*
 * Backs a screen where the user picks a location icon and can name it. On creation it loads icons
 * from locationIconUseCase into a list state and, if no alias name was passed in, fills the name
 * field from the checked item. The name field is tied to dokiController, so onContinueBtn
 * validates it before emitting the chosen alias through onContinue.
 */
package app.pago.buffer.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pago.buffer.PagoActivityViewModel
import app.pago.buffer.R
import app.pago.buffer.models.address.ListItemLocationAlias
import app.pago.buffer.models.address.LocationAlias
import app.pago.buffer.usecase.LocationIconUseCase
import app.pago.core.managers.StringWrapper
import app.pago.fieldvalidator.FlowValidatorController
import app.pago.fieldvalidator.editTextStateFlow.EditTextStateFlow
import app.pago.fieldvalidator.editTextStateFlow.MutableEditTextStateFlow
import app.pago.fieldvalidator.rules.StringSizeRule
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LocationTypeViewModel(
    private val locationIconUseCase: LocationIconUseCase,
    private val isXBtnTopBar: Boolean?,
    private val locationAlias: LocationAlias?,
    private val activityViewModel: PagoActivityViewModel,
    val dokiController: FlowValidatorController<String> = FlowValidatorController(),
    stringWrapper: StringWrapper,
    val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Starts from the passed alias name or empty; its size rule is registered with dokiController,
     * so validateOnce checks it against the 8-character limit.
     */
    private val _locationNameInput = MutableEditTextStateFlow(
        value = locationAlias?.name
            ?: "",
        validatorControllers = dokiController,
        listOf(
            StringSizeRule(
                error = stringWrapper.getString(R.string.pago_the_maximum_number_of_characters_is_8),
                maxSize = 8
            )
        )
    )
    val locationNameInput: EditTextStateFlow<String> = _locationNameInput.asEditTextStateFlow()

    private val _locationAliasListItems =
        MutableStateFlow<List<ListItemLocationAlias>>(listOf())
    val locationAliasListItems: StateFlow<List<ListItemLocationAlias>> = _locationAliasListItems.asStateFlow()

    /**
     * No replay is set, so an alias emitted while nothing collects is not kept.
     */
    private val _onContinue = MutableSharedFlow<LocationAlias>()
    val onContinue: SharedFlow<LocationAlias> = _onContinue.asSharedFlow()

    fun onContinueBtn(
        selectedItem: LocationAlias?,
    ) {
        // Any validation error returns here, before a coroutine is started.
        val error = dokiController.validateOnce(true)
        if (error.isNotEmpty()) return
        viewModelScope.launch(ioDispatcher) {
            val name = locationNameInput.value
            // A null selection emits nothing; an empty name falls back to the item's own name,
            // e.g. name "" with item name "Home" emits "Home" with that item's icon URL and id.
            if (selectedItem != null) _onContinue.emit(
                LocationAlias(
                    if (name.isEmpty()) selectedItem.name ?: ""
                    else name,
                    selectedItem.iconUrl,
                    selectedItem.iconId
                )
            )
        }
    }

    /**
     * Placed after the fields, so both flows already exist when this runs.
     */
    init {
        viewModelScope.launch(ioDispatcher) {
            if (isXBtnTopBar == true) activityViewModel.shouldShowTopbarXBtn(true)
            val iconsModels = locationIconUseCase.icons

            val result = iconsModels.map {
                it.toListItem(
                    locationAlias?.iconId
                )
            }
            _locationAliasListItems.value = result
            // The name is only replaced when the passed alias had none, so a given name is kept.
            if (locationAlias?.name.isNullOrEmpty()) {
                _locationNameInput.value = result.find { it.isChecked }?.name ?: ""
            }
        }
    }
}
