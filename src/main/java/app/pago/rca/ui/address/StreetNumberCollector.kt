/*
 * Writes each emitted street number into the fragment's text field, replacing its current text.
 */
package app.pago.rca.ui.address

import kotlinx.coroutines.flow.FlowCollector

class StreetNumberCollector(
    private val fragment: AddressDetailsPageFragment
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        fragment.binding.streetNumber.setText(value)
    }
}
