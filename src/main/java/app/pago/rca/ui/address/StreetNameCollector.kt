/*
 * Writes each street name emitted by the view model's flow into the fragment's street-name input.
 */
package app.pago.rca.ui.address

import kotlinx.coroutines.flow.FlowCollector

internal class StreetNameCollector(private val fragment: AddressDetailsPageFragment) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.binding.streetName.setText(value)
    }
}
