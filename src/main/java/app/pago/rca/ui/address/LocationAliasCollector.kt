/*
 * Shows the selected address alias by putting its name in the alias field and loading its icon
 * from the alias's URL.
 */
package app.pago.rca.ui.address

import app.pago.rca.domain.models.address.AddressAlias
import app.pago.ui.loadImage
import kotlinx.coroutines.flow.FlowCollector

class LocationAliasCollector(
    private val fragment: AddressDetailsPageFragment,
) :
    FlowCollector<AddressAlias?> {
    override suspend fun emit(value: AddressAlias?) {
        fragment.binding.locationAlias.setText(value?.name)
        // With no alias or no icon URL, loadImage receives an empty string, and the text on the
        // line above receives null.
        fragment.binding.locationIcon.loadImage(value?.iconUrl ?: "")
    }
}
