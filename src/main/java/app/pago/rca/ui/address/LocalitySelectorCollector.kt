/*
 * Shows the chosen locality's name in the fragment's locality selector.
 */
package app.pago.rca.ui.address

import app.pago.rca.domain.models.address.AddressCountyOrCityListItem
import kotlinx.coroutines.flow.FlowCollector

class LocalitySelectorCollector(
    private val fragment: AddressDetailsPageFragment,
) :
    FlowCollector<AddressCountyOrCityListItem?> {
    override suspend fun emit(value: AddressCountyOrCityListItem?) {
        // Unlike the county collector, a null item clears the field by writing an empty string.
        fragment.binding.localitySelectorView.setText(value?.name ?: "")
    }

}
