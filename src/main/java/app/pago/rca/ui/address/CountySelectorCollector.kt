/*
 * Shows the selected county's name in the fragment's county selector each time a nullable
 * county-or-city item is emitted.
 */
package app.pago.rca.ui.address

import app.pago.rca.domain.models.address.AddressCountyOrCityListItem
import kotlinx.coroutines.flow.FlowCollector

class CountySelectorCollector(
    private val fragment: AddressDetailsPageFragment,
) :
    FlowCollector<AddressCountyOrCityListItem?> {
    override suspend fun emit(value: AddressCountyOrCityListItem?) {
         // A null item is skipped, so the text from the previous county stays in place.
         value?.let {
             fragment.binding.countySelectorView.setText(it.name)

         }
    }

}
