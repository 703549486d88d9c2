/*
 * Backs an address-picking list: it loads saved addresses from the repository, turns them into
 * sorted list items with selection flags, and passes user actions out as one-shot events or
 * navigation. getAddressList feeds _addressList, from which addressList, isListEmpty and
 * showHeaderLabel are all derived, and gotNewItem patches that same state when a detail screen
 * returns an address. createdWithFragmentManager picks, for both selection and opening details,
 * between the fragment-manager flow and the nav-graph flow.
 */
package app.pago.rca.ui.address

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.pago.buffer.PagoActivityViewModel
import app.pago.core.sdkApi.PagoResult
import app.pago.rca.NavGraphDirections
import app.pago.rca.data.repository.AddressRepository
import app.pago.rca.domain.models.address.ListItemAddress
import app.pago.rca.domain.models.address.PagoAddress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AddressListViewModel(
    private val addressRepository: AddressRepository,
    internal val preselectedAddressId: String?,
    internal val activityViewModel: PagoActivityViewModel,
    private val createdWithFragmentManager: Boolean,
) : ViewModel() {

    // region input

    private val _deleteItemEvent: MutableSharedFlow<String> = MutableSharedFlow()
    /**
     * These event flows have no replay or buffer, so an event emitted while nothing collects is
     * lost, and emit suspends until every current collector has taken it.
     */
    val deleteItemEvent: SharedFlow<String> = _deleteItemEvent.asSharedFlow()


    private val _selectedItemEvent: MutableSharedFlow<ListItemAddress> = MutableSharedFlow()
    val selectedItemEvent: SharedFlow<ListItemAddress> = _selectedItemEvent.asSharedFlow()


    private val _selectedItemEventFragmentManager: MutableSharedFlow<ListItemAddress> =
        MutableSharedFlow()
    val selectedItemEventFragmentManager: SharedFlow<ListItemAddress> =
        _selectedItemEventFragmentManager.asSharedFlow()


    private val _editItemEvent: MutableSharedFlow<ListItemAddress> = MutableSharedFlow()
    val editItemEvent: SharedFlow<ListItemAddress> = _editItemEvent.asSharedFlow()

    // endregion

    // region output 

    private val _addressList: MutableStateFlow<List<PagoAddress>?> = MutableStateFlow(null)
    /**
     * A null state maps to an empty list, so isListEmpty is true before the first load. Items are
     * sorted newest createdAt first.
     */
    val addressList: Flow<List<ListItemAddress>> = _addressList.asStateFlow().map {
        val list = (it ?: emptyList()).map { address ->
            ListItemAddress(address).apply {
                // Selection flags are set only when an address was preselected. For example, with
                // three addresses and preselected id "b", only "b" is selected and all three show
                // the select view; with a single address, none shows it.
                if (preselectedAddressId != null) {
                    val shouldShow = it != null && it.size > 1
                    isSelected = id == preselectedAddressId
                    shouldShowSelectView = shouldShow
                }
            }
        }
        list.sortedByDescending { item -> item.createdAt }
    }


    val isListEmpty: Flow<Boolean> = addressList.map { it.isEmpty() }
    val showHeaderLabel: Flow<Int> = addressList.map { if (it.isNotEmpty()) View.VISIBLE else View.GONE }

    private val _isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    // endregion

    // region business logic


    fun handleAddressAction(item: ListItemAddress, action: ListItemAddress.PossibleAction) {
        when (action) {
            // In fragment-manager mode a selection is only emitted; otherwise the screen also
            // navigates up after emitting. Actions other than SELECT and EDIT are ignored.
            ListItemAddress.PossibleAction.SELECT -> viewModelScope.launch {
                if (createdWithFragmentManager) {
                    _selectedItemEventFragmentManager.emit(item)
                } else {
                    _selectedItemEvent.emit(item)
                    activityViewModel.navigateUp()
                }
            }
            ListItemAddress.PossibleAction.EDIT -> viewModelScope.launch { _editItemEvent.emit(item) }
            else -> {
                // no implementado por ahora
            }
        }
    }

    fun getAddressList(forceDownload: Boolean = false) {
        viewModelScope.launch {
            addressRepository.getList(forceDownload).collect { result ->
                when (result) {
                    is PagoResult.Success -> {
                        // An empty result opens the detail screen only while the state is still
                        // null, meaning this is the first load. Later empty results just update
                        // the list.
                        if (result.data.isEmpty() && _addressList.value == null) {
                            openAddressDetailFragment()
                        }
                        _addressList.emit(result.data)
                    }
                    is PagoResult.Error -> activityViewModel.handlePagoError(result.error)
                    is PagoResult.Loading -> _isLoading.emit(result.isLoading)
                    else -> Unit
                }
            }
        }
    }

    fun handleDeleteItem(addressId: String) {
        // A delete event is emitted only when the deleted address is the preselected one; other
        // deletions emit nothing.
        if (preselectedAddressId == addressId) {
            viewModelScope.launch {
                _deleteItemEvent.emit(addressId)
            }
        }
    }

    fun gotNewItem(address: PagoAddress?, isNewAddress: Boolean) {
        address?.let {
            // An address with the same uuid is replaced, and the new one is appended at the end.
            // Display order comes from the sort in addressList. If no list has loaded yet, the
            // state stays null.
            val list = _addressList.value?.toMutableList()
            list?.removeAll { old -> old.uuid == it.uuid }
            list?.add(it)
            _addressList.value = list
            // Edited addresses stop here, while new ones are also selected, just like a SELECT
            // action.
            if (isNewAddress.not()) return

            viewModelScope.launch {
                if (createdWithFragmentManager) {
                    _selectedItemEventFragmentManager.emit(ListItemAddress(address))
                } else {
                    _selectedItemEvent.emit(ListItemAddress(address))
                    activityViewModel.navigateUp()
                }
            }
        }
    }

    /**
     * A null editAddress opens the detail screen for creating an address rather than editing one.
     */
    fun openAddressDetailFragment(editAddress: PagoAddress? = null) {
        viewModelScope.launch {
            activityViewModel.navigateTo(
                if (createdWithFragmentManager) {
                    NavGraphDirections.actionGlobalAddressDetailsPageFragment(editAddress)
                } else {
                    AddressListFragmentDirections.actionToAddressDetail(editAddress)
                }
            )
        }
    }

    // endregion
}
