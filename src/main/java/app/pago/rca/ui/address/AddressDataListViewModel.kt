/*
 * Backs a searchable list of counties or localities. getData sets the title and search hint for
 * the chosen list type and copies each list the repository emits into dataList. search feeds the
 * query, and filteredAddressDataListItems combines the debounced query with dataList to produce
 * the list shown. refreshDataList only mirrors the repository's loading flag.
 */
package app.pago.rca.ui.address

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pago.core.managers.StringWrapper
import app.pago.rca.R
import app.pago.rca.data.repository.AddressRepository
import app.pago.rca.domain.models.address.AddressCountyOrCityListItem
import app.pago.ui.replaceDiacritics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class AddressDataListViewModel(private val stringWrapper: StringWrapper, private val addressRepository: AddressRepository) : ViewModel() {
    companion object {
        /**
         * Milliseconds the query must stay unchanged before filtering runs, so each typed letter
         * does not refilter the list.
         */
        const val DEBOUNCE_TIME = 200L
    }

    val dataList = MutableStateFlow<List<AddressCountyOrCityListItem>>(emptyList())

    val _query = MutableStateFlow("")
    val query = _query.asStateFlow()

    private val _searchHint = MutableStateFlow("")
    val searchHint = _searchHint.asStateFlow()

    private val _pageTitle = MutableStateFlow("")
    val pageTitle = _pageTitle.asStateFlow()

    private val _isDataListRefreshing = MutableStateFlow(false)
    val isDataListRefreshing = _isDataListRefreshing.asStateFlow()

    /**
     * Diacritics are removed from the query only, which is then matched case-insensitively as a
     * substring of each name. An empty query passes the whole list through. Debounce also delays
     * the initial empty query, so the first list appears about 200 ms after collection starts.
     */
    val filteredAddressDataListItems = query.debounce(DEBOUNCE_TIME)
        .combine(dataList) { queryString, itemsToFilter ->
            if (queryString.isNotEmpty()) {
                itemsToFilter.filter { item -> item.name.contains(queryString.replaceDiacritics(), true) }
            } else {
                itemsToFilter
            }
        }

    fun search(queryString: String) {
        viewModelScope.launch {
            _query.emit(queryString)
        }
    }

    /**
     * Each call starts a new collector that keeps writing into dataList while the repository flow
     * emits. A LOCALITY request with a null countyId sets the texts but leaves dataList unchanged.
     */
    fun getData(dataType: AddressCountyOrCityListItem.AddressDataListType, countyId: Int?) {
        viewModelScope.launch {
            when (dataType) {
                AddressCountyOrCityListItem.AddressDataListType.COUNTY -> {
                    _searchHint.emit(stringWrapper.getString(R.string.pago_address_data_list_search_county))
                    _pageTitle.emit(stringWrapper.getString(R.string.pago_address_details_page_county))
                    addressRepository.getCounties().collect { dataList.emit(it) }
                }

                AddressCountyOrCityListItem.AddressDataListType.LOCALITY -> {
                    _searchHint.emit(stringWrapper.getString(R.string.pago_address_data_list_search_locality))
                    _pageTitle.emit(stringWrapper.getString(R.string.pago_address_details_page_locality))
                    if (countyId != null) {
                        addressRepository.getCitiesForCounty(countyId).collect { dataList.emit(it) }
                    }
                }

                else -> {}
            }
        }
    }

    fun refreshDataList() {
        viewModelScope.launch {
            addressRepository.refreshCountiesAndCities().collect {
                _isDataListRefreshing.emit(it.isLoading)
            }
        }
    }
}
