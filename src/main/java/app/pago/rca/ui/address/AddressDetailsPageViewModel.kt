/*
 * Holds the state of an address create-or-edit form as StateFlows seeded from an optional existing
 * address, validates it, and saves or deletes it through AddressRepository. Each on...Change
 * method emits into one private flow. The collectors started in init rerun validateFields(false)
 * on every input change, so isSubmitEnabled follows the form without showing errors. The pickers
 * navigate through activityViewModel, and the chosen values come in through the change methods.
 * saveAddress validates with errors shown, builds a PagoAddress and, on success, publishes it in
 * addressResult; a confirmed deletion emits the uuid on addressDeleteEvent.
 */
package app.pago.rca.ui.address

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pago.buffer.PagoActivityViewModel
import app.pago.core.managers.StringWrapper
import app.pago.core.sdkApi.PagoResult
import app.pago.rca.R
import app.pago.rca.data.repository.AddressRepository
import app.pago.rca.domain.models.address.AddressAlias
import app.pago.rca.domain.models.address.AddressCountyOrCityListItem
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.extensions.validateRegex
import app.pago.ui.PagoException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * A null initialAddress means create mode. A non-null one seeds every field and supplies the uuid
 * and createdAt kept on save and the address removed on delete.
 */
class AddressDetailsPageViewModel(
    stringWrapper: StringWrapper,
    val activityViewModel: PagoActivityViewModel,
    private val addressRepository: AddressRepository,
    private val initialAddress: PagoAddress?,
    dispatcher: CoroutineDispatcher,
) : ViewModel() {
    private val _streetName = MutableStateFlow(initialAddress?.streetName ?: "")
    val streetName: StateFlow<String> = _streetName.asStateFlow()

    private val _streetNumber = MutableStateFlow(initialAddress?.streetNumber ?: "")
    val streetNumber: StateFlow<String> = _streetNumber.asStateFlow()

    private val _building = MutableStateFlow(initialAddress?.building ?: "")
    val building: StateFlow<String> = _building.asStateFlow()

    private val _apartment = MutableStateFlow(initialAddress?.apartment ?: "")
    val apartment: StateFlow<String> = _apartment.asStateFlow()

    /**
     * Starts as the change label only when the initial address already has an alias;
     * onAddressAliasChange switches it to that label after any pick.
     */
    private val _addressAliasChooseButtonText =
        MutableStateFlow(
            if (initialAddress?.addressAlias != null) {
                R.string.pago_change
            } else {
                R.string.pago_address_details_page_location_alias_choose
            },
        )
    val addressAliasChooseButtonText: StateFlow<Int> = _addressAliasChooseButtonText.asStateFlow()

    private val _addressResult = MutableStateFlow<PagoAddress?>(null)
    val addressResult: StateFlow<PagoAddress?> = _addressResult.asStateFlow()

    /**
     * Has no replay, so a deletion uuid reaches only collectors that are subscribed when it is
     * emitted.
     */
    private val _addressDeleteEvent = MutableSharedFlow<String>()
    val addressDeleteEvent: SharedFlow<String> = _addressDeleteEvent.asSharedFlow()

    private val _county = MutableStateFlow(initialAddress?.county)
    val county: StateFlow<AddressCountyOrCityListItem?> = _county.asStateFlow()
    private val _locality = MutableStateFlow(initialAddress?.locality)
    val locality: StateFlow<AddressCountyOrCityListItem?> = _locality.asStateFlow()
    private val _isSubmitEnabled = MutableStateFlow(true)
    val isSubmitEnabled: StateFlow<Boolean> = _isSubmitEnabled.asStateFlow()

    /**
     * Each pair holds a field index (0 alias, 1 county, 2 locality, 3 street name, 4 street
     * number) and the string resource of its message.
     */
    private val _fieldErrors = MutableStateFlow<List<Pair<Int, Int>>>(listOf())
    val fieldErrors: StateFlow<List<Pair<Int, Int>>> = _fieldErrors.asStateFlow()

    /**
     * A single fixed value, decided once at construction; it never changes later.
     */
    val isEditMode: Flow<Boolean> = flowOf(initialAddress != null)

    private val _addressAlias: MutableStateFlow<AddressAlias?> =
        MutableStateFlow(initialAddress?.addressAlias)
    val addressAlias: StateFlow<AddressAlias?> = _addressAlias.asStateFlow()

    init {
        shouldEnableSubmit()
        // The default alias is fetched on the injected dispatcher only when none was given; its
        // emission triggers the alias collector, which revalidates.
        if (_addressAlias.value == null) {
            viewModelScope.launch(dispatcher) {
                _addressAlias.emit(addressRepository.getDefaultAliasIcon())
            }
        }
    }

    fun onStreetNameChange(streetName: String?) {
        viewModelScope.launch {
            _streetName.emit(streetName ?: "")
        }
    }

    fun onStreetNumberChange(streetNumber: String?) {
        viewModelScope.launch {
            _streetNumber.emit(streetNumber ?: "")
        }
    }

    fun onBuildingChange(building: String?) {
        viewModelScope.launch {
            _building.emit(building ?: "")
        }
    }

    fun onApartmentChange(apartment: String?) {
        viewModelScope.launch {
            _apartment.emit(apartment ?: "")
        }
    }

    fun onCountyChange(county: AddressCountyOrCityListItem?) {
        viewModelScope.launch {
            // Example: switching from county id 10 to 12 clears the locality, picking 10 again
            // keeps it, and clearing a set county to null also clears it.
            val oldId = _county.value?.id
            _county.emit(county)
            // A different county invalidates the selected locality
            if (oldId != county?.id) _locality.emit(null)
        }
    }

    fun onLocalityChange(locality: AddressCountyOrCityListItem?) {
        viewModelScope.launch {
            _locality.emit(locality)
        }
    }

    fun onAddressAliasChange(addressAlias: AddressAlias) {
        viewModelScope.launch {
            _addressAlias.emit(addressAlias)
            _addressAliasChooseButtonText.emit(R.string.pago_change)
        }
    }

    /**
     * Needs at least three characters, all letters (accented ones included), digits, spaces, dots,
     * apostrophes or hyphens: "Ab" fails, "Main St." passes.
     */
    private fun isStreetNameValid(): Boolean = streetName.value.validateRegex("^[\\p{L}\\p{M}0-9 .'-]{3,}$")

    // Returns true when at least one field is invalid
    internal fun validateFields(shouldDisplayError: Boolean): Boolean {
        // The else-if chain reports at most one error, the first missing field in the order alias,
        // county, locality, street name, street number. For example, a missing county plus an
        // empty street number yields only [1 to mandatory]. Building and apartment are never
        // checked.
        val errors = arrayListOf<Pair<Int, Int>>()
        if (addressAlias.value?.name.isNullOrEmpty()) {
            errors.add(0 to R.string.pago_mandatory_field)
        } else if (county.value == null) {
            errors.add(1 to R.string.pago_mandatory_field)
        } else if (locality.value == null) {
            errors.add(2 to R.string.pago_mandatory_field)
        } else if (!isStreetNameValid()) {
            errors.add(3 to R.string.pago_mandatory_field)
        } else if (streetNumber.value.isEmpty()) {
            errors.add(4 to R.string.pago_mandatory_field)
        }
        val isError = errors.isNotEmpty()
        // The flows update in a launched coroutine, after the result has already been returned.
        // With shouldDisplayError false, fieldErrors keeps its previous list, so typing does not
        // clear errors already shown.
        viewModelScope.launch {
            _isSubmitEnabled.emit(!isError)
            if (shouldDisplayError) {
                _fieldErrors.emit(errors)
            }
        }
        return isError
    }

    // Re-validates whenever any input changes so the submit state stays current
    private fun shouldEnableSubmit() {
        viewModelScope.launch {
            // A StateFlow collect never completes, so these seven children run until
            // viewModelScope is cancelled. Each first receives its current value, so validation
            // runs once per flow at startup.
            launch { streetName.collect { validateFields(false) } }
            launch { streetNumber.collect { validateFields(false) } }
            launch { building.collect { validateFields(false) } }
            launch { apartment.collect { validateFields(false) } }
            launch { county.collect { validateFields(false) } }
            launch { locality.collect { validateFields(false) } }
            launch { addressAlias.collect { validateFields(false) } }
        }
    }

    fun openCountyPicker() {
        viewModelScope.launch {
            activityViewModel.navigateTo(
                AddressDetailsPageFragmentDirections.actionAddressDetailsPageFragmentToAddressDataListFragment(
                    countyId = null,
                    screenType = AddressCountyOrCityListItem.AddressDataListType.COUNTY,
                ),
            )
        }
    }

    fun openLocalityPicker() {
        viewModelScope.launch {
            activityViewModel.navigateTo(
                AddressDetailsPageFragmentDirections.actionAddressDetailsPageFragmentToAddressDataListFragment(
                    countyId = county.value?.id,
                    screenType = AddressCountyOrCityListItem.AddressDataListType.LOCALITY,
                ),
            )
        }
    }

    fun openAliasPicker() {
        viewModelScope.launch {
            activityViewModel.navigateTo(
                AddressDetailsPageFragmentDirections.actionAddressDetailsPageFragmentToAddressAliasFragment(
                    addressAlias.value,
                ),
            )
        }
    }

    fun saveAddress() {
        // A true result means a field is invalid, so nothing is built or saved.
        if (validateFields(true)) {
            return
        }
        val address =
            PagoAddress(
                uuid = initialAddress?.uuid,
                createdAt = initialAddress?.createdAt,
                streetName = streetName.value,
                streetNumber = streetNumber.value,
                building = building.value,
                apartment = apartment.value,
                addressAliasIconId = requireNotNull(addressAlias.value?.iconId),
                addressAliasName = requireNotNull(addressAlias.value?.name),
                countyId = requireNotNull(county.value?.id?.toInt()),
                localityId = requireNotNull(locality.value?.id?.toInt()),
                addressAlias = addressAlias.value,
                county = county.value,
                locality = locality.value,
            )
        viewModelScope.launch {
            // Only Success results are acted on; any other result leaves addressResult unchanged.
            addressRepository.saveAddress(address).collect { result ->
                if (result is PagoResult.Success) {
                    _addressResult.emit(result.data)
                }
            }
        }
    }

    fun addressDeletionConfirmed() {
        // In create mode this throws at once, before any coroutine starts. The uuid is captured
        // here so the event can carry it.
        val uuid = initialAddress?.uuid ?: throw PagoException("No address to delete")
        viewModelScope.launch {
            addressRepository.deleteAddress(initialAddress).collect { result ->
                if (result is PagoResult.Success && result.data) {
                    _addressDeleteEvent.emit(uuid)
                }
            }
        }
    }

    fun navigateUp() {
        viewModelScope.launch {
            activityViewModel.navigateUp()
        }
    }

    fun streetNameFocusChange(hasFocus: Boolean) {
        // Leaving the field with an invalid name replaces the whole fieldErrors list with this one
        // error, dropping any others shown.
        if (!hasFocus && !isStreetNameValid()) {
            viewModelScope.launch {
                _fieldErrors.emit(listOf((3 to R.string.pago_mandatory_field)))
            }
        }
    }

    fun streetNumberFocusChange(hasFocus: Boolean) {
        // Only emptiness is checked here; like the street name handler, it replaces the entire
        // error list.
        if (!hasFocus && streetNumber.value.isEmpty()) {
            viewModelScope.launch {
                _fieldErrors.emit(listOf((4 to R.string.pago_mandatory_field)))
            }
        }
    }
}
