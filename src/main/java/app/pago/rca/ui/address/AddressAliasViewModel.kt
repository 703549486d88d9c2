/*
 * Exposes address alias icons as list items through a read-only StateFlow. The flow is filled from
 * the repository's icon flow, which starts being collected in the constructor. The list is empty
 * until the first emission, and each later emission replaces the whole list.
 */
package app.pago.rca.ui.address

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pago.rca.data.repository.AddressRepository
import app.pago.rca.domain.models.address.ListItemAddressAlias
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AddressAliasViewModel(
  private val addressRepository: AddressRepository,
  private val initiallyCheckedIconId: Int?) : ViewModel() {

  private val _addressAliasListItems = MutableStateFlow(listOf<ListItemAddressAlias>())
  val addressAliasListItems: StateFlow<List<ListItemAddressAlias>> = _addressAliasListItems.asStateFlow()

  init {
    // The collection runs in viewModelScope, so it stops when the ViewModel is cleared.
    viewModelScope.launch {
      addressRepository.getAddressAliasIcons()
        .map { icons ->
          icons.map { icon -> icon.toListItem(initiallyCheckedIconId) }
        }
        .collect {
          _addressAliasListItems.value = it
        }
    }
  }
}
