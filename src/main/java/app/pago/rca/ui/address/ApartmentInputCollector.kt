/*
 * Writes each apartment string it receives into the fragment's apartment input field;
 * ApartmentInputObserver feeds it from the model.
 */
package app.pago.rca.ui.address

import kotlinx.coroutines.flow.FlowCollector

class ApartmentInputCollector(
    private val fragment: AddressDetailsPageFragment,
) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.binding.apartmentInput.setText(value)
    }

}
